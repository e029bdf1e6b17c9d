/*
 * Binds the views of the safe_view_image_icon_cell_right_section layout, whose root is a
 * ConstraintLayout, to typed fields. inflate builds a detached root, adds it to the parent only
 * when asked, and hands that root to bind. bind finds four child views by ID (two icons, a badge
 * container and a value text) and uses the root for rightSection. The first missing view is
 * reported by resource name in a NullPointerException.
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

public final class SafeViewImageIconCellRightSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView additionalRightIconView;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final ImageView rightIconView;

  /**
   * Refers to the root view rather than a child; it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rightSection;

  @NonNull
  public final TextView valueTextView;

  private SafeViewImageIconCellRightSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView additionalRightIconView, @NonNull FrameLayout badgeContainer,
      @NonNull ImageView rightIconView, @NonNull ConstraintLayout rightSection,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.additionalRightIconView = additionalRightIconView;
    this.badgeContainer = badgeContainer;
    this.rightIconView = rightIconView;
    this.rightSection = rightSection;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeViewImageIconCellRightSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to add the returned root
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeViewImageIconCellRightSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // root and not the parent. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.safe_view_image_icon_cell_right_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeViewImageIconCellRightSectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.additionalRightIconView;
      ImageView additionalRightIconView = ViewBindings.findChildViewById(rootView, id);
      if (additionalRightIconView == null) {
        break missingId;
      }

      id = R.id.badgeContainer;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      ImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      // The root itself fills rightSection, so it is cast rather than looked up; a root of another
      // type throws ClassCastException here, after the three earlier lookups succeed.
      ConstraintLayout rightSection = (ConstraintLayout) rootView;

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      return new SafeViewImageIconCellRightSectionBinding((ConstraintLayout) rootView,
          additionalRightIconView, badgeContainer, rightIconView, rightSection, valueTextView);
    }
    // id names the first absent view in lookup order, e.g. R.id.valueTextView when the icons and
    // badge container were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
