/*
 * Gives typed access to the code input and its TextInputLayout in the code text-field layout.
 * inflate merges the layout's top-level views into the given parent and binds that parent, so
 * getRoot returns the parent. bind also works on any view that already holds both children,
 * looking them up in a fixed order and stopping at the first one absent.
 */
package com.quarolor.android.safe.textfield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.quarolor.android.safe.textfield.CodeEditText;
import com.quarolor.android.safe.textfield.R;

public final class ViewCodeTextFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CodeEditText codeEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ViewCodeTextFieldBinding(@NonNull View rootView, @NonNull CodeEditText codeEditText,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.codeEditText = codeEditText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCodeTextFieldBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it still names the failed lookup. For example,
    // if codeEditText is found but textInputLayout is not, the exception names textInputLayout.
    int id;
    missingId: {
      id = R.id.codeEditText;
      CodeEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new ViewCodeTextFieldBinding(rootView, codeEditText, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCodeTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at runtime, so this makes a null parent fail early with a
    // named exception instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the lookups in bind search the parent.
    inflater.inflate(R.layout.view_code_text_field, parent);
    return bind(parent);
  }
}
