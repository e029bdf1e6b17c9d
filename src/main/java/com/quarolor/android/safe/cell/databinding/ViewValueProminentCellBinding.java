/*
 * Binds the view_value_prominent_cell layout, a ConstraintLayout root holding an anchor view, an
 * icon and two text views, one of them for a value. inflate builds the tree and calls bind, which
 * checks four ids in order. bind returns a binding with all four set, and throws a
 * NullPointerException naming the first absent id when one is missing.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.cell.R;

public final class ViewValueProminentCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * anchorView is declared as a plain View, so its lookup accepts whatever widget carries that id.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView valueTextView;

  private ViewValueProminentCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ImageView iconView, @NonNull TextView textView,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.iconView = iconView;
    this.textView = textView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValueProminentCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewValueProminentCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached after this call even when a parent is given. It joins parent only
    // through the addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_value_prominent_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewValueProminentCellBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // If only valueTextView, the fourth id, is absent, the first three lookups succeed before the
    // block is left.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // Reached only after all four lookups return a view; the cast then requires the root to be a
      // ConstraintLayout.
      return new ViewValueProminentCellBinding((ConstraintLayout) rootView, anchorView, iconView,
          textView, valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
