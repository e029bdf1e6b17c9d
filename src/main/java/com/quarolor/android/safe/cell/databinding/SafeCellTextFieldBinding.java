/*
 * Binds the safe_cell_text_field layout's anchor view and TextField to typed fields. inflate puts
 * the layout's content into the caller's parent and binds that parent, so the parent is the root.
 * bind requires both views, checking the anchor first, and throws an exception naming whichever ID
 * it failed to find first.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.cell.R;
import com.quarolor.android.safe.textfield.TextField;

public final class SafeCellTextFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final TextField safeTextField;

  private SafeCellTextFieldBinding(@NonNull View rootView, @NonNull View anchorView,
      @NonNull TextField safeTextField) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.safeTextField = safeTextField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeCellTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A two-argument inflate with a non-null parent attaches the content to it, which is why bind
    // is handed the parent rather than a returned view.
    inflater.inflate(R.layout.safe_cell_text_field, parent);
    return bind(parent);
  }

  @NonNull
  public static SafeCellTextFieldBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.safeTextField;
      TextField safeTextField = ViewBindings.findChildViewById(rootView, id);
      if (safeTextField == null) {
        break missingId;
      }

      return new SafeCellTextFieldBinding(rootView, anchorView, safeTextField);
    }
    // id is the last ID tried, e.g. R.id.safeTextField when the anchor was found but the text
    // field was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
