/*
 * Binds the view_right_icon_expansion_content_cell layout, whose root is a ConstraintLayout, to
 * seven child views including expandedTextView and a separator. Callers either inflate a fresh
 * tree or pass an existing root to bind. In both cases bind checks the seven ids in a fixed order
 * and aborts with a NullPointerException at the first gap, so a returned binding always holds
 * every child.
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

public final class ViewRightIconExpansionContentCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final TextView expandedTextView;

  @NonNull
  public final ImageView rightIconView;

  /**
   * separator is a plain View, so any widget type with that id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView textView;

  private ViewRightIconExpansionContentCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull FrameLayout badgeContainer,
      @NonNull TextView expandedTextView, @NonNull ImageView rightIconView,
      @NonNull View separator, @NonNull TextView subTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.badgeContainer = badgeContainer;
    this.expandedTextView = expandedTextView;
    this.rightIconView = rightIconView;
    this.separator = separator;
    this.subTextView = subTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRightIconExpansionContentCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; this is the form for a caller that will place
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRightIconExpansionContentCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the root detached while still giving it layout
    // params from parent. The attach step below is separate, so bind always receives the inflated
    // root, not parent.
    View root = inflater.inflate(R.layout.view_right_icon_expansion_content_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRightIconExpansionContentCellBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With seven ids checked in sequence, a layout lacking both expandedTextView and textView
    // fails on expandedTextView, the third lookup, and never searches for the rest.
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

      id = R.id.expandedTextView;
      TextView expandedTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandedTextView == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      ImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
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

      // Reached only when every lookup returned a view. The ConstraintLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new ViewRightIconExpansionContentCellBinding((ConstraintLayout) rootView, anchorView,
          badgeContainer, expandedTextView, rightIconView, separator, subTextView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
