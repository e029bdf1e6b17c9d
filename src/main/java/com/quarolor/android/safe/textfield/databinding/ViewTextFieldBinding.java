/*
 * Binds the text-field layout's caption, helper text, input and input layout for typed access.
 * inflate attaches the layout to the given parent and binds that parent, so getRoot returns the
 * parent rather than a new view. bind checks the four children one at a time in declaration order.
 * The first one absent stops the lookup and produces a NullPointerException carrying its resource
 * name, so a binding is only built when all four exist.
 */
package com.quarolor.android.safe.textfield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.SafeTextInputLayout;
import com.quarolor.android.safe.textfield.R;
import com.quarolor.android.safe.textfield.SafeTextInputEditText;

public final class ViewTextFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView safeTextfieldCaption;

  @NonNull
  public final TextView safeTextfieldHelperText;

  @NonNull
  public final SafeTextInputEditText textInputEditText;

  @NonNull
  public final SafeTextInputLayout textInputLayout;

  private ViewTextFieldBinding(@NonNull View rootView, @NonNull TextView safeTextfieldCaption,
      @NonNull TextView safeTextfieldHelperText,
      @NonNull SafeTextInputEditText textInputEditText,
      @NonNull SafeTextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.safeTextfieldCaption = safeTextfieldCaption;
    this.safeTextfieldHelperText = safeTextfieldHelperText;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextFieldBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so it still holds the failed ID after a break. For
    // example, with the caption and helper text present but textInputEditText absent, the message
    // names textInputEditText and textInputLayout is never searched.
    int id;
    missingId: {
      id = R.id.safeTextfieldCaption;
      TextView safeTextfieldCaption = ViewBindings.findChildViewById(rootView, id);
      if (safeTextfieldCaption == null) {
        break missingId;
      }

      id = R.id.safeTextfieldHelperText;
      TextView safeTextfieldHelperText = ViewBindings.findChildViewById(rootView, id);
      if (safeTextfieldHelperText == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      SafeTextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      SafeTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new ViewTextFieldBinding(rootView, safeTextfieldCaption, safeTextfieldHelperText, textInputEditText, textInputLayout);
    }
    // getResourceName turns the integer ID into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation does not stop a null at runtime, so this check gives an explicit
    // exception before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching here makes the layout's top-level views children of parent, which is why bind is
    // handed parent and not a separate root.
    inflater.inflate(R.layout.view_text_field, parent);
    return bind(parent);
  }
}
