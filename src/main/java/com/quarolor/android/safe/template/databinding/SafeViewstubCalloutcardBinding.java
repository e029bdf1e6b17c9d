/*
 * Binds the safe_viewstub_calloutcard layout, whose root is itself a CalloutCard, so the binding
 * has no child fields. The inflate overloads inflate detached, optionally add the root to the
 * parent, and pass it to bind, which only checks for null and casts.
 */
package com.quarolor.android.safe.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarolor.android.safe.card.CalloutCard;
import com.quarolor.android.safe.template.R;

public final class SafeViewstubCalloutcardBinding implements ViewBinding {
  @NonNull
  private final CalloutCard rootView;

  private SafeViewstubCalloutcardBinding(@NonNull CalloutCard rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CalloutCard getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeViewstubCalloutcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeViewstubCalloutcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is left to the next step, which
    // dereferences parent, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.safe_viewstub_calloutcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeViewstubCalloutcardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done. The cast throws ClassCastException if rootView is not a
    // CalloutCard.
    return new SafeViewstubCalloutcardBinding((CalloutCard) rootView);
  }
}
