/*
 * Binds the views of the safe_cell_right_image_flat layout to typed fields, so callers can reach
 * them without their own lookups. inflate adds the layout's content straight into the given parent
 * and then binds that parent. The parent therefore becomes the root that getRoot returns. bind
 * looks up eight required child views in a fixed order and builds the binding only if every one is
 * found; otherwise it throws, naming the first ID it could not find.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.cell.R;

public final class SafeCellRightImageFlatBinding implements ViewBinding {
  /**
   * The view the children were searched under; after inflate this is the caller's parent, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final Space anchorView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final ConstraintLayout tagContainer;

  @NonNull
  public final Flow tagFlow;

  @NonNull
  public final Space textMarginBottom;

  @NonNull
  public final TextView textView;

  private SafeCellRightImageFlatBinding(@NonNull View rootView, @NonNull TextView actionTextView,
      @NonNull Space anchorView, @NonNull ImageView imageView, @NonNull TextView subTextView,
      @NonNull ConstraintLayout tagContainer, @NonNull Flow tagFlow,
      @NonNull Space textMarginBottom, @NonNull TextView textView) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
    this.anchorView = anchorView;
    this.imageView = imageView;
    this.subTextView = subTextView;
    this.tagContainer = tagContainer;
    this.tagFlow = tagFlow;
    this.textMarginBottom = textMarginBottom;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeCellRightImageFlatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the two-argument inflate below attaches the layout's content
    // to it, and bind then searches it; without a parent there would be nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.safe_cell_right_image_flat, parent);
    // The whole parent is searched, not just the new content, so the parent should not already
    // hold another view with one of these IDs.
    return bind(parent);
  }

  @NonNull
  public static SafeCellRightImageFlatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each step sets id before searching, and any miss breaks out of this labelled block to the
    // throw below; reaching the return means all eight views were found.
    missingId: {
      id = R.id.actionTextView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.anchorView;
      Space anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SafeCellRightImageFlatBinding(rootView, actionTextView, anchorView, imageView,
          subTextView, tagContainer, tagFlow, textMarginBottom, textView);
    }
    // Turns the numeric ID into its full resource name in package:id/name form, e.g. ending in
    // id/tagFlow if tagFlow was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
