/*
 * Gives typed access to the children of the view_right_icon_cell layout, whose root is a
 * LinearLayout. Both inflate overloads build the layout and hand its root to bind. bind finds each
 * required child by id and wraps the root and children in an immutable instance once all are
 * found; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.cell.R;

public final class ViewRightIconCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView additionalRightIconView;

  @NonNull
  public final FrameLayout badgeContainerTop;

  @NonNull
  public final ImageView rightIconView;

  private ViewRightIconCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView additionalRightIconView, @NonNull FrameLayout badgeContainerTop,
      @NonNull ImageView rightIconView) {
    this.rootView = rootView;
    this.additionalRightIconView = additionalRightIconView;
    this.badgeContainerTop = badgeContainerTop;
    this.rightIconView = rightIconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRightIconCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved against any container until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRightIconCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view.
    // Adding happens below only when asked, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_right_icon_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRightIconCellBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Children are checked in the order written, so if both badgeContainerTop and rightIconView
    // are absent, only badgeContainerTop is named.
    missingId: {
      id = R.id.additionalRightIconView;
      ImageView additionalRightIconView = ViewBindings.findChildViewById(rootView, id);
      if (additionalRightIconView == null) {
        break missingId;
      }

      id = R.id.badgeContainerTop;
      FrameLayout badgeContainerTop = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerTop == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      ImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      // The cast comes only after every lookup succeeds, so a root that is not a LinearLayout
      // gives a ClassCastException rather than the missing-view message.
      return new ViewRightIconCellBinding((LinearLayout) rootView, additionalRightIconView,
          badgeContainerTop, rightIconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
