/*
 * Binds the sixteen views of the safe_view_base_image_icon_cell layout, whose root is a
 * ConstraintLayout, to typed fields. Here inflate creates a separate root, adds it to a parent
 * only when asked, and then binds that root, so getRoot is the inflated layout root. bind checks
 * fourteen child IDs in field order and fills constraintLayout from the root itself. The first
 * missing ID ends binding with an exception that names it. The two ViewStub fields hold the stub
 * objects; any views they later inflate are not fields of this binding.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.cell.R;

public final class SafeViewBaseImageIconCellBinding implements ViewBinding {
  /**
   * The same object as constraintLayout; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextButton actionView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final TextView bottomTextView;

  /**
   * Not a child view: bind fills it by casting the root, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ShapeableImageView iconView;

  @NonNull
  public final View maxValueGuideline;

  /**
   * Held as the stub itself; this field is not updated if the stub is inflated later.
   */
  @NonNull
  public final ViewStub ratingSection;

  @NonNull
  public final ViewStub rightSection;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final ConstraintLayout tagContainer;

  @NonNull
  public final Flow tagFlow;

  @NonNull
  public final Space textMarginBottom;

  @NonNull
  public final Space textMarginTop;

  @NonNull
  public final TextView textView;

  private SafeViewBaseImageIconCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextButton actionView, @NonNull View anchorView, @NonNull Barrier barrierStart,
      @NonNull TextView bottomTextView, @NonNull ConstraintLayout constraintLayout,
      @NonNull ShapeableImageView iconView, @NonNull View maxValueGuideline,
      @NonNull ViewStub ratingSection, @NonNull ViewStub rightSection,
      @NonNull TextView subTextView, @NonNull ConstraintLayout tagContainer,
      @NonNull Flow tagFlow, @NonNull Space textMarginBottom, @NonNull Space textMarginTop,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.anchorView = anchorView;
    this.barrierStart = barrierStart;
    this.bottomTextView = bottomTextView;
    this.constraintLayout = constraintLayout;
    this.iconView = iconView;
    this.maxValueGuideline = maxValueGuideline;
    this.ratingSection = ratingSection;
    this.rightSection = rightSection;
    this.subTextView = subTextView;
    this.tagContainer = tagContainer;
    this.tagFlow = tagFlow;
    this.textMarginBottom = textMarginBottom;
    this.textMarginTop = textMarginTop;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeViewBaseImageIconCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes from the XML are not turned into layout
    // params, and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeViewBaseImageIconCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and the returned
    // view is the layout's root. Attaching is done explicitly below so that bind always receives
    // that root. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.safe_view_base_image_icon_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeViewBaseImageIconCellBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.actionView;
      TextButton actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.barrierStart;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = R.id.bottomTextView;
      TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      // The root fills this field; the cast throws ClassCastException for a root that is not a
      // ConstraintLayout. Because the cast comes after the first four lookups, a missing
      // actionView, anchorView, barrierStart or bottomTextView is reported first.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iconView;
      ShapeableImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.maxValueGuideline;
      View maxValueGuideline = ViewBindings.findChildViewById(rootView, id);
      if (maxValueGuideline == null) {
        break missingId;
      }

      // Both stubs must still be in the hierarchy when bind runs, or this lookup fails like any
      // other missing view.
      id = R.id.ratingSection;
      ViewStub ratingSection = ViewBindings.findChildViewById(rootView, id);
      if (ratingSection == null) {
        break missingId;
      }

      id = R.id.rightSection;
      ViewStub rightSection = ViewBindings.findChildViewById(rootView, id);
      if (rightSection == null) {
        break missingId;
      }

      id = R.id.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = R.id.tagContainer;
      ConstraintLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tagFlow;
      Flow tagFlow = ViewBindings.findChildViewById(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = R.id.textMarginBottom;
      Space textMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (textMarginBottom == null) {
        break missingId;
      }

      id = R.id.textMarginTop;
      Space textMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (textMarginTop == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and constraintLayout reference the same
      // view.
      return new SafeViewBaseImageIconCellBinding((ConstraintLayout) rootView, actionView,
          anchorView, barrierStart, bottomTextView, constraintLayout, iconView, maxValueGuideline,
          ratingSection, rightSection, subTextView, tagContainer, tagFlow, textMarginBottom,
          textMarginTop, textView);
    }
    // Only reached through a break; id is the first ID in lookup order whose view was absent, e.g.
    // R.id.iconView if the four before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
