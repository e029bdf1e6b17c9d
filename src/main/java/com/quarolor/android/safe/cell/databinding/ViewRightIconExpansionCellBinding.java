/*
 * Binds the view_right_icon_expansion_cell layout, rooted in a ConstraintLayout, to six typed
 * child references: an anchor view, a badge container, two image views and two text views. inflate
 * builds the view tree and bind then resolves every child by id. The instance is constructed only
 * when all six are present, so its fields are never null afterwards.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.cell.R;

public final class ViewRightIconExpansionCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * anchorView is typed only as View, so bind accepts any widget class under that id.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView rightIconView;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView textView;

  private ViewRightIconExpansionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull FrameLayout badgeContainer, @NonNull ImageView imageView,
      @NonNull ImageView rightIconView, @NonNull TextView subTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.badgeContainer = badgeContainer;
    this.imageView = imageView;
    this.rightIconView = rightIconView;
    this.subTextView = subTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRightIconExpansionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRightIconExpansionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params here. When attachToParent is true, the root is added
    // afterwards with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_right_icon_expansion_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRightIconExpansionCellBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first null lookup ends the block at once, so the later searches are skipped and the
    // exception reports that earlier id even if further views are also absent.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.badgeContainer;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      ImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ViewRightIconExpansionCellBinding((ConstraintLayout) rootView, anchorView,
          badgeContainer, imageView, rightIconView, subTextView, textView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // itself throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
