/*
 * Binds the search-field layout's single text input for typed access. Callers either pass an
 * existing view to bind, which finds the input by ID, or call inflate, which adds the layout's
 * top-level views into the given parent and then binds that parent, so the parent becomes the
 * root. If the input is absent, a NullPointerException names its resource ID.
 */
package com.quarolor.android.safe.textfield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.quarolor.android.safe.textfield.R;

public final class SafeViewSearchFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText editText;

  private SafeViewSearchFieldBinding(@NonNull View rootView,
      @NonNull TextInputEditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeViewSearchFieldBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after the break the message below names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new SafeViewSearchFieldBinding(rootView, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SafeViewSearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // here with a named exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.safe_view_search_field, parent);
    return bind(parent);
  }
}
