/*
 * Binds the nested action-sheet layout, whose only required child is a RoundCloseButton with id
 * closeButton. inflate adds the layout directly into the given parent and then binds that parent,
 * so the parent becomes the binding root. bind throws a NullPointerException naming the resource
 * when closeButton is absent.
 */
package com.quarolor.android.safe.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.actionsheet.R;
import com.quarolor.android.safe.actionsheet.RoundCloseButton;

public final class SafeActionsheetNestedSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundCloseButton closeButton;

  private SafeActionsheetNestedSheetBinding(@NonNull View rootView,
      @NonNull RoundCloseButton closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeActionsheetNestedSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id keeps the last looked-up id, so after the break the error message names the view that was
    // missing.
    missingId: {
      id = R.id.closeButton;
      RoundCloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new SafeActionsheetNestedSheetBinding(rootView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SafeActionsheetNestedSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached to it and it is then used as the
    // binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.safe_actionsheet_nested_sheet, parent);
    return bind(parent);
  }
}
