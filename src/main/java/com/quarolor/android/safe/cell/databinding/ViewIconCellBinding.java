/*
 * Keeps typed references to the views of the view_icon_cell layout so callers can set text, icons,
 * badges and buttons directly. inflate creates the tree from the layout, optionally adds it to a
 * parent, and hands it to bind. bind also works on a tree inflated elsewhere. bind resolves
 * eighteen child ids one after another and constructs the binding only if every one is present;
 * the first missing id stops the search and is reported in a NullPointerException. The references
 * are captured once, so later changes to the tree do not update them.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.cell.R;

public final class ViewIconCellBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the same object as constraintLayout, since bind reuses the cast
   * root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final FrameLayout badgeContainerCenter;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final FrameLayout buttonContainer;

  /**
   * Must be a TextButton. A view with this id of another class makes the assignment in bind fail
   * with a ClassCastException, not a missing-view error.
   */
  @NonNull
  public final TextButton buttonView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FrameLayout mainBadgeContainer;

  /**
   * Typed as View, so bind accepts whatever view class the layout gives this id.
   */
  @NonNull
  public final View maxValueGuideline;

  @NonNull
  public final FrameLayout rightContainer;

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

  @NonNull
  public final TextView valueTextView;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field is ever
   * null.
   */
  private ViewIconCellBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull FrameLayout badgeContainerCenter, @NonNull Barrier barrier,
      @NonNull Barrier barrierEnd, @NonNull Barrier barrierStart,
      @NonNull FrameLayout buttonContainer, @NonNull TextButton buttonView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView iconView,
      @NonNull FrameLayout mainBadgeContainer, @NonNull View maxValueGuideline,
      @NonNull FrameLayout rightContainer, @NonNull TextView subTextView,
      @NonNull ConstraintLayout tagContainer, @NonNull Flow tagFlow,
      @NonNull Space textMarginBottom, @NonNull Space textMarginTop, @NonNull TextView textView,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.badgeContainerCenter = badgeContainerCenter;
    this.barrier = barrier;
    this.barrierEnd = barrierEnd;
    this.barrierStart = barrierStart;
    this.buttonContainer = buttonContainer;
    this.buttonView = buttonView;
    this.constraintLayout = constraintLayout;
    this.iconView = iconView;
    this.mainBadgeContainer = mainBadgeContainer;
    this.maxValueGuideline = maxValueGuideline;
    this.rightContainer = rightContainer;
    this.subTextView = subTextView;
    this.tagContainer = tagContainer;
    this.tagFlow = tagFlow;
    this.textMarginBottom = textMarginBottom;
    this.textMarginTop = textMarginTop;
    this.textView = textView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIconCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIconCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout parameters from it, while the false flag
    // keeps it from attaching. Attaching is done by the explicit addView below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_icon_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIconCellBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that could not be
    // found.
    int id;
    // A labeled block lets any failed lookup jump straight to the error path with a single break.
    missingId: {
      id = R.id.anchorView;
      // Searches the descendants of rootView by id, so a match on the root itself does not count.
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.badgeContainerCenter;
      FrameLayout badgeContainerCenter = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerCenter == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrierEnd;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.barrierStart;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonView;
      TextButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      // The root is cast, not searched for. A non-ConstraintLayout root throws a
      // ClassCastException here, after the seven lookups above have already succeeded.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.mainBadgeContainer;
      FrameLayout mainBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBadgeContainer == null) {
        break missingId;
      }

      id = R.id.maxValueGuideline;
      View maxValueGuideline = ViewBindings.findChildViewById(rootView, id);
      if (maxValueGuideline == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      FrameLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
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

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // Only reached when all eighteen lookups returned non-null. The root appears both as
      // rootView and as constraintLayout.
      return new ViewIconCellBinding((ConstraintLayout) rootView, anchorView, badgeContainerCenter,
          barrier, barrierEnd, barrierStart, buttonContainer, buttonView, constraintLayout, iconView,
          mainBadgeContainer, maxValueGuideline, rightContainer, subTextView, tagContainer, tagFlow,
          textMarginBottom, textMarginTop, textView, valueTextView);
    }
    // Converts the id left from the failed lookup into its resource name. For example, a missing
    // tagFlow yields the full name of R.id.tagFlow.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here, so no half-filled binding can be returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
