/*
 * Gives typed access to the views of the slider_cell layout once its content has been inflated
 * into a parent. inflate adds the layout's content to the given parent and then hands that same
 * parent to bind. bind looks up thirteen child views by ID and stores them in final fields. If any
 * one is absent, bind stops at the first miss and throws, so a returned instance never has an
 * unset field.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.cell.R;
import com.quarolor.android.safe.cell.SliderLabelsLayout;
import com.quarolor.android.safe.slider.Slider;

public final class SliderCellBinding implements ViewBinding {
  /**
   * The container the views were looked up in; after inflate it is the parent passed in, not a
   * view created by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Space anchorView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView labelIconView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final TextView maxTextView;

  @NonNull
  public final TextView minTextView;

  @NonNull
  public final TextView sliderEndTextView;

  @NonNull
  public final ImageView sliderIconEndView;

  @NonNull
  public final ImageView sliderIconStartView;

  @NonNull
  public final Slider sliderView;

  @NonNull
  public final SliderLabelsLayout subLevelGroup;

  @NonNull
  public final TextView subTextView;

  /**
   * Private, so instances only come from bind, after every view has been found.
   */
  private SliderCellBinding(@NonNull View rootView, @NonNull Space anchorView,
      @NonNull Barrier barrier, @NonNull Space bottomSpace, @NonNull ImageView labelIconView,
      @NonNull TextView labelTextView, @NonNull TextView maxTextView,
      @NonNull TextView minTextView, @NonNull TextView sliderEndTextView,
      @NonNull ImageView sliderIconEndView, @NonNull ImageView sliderIconStartView,
      @NonNull Slider sliderView, @NonNull SliderLabelsLayout subLevelGroup,
      @NonNull TextView subTextView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.barrier = barrier;
    this.bottomSpace = bottomSpace;
    this.labelIconView = labelIconView;
    this.labelTextView = labelTextView;
    this.maxTextView = maxTextView;
    this.minTextView = minTextView;
    this.sliderEndTextView = sliderEndTextView;
    this.sliderIconEndView = sliderIconEndView;
    this.sliderIconStartView = sliderIconStartView;
    this.sliderView = sliderView;
    this.subLevelGroup = subLevelGroup;
    this.subTextView = subTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's content is added straight into it and the parent
    // then serves as the binding's root; a null parent fails here with the message "parent"
    // instead of failing later.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent; its return value is not
    // kept because bind searches the parent for the IDs.
    inflater.inflate(R.layout.slider_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static SliderCellBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // A break leaves this labeled block, skips the return and reaches the error path below.
    // Lookups run in a fixed order, so only the first missing ID is reported: with both barrier
    // and sliderView absent, the message names barrier.
    missingId: {
      id = R.id.anchorView;
      // findChildViewById searches the views beneath rootView, so rootView itself is never
      // matched.
      Space anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.labelIconView;
      ImageView labelIconView = ViewBindings.findChildViewById(rootView, id);
      if (labelIconView == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.maxTextView;
      TextView maxTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxTextView == null) {
        break missingId;
      }

      id = R.id.minTextView;
      TextView minTextView = ViewBindings.findChildViewById(rootView, id);
      if (minTextView == null) {
        break missingId;
      }

      id = R.id.sliderEndTextView;
      TextView sliderEndTextView = ViewBindings.findChildViewById(rootView, id);
      if (sliderEndTextView == null) {
        break missingId;
      }

      id = R.id.sliderIconEndView;
      ImageView sliderIconEndView = ViewBindings.findChildViewById(rootView, id);
      if (sliderIconEndView == null) {
        break missingId;
      }

      id = R.id.sliderIconStartView;
      ImageView sliderIconStartView = ViewBindings.findChildViewById(rootView, id);
      if (sliderIconStartView == null) {
        break missingId;
      }

      id = R.id.sliderView;
      Slider sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }

      id = R.id.subLevelGroup;
      SliderLabelsLayout subLevelGroup = ViewBindings.findChildViewById(rootView, id);
      if (subLevelGroup == null) {
        break missingId;
      }

      id = R.id.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      return new SliderCellBinding(rootView, anchorView, barrier, bottomSpace, labelIconView,
          labelTextView, maxTextView, minTextView, sliderEndTextView, sliderIconEndView,
          sliderIconStartView, sliderView, subLevelGroup, subTextView);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
