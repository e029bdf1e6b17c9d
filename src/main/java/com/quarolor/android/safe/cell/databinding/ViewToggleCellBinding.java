/*
 * Binds the view_toggle_cell layout, a ConstraintLayout root exposed through fourteen public view
 * fields, thirteen of them looked up by id. These include a TextButton, a Switch, a tag container
 * with its Flow helper and several Space views. Both inflate overloads produce the view tree and
 * delegate to bind. bind resolves the children in a fixed order and builds the instance only when
 * all are present; otherwise it throws a NullPointerException naming the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.cell.R;
import com.quarolor.android.safe.toggle.Switch;

public final class ViewToggleCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final FrameLayout badgeContainerTop;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final TextButton buttonView;

  /**
   * constraintLayout is the root itself, not a child; it refers to the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * startGuideline, textMarginTop and textMarginBottom are Space views, so they take up room in
   * layout but draw nothing.
   */
  @NonNull
  public final Space startGuideline;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final Switch switchView;

  @NonNull
  public final ConstraintLayout tagContainer;

  /**
   * tagFlow is a ConstraintLayout Flow helper, which positions the views it references rather than
   * drawing content itself; bind finds it by id like any other child.
   */
  @NonNull
  public final Flow tagFlow;

  @NonNull
  public final Space textMarginBottom;

  @NonNull
  public final Space textMarginTop;

  @NonNull
  public final TextView textView;

  private ViewToggleCellBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull FrameLayout badgeContainerTop, @NonNull FrameLayout buttonContainer,
      @NonNull TextButton buttonView, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView imageView, @NonNull Space startGuideline, @NonNull TextView subTextView,
      @NonNull Switch switchView, @NonNull ConstraintLayout tagContainer, @NonNull Flow tagFlow,
      @NonNull Space textMarginBottom, @NonNull Space textMarginTop, @NonNull TextView textView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.badgeContainerTop = badgeContainerTop;
    this.buttonContainer = buttonContainer;
    this.buttonView = buttonView;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.startGuideline = startGuideline;
    this.subTextView = subTextView;
    this.switchView = switchView;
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
  public static ViewToggleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToggleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here. The addView step that follows runs for
    // attachToParent true and fails if parent is null.
    View root = inflater.inflate(R.layout.view_toggle_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToggleCellBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Thirteen lookups run in the order written, so with both switchView and textView absent, the
    // message names switchView, the earlier one.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.badgeContainerTop;
      FrameLayout badgeContainerTop = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerTop == null) {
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

      // The root is cast early and kept as constraintLayout. A root of another type throws
      // ClassCastException here, but only after anchorView, badgeContainerTop, buttonContainer and
      // buttonView have been found, since a missing one of those breaks out first.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Space startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = R.id.switchView;
      Switch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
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

      // The same rootView is cast again for the private root field, so rootView and
      // constraintLayout end up as one object.
      return new ViewToggleCellBinding((ConstraintLayout) rootView, anchorView, badgeContainerTop,
          buttonContainer, buttonView, constraintLayout, imageView, startGuideline, subTextView,
          switchView, tagContainer, tagFlow, textMarginBottom, textMarginTop, textView);
    }
    // The message carries the resource name rather than the raw integer, so the failure points at
    // a named layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
