/*
 * Binds the flexible bottom sheet content layout, whose root is a FlexibleBottomSheetShadowLayout
 * holding a FlexibleBottomSheetView. inflate always inflates without attaching, optionally adds
 * the root to parent, and then binds the root. bind casts rootView to
 * FlexibleBottomSheetShadowLayout, so passing any other view type throws ClassCastException. It
 * throws a NullPointerException naming the id when the sheet view is missing.
 */
package com.quarolor.android.safe.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.actionsheet.FlexibleBottomSheetShadowLayout;
import com.quarolor.android.safe.actionsheet.FlexibleBottomSheetView;
import com.quarolor.android.safe.actionsheet.R;

public final class SafeViewFlexibleBottomSheetContentBinding implements ViewBinding {
  @NonNull
  private final FlexibleBottomSheetShadowLayout rootView;

  @NonNull
  public final FlexibleBottomSheetView flexibleBottomSheetView;

  @NonNull
  public final FlexibleBottomSheetShadowLayout root;

  private SafeViewFlexibleBottomSheetContentBinding(
      @NonNull FlexibleBottomSheetShadowLayout rootView,
      @NonNull FlexibleBottomSheetView flexibleBottomSheetView,
      @NonNull FlexibleBottomSheetShadowLayout root) {
    this.rootView = rootView;
    this.flexibleBottomSheetView = flexibleBottomSheetView;
    this.root = root;
  }

  @Override
  @NonNull
  public FlexibleBottomSheetShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeViewFlexibleBottomSheetContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeViewFlexibleBottomSheetContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent. That
    // root is added separately when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.safe_view_flexible_bottom_sheet_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeViewFlexibleBottomSheetContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.flexibleBottomSheetView;
      FlexibleBottomSheetView flexibleBottomSheetView = ViewBindings.findChildViewById(rootView, id);
      if (flexibleBottomSheetView == null) {
        break missingId;
      }

      // root and rootView refer to the same object, one exposed as a field and one through
      // getRoot.
      FlexibleBottomSheetShadowLayout root = (FlexibleBottomSheetShadowLayout) rootView;

      return new SafeViewFlexibleBottomSheetContentBinding((FlexibleBottomSheetShadowLayout) rootView, flexibleBottomSheetView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
