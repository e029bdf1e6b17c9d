/*
 * Holds typed references to the header layout's title, action image, action text and
 * ConstraintLayout helpers, with the root typed as a ConstraintLayout. inflate builds a tree
 * without letting the inflater attach it and optionally adds it to a parent. bind then looks up
 * six required children in a fixed order and throws with the resource name of the first one
 * absent. Fields are final and set only through bind, so a returned binding has every view
 * present.
 */
package com.quarolor.android.safe.header.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.header.R;

public final class ViewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actionImageButton;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View headerAnchorView;

  @NonNull
  public final TextView titleTextView;

  private ViewHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton actionImageButton, @NonNull TextView actionTextView,
      @NonNull Barrier barrier, @NonNull Guideline guideline, @NonNull View headerAnchorView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionImageButton = actionImageButton;
    this.actionTextView = actionTextView;
    this.barrier = barrier;
    this.guideline = guideline;
    this.headerAnchorView = headerAnchorView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the header root instead of parent, while parent, if
    // non-null, still provides layout params for it.
    View root = inflater.inflate(R.layout.view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. On a failed lookup the block exits with it still
    // set; for example, a missing guideline leaves id at R.id.guideline after the first three
    // lookups succeed.
    int id;
    missingId: {
      id = R.id.actionImageButton;
      ImageButton actionImageButton = ViewBindings.findChildViewById(rootView, id);
      if (actionImageButton == null) {
        break missingId;
      }

      id = R.id.actionTextView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.headerAnchorView;
      View headerAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (headerAnchorView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ViewHeaderBinding((ConstraintLayout) rootView, actionImageButton, actionTextView,
          barrier, guideline, headerAnchorView, titleTextView);
    }
    // getResourceName gives the package-qualified name of the missing id, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
