/*
 * Binds a skeleton icon-cell layout that is inflated directly into a caller's parent, exposing its
 * anchor view and three SkeletonView placeholders. inflate attaches the layout's views to the
 * parent and passes that parent to bind, so getRoot returns the caller's parent rather than a new
 * view. bind needs all four ids under the root and stops at the first one that is absent.
 */
package com.quarolor.android.safe.loading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.loading.R;
import com.quarolor.android.safe.loading.SkeletonView;

public final class SafeLoadingSkeletonIconCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final SkeletonView bottomRow;

  @NonNull
  public final SkeletonView iconView;

  @NonNull
  public final SkeletonView topRow;

  private SafeLoadingSkeletonIconCellBinding(@NonNull View rootView, @NonNull View anchorView,
      @NonNull SkeletonView bottomRow, @NonNull SkeletonView iconView,
      @NonNull SkeletonView topRow) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.bottomRow = bottomRow;
    this.iconView = iconView;
    this.topRow = topRow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeLoadingSkeletonIconCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the layout would have nowhere to attach and there
    // would be no root to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.safe_loading_skeleton_icon_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static SafeLoadingSkeletonIconCellBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the order anchorView, bottomRow, iconView, topRow, and only the first missing
    // id is reported. With both bottomRow and topRow absent, the message names bottomRow.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.bottomRow;
      SkeletonView bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.iconView;
      SkeletonView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.topRow;
      SkeletonView topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // Three SkeletonView parameters sit side by side, so swapping two arguments would still
      // compile but bind the wrong views.
      return new SafeLoadingSkeletonIconCellBinding(rootView, anchorView, bottomRow, iconView,
          topRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
