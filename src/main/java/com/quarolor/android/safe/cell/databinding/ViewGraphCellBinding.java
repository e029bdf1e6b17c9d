/*
 * Gives typed access to the views of the view_graph_cell layout, whose ConstraintLayout root holds
 * a GraphRingView along with texts, an icon, a TextButton, a badge container, barriers and spacing
 * views. The inflate overloads create the root, optionally add it to a parent, and pass it to
 * bind. bind looks up sixteen child views in a fixed order and takes the root itself as
 * constraintLayout. It returns a binding only when every lookup succeeded; otherwise it throws
 * with the resource name of the first ID not found.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.cell.GraphRingView;
import com.quarolor.android.safe.cell.R;

public final class ViewGraphCellBinding implements ViewBinding {
  /**
   * The inflated layout root; the same object is also exposed as constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final TextButton buttonView;

  /**
   * Not looked up by ID: bind stores the root here, so this always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final GraphRingView graphView;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View maxValueGuideline;

  @NonNull
  public final TextView measurement;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final ImageView rightIconView;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final Space textMarginBottom;

  @NonNull
  public final Space textMarginTop;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView valueTextView;

  /**
   * Private; instances come only from bind once all sixteen lookups have returned non-null views.
   */
  private ViewGraphCellBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull FrameLayout badgeContainer, @NonNull Barrier barrierEnd,
      @NonNull Barrier barrierStart, @NonNull TextView bottomTextView, @NonNull TextButton buttonView,
      @NonNull ConstraintLayout constraintLayout, @NonNull GraphRingView graphView,
      @NonNull View maxValueGuideline, @NonNull TextView measurement, @NonNull TextView numberText,
      @NonNull ImageView rightIconView, @NonNull TextView subTextView,
      @NonNull Space textMarginBottom, @NonNull Space textMarginTop, @NonNull TextView textView,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.badgeContainer = badgeContainer;
    this.barrierEnd = barrierEnd;
    this.barrierStart = barrierStart;
    this.bottomTextView = bottomTextView;
    this.buttonView = buttonView;
    this.constraintLayout = constraintLayout;
    this.graphView = graphView;
    this.maxValueGuideline = maxValueGuideline;
    this.measurement = measurement;
    this.numberText = numberText;
    this.rightIconView = rightIconView;
    this.subTextView = subTextView;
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
  public static ViewGraphCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the views with no parent, so the root gets no parent layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGraphCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that parent only supplies layout params. The optional add
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_graph_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGraphCellBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it names the missing view. For
    // example, if only measurement is absent, id equals R.id.measurement when the error path runs.
    int id;
    missingId: {
      id = R.id.anchorView;
      // Each lookup searches below rootView, so a view with this ID must exist inside the root. A
      // view of another type with this ID throws ClassCastException at the assignment.
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.badgeContainer;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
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

      id = R.id.bottomTextView;
      TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.buttonView;
      TextButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      // The root doubles as constraintLayout without a lookup, so id is not changed here. A root
      // that is not a ConstraintLayout fails this cast.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.graphView;
      GraphRingView graphView = ViewBindings.findChildViewById(rootView, id);
      if (graphView == null) {
        break missingId;
      }

      id = R.id.maxValueGuideline;
      View maxValueGuideline = ViewBindings.findChildViewById(rootView, id);
      if (maxValueGuideline == null) {
        break missingId;
      }

      id = R.id.measurement;
      TextView measurement = ViewBindings.findChildViewById(rootView, id);
      if (measurement == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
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

      // valueTextView is checked last, so it is reported missing only when every other view is
      // present.
      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ViewGraphCellBinding((ConstraintLayout) rootView, anchorView, badgeContainer,
          barrierEnd, barrierStart, bottomTextView, buttonView, constraintLayout, graphView,
          maxValueGuideline, measurement, numberText, rightIconView, subTextView,
          textMarginBottom, textMarginTop, textView, valueTextView);
    }
    // getResourceName gives the full resource name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
