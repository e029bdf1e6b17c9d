/*
 * Gives typed access to the views of the view_button_round_cell layout, whose root must be a
 * ConstraintLayout. Either inflate overload builds the root view, optionally adds it to a parent,
 * and passes it to bind. bind looks up seven child views by ID and fails on the first one missing.
 * The constraintLayout field is the root itself, so it and getRoot return the same object.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.android.safe.cell.R;

public final class ViewButtonRoundCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton additionalRoundButton;

  @NonNull
  public final View anchorView;

  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RoundButton roundButton;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so a binding only exists after bind has found every view.
   */
  private ViewButtonRoundCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton additionalRoundButton, @NonNull View anchorView,
      @NonNull Barrier buttonsBarrier, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView iconView, @NonNull RoundButton roundButton,
      @NonNull TextView subTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.additionalRoundButton = additionalRoundButton;
    this.anchorView = anchorView;
    this.buttonsBarrier = buttonsBarrier;
    this.constraintLayout = constraintLayout;
    this.iconView = iconView;
    this.roundButton = roundButton;
    this.subTextView = subTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonRoundCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonRoundCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater only uses parent for layout params. The add
    // below runs only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_button_round_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewButtonRoundCellBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up so the error path can name it. The order of lookups decides
    // which missing view is reported first.
    int id;
    missingId: {
      id = R.id.additionalRoundButton;
      RoundButton additionalRoundButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalRoundButton == null) {
        break missingId;
      }

      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.buttonsBarrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      // No lookup is needed because the root is taken as the ConstraintLayout. id is left
      // unchanged since this step cannot fail on a missing ID; a root of another type throws
      // ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.roundButton;
      RoundButton roundButton = ViewBindings.findChildViewById(rootView, id);
      if (roundButton == null) {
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

      // The cast repeats the one above, giving rootView and constraintLayout the same object.
      return new ViewButtonRoundCellBinding((ConstraintLayout) rootView, additionalRoundButton,
          anchorView, buttonsBarrier, constraintLayout, iconView, roundButton, subTextView,
          textView);
    }
    // Reached only through a break. id holds the first ID not found, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
