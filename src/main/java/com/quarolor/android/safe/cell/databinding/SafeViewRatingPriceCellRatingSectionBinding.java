/*
 * Binds the views of the safe_view_rating_price_cell_rating_section layout to typed fields: a Flow
 * and a StarRating under a ConstraintLayout root, which also fills the ratingSection field.
 * inflate creates the root detached, adds it to the parent if asked, and binds it. bind throws,
 * naming the first of the two child IDs it cannot find.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.cell.R;
import com.quarolor.android.safe.rating.StarRating;

public final class SafeViewRatingPriceCellRatingSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow ratingBadgeFlow;

  /**
   * The same view as the root, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout ratingSection;

  @NonNull
  public final StarRating starRating;

  private SafeViewRatingPriceCellRatingSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow ratingBadgeFlow, @NonNull ConstraintLayout ratingSection,
      @NonNull StarRating starRating) {
    this.rootView = rootView;
    this.ratingBadgeFlow = ratingBadgeFlow;
    this.ratingSection = ratingSection;
    this.starRating = starRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeViewRatingPriceCellRatingSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeViewRatingPriceCellRatingSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is this layout's root. The parent, when
    // given, only supplies layout params unless attachToParent is true, in which case it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.safe_view_rating_price_cell_rating_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeViewRatingPriceCellRatingSectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ratingBadgeFlow;
      Flow ratingBadgeFlow = ViewBindings.findChildViewById(rootView, id);
      if (ratingBadgeFlow == null) {
        break missingId;
      }

      // The cast happens after ratingBadgeFlow is found, so a missing Flow is reported before a
      // wrong root type would be.
      ConstraintLayout ratingSection = (ConstraintLayout) rootView;

      id = R.id.starRating;
      StarRating starRating = ViewBindings.findChildViewById(rootView, id);
      if (starRating == null) {
        break missingId;
      }

      return new SafeViewRatingPriceCellRatingSectionBinding((ConstraintLayout) rootView,
          ratingBadgeFlow, ratingSection, starRating);
    }
    // e.g. if the Flow is present but the StarRating is not, id is R.id.starRating and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
