/*
 * Binds the children of view_step_cell directly onto a caller-supplied parent rather than onto a
 * root of its own. inflate adds the layout's views into parent and then binds parent itself, so
 * getRoot returns that container. bind checks six ids in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.cell.R;

public final class ViewStepCellBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whichever container the caller passed, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Space topSpace;

  private ViewStepCellBinding(@NonNull View rootView, @NonNull View anchorView,
      @NonNull Space bottomSpace, @NonNull ImageView iconView, @NonNull TextView subTextView,
      @NonNull TextView textView, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.bottomSpace = bottomSpace;
    this.iconView = iconView;
    this.subTextView = subTextView;
    this.textView = textView;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStepCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check turns a null parent into
    // an immediate NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views end up inside parent, and
    // parent is what gets searched next.
    inflater.inflate(R.layout.view_step_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStepCellBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // For example, if topSpace alone is absent, all five earlier lookups succeed and the error
    // names topSpace, the last id.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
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

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // No cast is needed, since rootView is stored as a View of any type.
      return new ViewStepCellBinding(rootView, anchorView, bottomSpace, iconView, subTextView,
          textView, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
