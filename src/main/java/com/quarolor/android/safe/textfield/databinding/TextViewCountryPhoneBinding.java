/*
 * Wraps a layout whose root is itself a TextView, so the root and countryPhoneTextView are the
 * same object and bind does no child lookup. inflate builds the view detached and adds it to the
 * parent only when asked, and the one-argument form inflates with no parent at all.
 */
package com.quarolor.android.safe.textfield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarolor.android.safe.textfield.R;

public final class TextViewCountryPhoneBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView countryPhoneTextView;

  private TextViewCountryPhoneBinding(@NonNull TextView rootView,
      @NonNull TextView countryPhoneTextView) {
    this.rootView = rootView;
    this.countryPhoneTextView = countryPhoneTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewCountryPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewCountryPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent without
    // attaching; attachToParent set to true therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.text_view_country_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewCountryPhoneBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with a ClassCastException rather than a missing-ID
    // message.
    TextView countryPhoneTextView = (TextView) rootView;

    return new TextViewCountryPhoneBinding((TextView) rootView, countryPhoneTextView);
  }
}
