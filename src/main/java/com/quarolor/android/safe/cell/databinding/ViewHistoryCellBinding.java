/*
 * Keeps typed references to the views of the view_history_cell layout, so callers can reach them
 * without searching the tree again. inflate builds the tree from the layout, adds it to a parent
 * if asked, and passes it to bind. bind can also be called on a tree built elsewhere. It looks up
 * each required child id in a fixed order and builds the binding only when all of them are found;
 * otherwise it throws, naming the first id it could not find. All references are fixed when bind
 * runs, so views added or replaced later are not reflected.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

import com.google.android.material.imageview.ShapeableImageView;
import com.quarolor.android.safe.cell.R;

public final class ViewHistoryCellBinding implements ViewBinding {
  /**
   * Returned by getRoot and is the same object as container, because bind casts the root instead
   * of searching for a container child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space addSnapshotAnchor;

  @NonNull
  public final ShapeableImageView addSnapshotView;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final ConstraintLayout badgeContainer;

  @NonNull
  public final Flow badgeFlow;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton optionButton;

  @NonNull
  public final Space snapshotAnchor;

  @NonNull
  public final Barrier snapshotBarrier;

  @NonNull
  public final ShapeableImageView snapshotView;

  @NonNull
  public final ConstraintLayout snapshotsContainer;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Barrier timeBarrier;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned
   * non-null.
   */
  private ViewHistoryCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space addSnapshotAnchor, @NonNull ShapeableImageView addSnapshotView,
      @NonNull View anchorView, @NonNull ConstraintLayout badgeContainer,
      @NonNull Flow badgeFlow, @NonNull Barrier bottomBarrier, @NonNull ConstraintLayout container,
      @NonNull TextView dateTextView, @NonNull ImageView imageView,
      @NonNull ImageButton optionButton, @NonNull Space snapshotAnchor,
      @NonNull Barrier snapshotBarrier, @NonNull ShapeableImageView snapshotView,
      @NonNull ConstraintLayout snapshotsContainer, @NonNull TextView subTextView,
      @NonNull TextView textView, @NonNull Barrier timeBarrier, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.addSnapshotAnchor = addSnapshotAnchor;
    this.addSnapshotView = addSnapshotView;
    this.anchorView = anchorView;
    this.badgeContainer = badgeContainer;
    this.badgeFlow = badgeFlow;
    this.bottomBarrier = bottomBarrier;
    this.container = container;
    this.dateTextView = dateTextView;
    this.imageView = imageView;
    this.optionButton = optionButton;
    this.snapshotAnchor = snapshotAnchor;
    this.snapshotBarrier = snapshotBarrier;
    this.snapshotView = snapshotView;
    this.snapshotsContainer = snapshotsContainer;
    this.subTextView = subTextView;
    this.textView = textView;
    this.timeBarrier = timeBarrier;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to derive layout parameters, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout parameters. Attaching
    // always happens through the addView below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_history_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryCellBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that came back null, which
    // the error message uses.
    int id;
    // The first null lookup breaks out of this labeled block, which skips every later lookup and
    // the constructor.
    missingId: {
      id = R.id.addSnapshotAnchor;
      // findChildViewById searches the children of rootView and their descendants, so the root's
      // own id is never matched here.
      Space addSnapshotAnchor = ViewBindings.findChildViewById(rootView, id);
      if (addSnapshotAnchor == null) {
        break missingId;
      }

      id = R.id.addSnapshotView;
      ShapeableImageView addSnapshotView = ViewBindings.findChildViewById(rootView, id);
      if (addSnapshotView == null) {
        break missingId;
      }

      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.badgeContainer;
      ConstraintLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.badgeFlow;
      Flow badgeFlow = ViewBindings.findChildViewById(rootView, id);
      if (badgeFlow == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      // The root fills container by a cast, not a search. A root that is not a ConstraintLayout
      // fails here with a ClassCastException, but only after the six lookups above have succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.optionButton;
      ImageButton optionButton = ViewBindings.findChildViewById(rootView, id);
      if (optionButton == null) {
        break missingId;
      }

      id = R.id.snapshotAnchor;
      Space snapshotAnchor = ViewBindings.findChildViewById(rootView, id);
      if (snapshotAnchor == null) {
        break missingId;
      }

      id = R.id.snapshotBarrier;
      Barrier snapshotBarrier = ViewBindings.findChildViewById(rootView, id);
      if (snapshotBarrier == null) {
        break missingId;
      }

      id = R.id.snapshotView;
      ShapeableImageView snapshotView = ViewBindings.findChildViewById(rootView, id);
      if (snapshotView == null) {
        break missingId;
      }

      id = R.id.snapshotsContainer;
      ConstraintLayout snapshotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (snapshotsContainer == null) {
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

      id = R.id.timeBarrier;
      Barrier timeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (timeBarrier == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups succeeded. The root is passed twice: once as
      // rootView and once as container.
      return new ViewHistoryCellBinding((ConstraintLayout) rootView, addSnapshotAnchor,
          addSnapshotView, anchorView, badgeContainer, badgeFlow, bottomBarrier, container,
          dateTextView, imageView, optionButton, snapshotAnchor, snapshotBarrier, snapshotView,
          snapshotsContainer, subTextView, textView, timeBarrier, timeTextView);
    }
    // Turns the numeric id into its full resource name. For example, if optionButton is absent, id
    // still equals R.id.optionButton, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned: a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
