/*
 * Keeps typed references to the views of the view_image_action_cell layout, so callers can fill
 * its text, images, badge and buttons without searching the tree. inflate creates the tree from
 * the layout, optionally attaches it to a parent, and delegates to bind. Callers holding an
 * existing tree can call bind directly. bind resolves thirteen child ids in a fixed order and
 * returns a binding only when all are found; the first absent id aborts the search and is named in
 * a NullPointerException. Fields are set once, so the binding mirrors the tree as it stood when
 * bind ran.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.cell.R;

public final class ViewImageActionCellBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to container, because bind casts the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final TextButton buttonView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as Space, so the view with this id must be a Space, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final Space endGuideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView rightImageErrorIcon;

  @NonNull
  public final ShapeableImageView rightImageView;

  @NonNull
  public final LinearLayout roundButtonsContainer;

  @NonNull
  public final Barrier roundButtonsTopBarrier;

  @NonNull
  public final Space startGuideline;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so every instance comes from bind with all references non-null.
   */
  private ViewImageActionCellBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull FrameLayout badgeContainer, @NonNull FrameLayout buttonContainer,
      @NonNull TextButton buttonView, @NonNull ConstraintLayout container,
      @NonNull Space endGuideline, @NonNull ImageView imageView,
      @NonNull ImageView rightImageErrorIcon, @NonNull ShapeableImageView rightImageView,
      @NonNull LinearLayout roundButtonsContainer, @NonNull Barrier roundButtonsTopBarrier,
      @NonNull Space startGuideline, @NonNull TextView subTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.badgeContainer = badgeContainer;
    this.buttonContainer = buttonContainer;
    this.buttonView = buttonView;
    this.container = container;
    this.endGuideline = endGuideline;
    this.imageView = imageView;
    this.rightImageErrorIcon = rightImageErrorIcon;
    this.rightImageView = rightImageView;
    this.roundButtonsContainer = roundButtonsContainer;
    this.roundButtonsTopBarrier = roundButtonsTopBarrier;
    this.startGuideline = startGuideline;
    this.subTextView = subTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageActionCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageActionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment happens through addView below,
    // so a null parent with attachToParent true cannot be used.
    View root = inflater.inflate(R.layout.view_image_action_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageActionCellBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the error path can report which view was missing.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the constructor entirely.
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

      // The root is cast rather than looked up. If the root is not a ConstraintLayout, this throws
      // a ClassCastException once the four lookups above have passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.endGuideline;
      Space endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rightImageErrorIcon;
      ImageView rightImageErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightImageErrorIcon == null) {
        break missingId;
      }

      id = R.id.rightImageView;
      ShapeableImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.roundButtonsContainer;
      LinearLayout roundButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (roundButtonsContainer == null) {
        break missingId;
      }

      id = R.id.roundButtonsTopBarrier;
      Barrier roundButtonsTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (roundButtonsTopBarrier == null) {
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is passed as both rootView and
      // container.
      return new ViewImageActionCellBinding((ConstraintLayout) rootView, anchorView, badgeContainer,
          buttonContainer, buttonView, container, endGuideline, imageView, rightImageErrorIcon,
          rightImageView, roundButtonsContainer, roundButtonsTopBarrier, startGuideline, subTextView,
          textView);
    }
    // Looks up the resource name of the last id tried. For example, a missing rightImageErrorIcon
    // leaves id at R.id.rightImageErrorIcon, and the message shows its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
