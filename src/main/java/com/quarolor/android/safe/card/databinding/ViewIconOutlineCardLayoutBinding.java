/*
 * Binds the eight required children of the icon outline card layout, two of them ConstraintLayout
 * Barrier helpers, to typed final fields. bind looks each one up under the root in a fixed order.
 * It either returns a fully populated instance or throws, naming the first ID it could not find.
 * inflate attaches the layout to a parent and then binds that parent, so the parent is the root
 * returned by getRoot.
 */
package com.quarolor.android.safe.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quarolor.android.safe.card.R;

public final class ViewIconOutlineCardLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final ImageView btnActions;

  /**
   * Barrier is a layout helper rather than a visible widget, yet it is still required here: a
   * layout without it makes bind fail.
   */
  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ShapeableImageView iconView;

  @NonNull
  public final Barrier textBarrier;

  @NonNull
  public final TextView titleSubText;

  @NonNull
  public final TextView titleText;

  private ViewIconOutlineCardLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout badgeContainer, @NonNull ImageView btnActions,
      @NonNull Barrier buttonBarrier, @NonNull ImageView iconClose,
      @NonNull ShapeableImageView iconView, @NonNull Barrier textBarrier,
      @NonNull TextView titleSubText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.btnActions = btnActions;
    this.buttonBarrier = buttonBarrier;
    this.iconClose = iconClose;
    this.iconView = iconView;
    this.textBarrier = textBarrier;
    this.titleSubText = titleSubText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIconOutlineCardLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it holds the ID that failed.
    int id;
    // With eight lookups in sequence, the first miss wins; for example, a layout missing both
    // iconClose and textBarrier reports iconClose, because it is checked fourth and textBarrier
    // sixth.
    missingId: {
      id = R.id.badgeContainer;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.btnActions;
      ImageView btnActions = ViewBindings.findChildViewById(rootView, id);
      if (btnActions == null) {
        break missingId;
      }

      id = R.id.buttonBarrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.iconClose;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.iconView;
      ShapeableImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.textBarrier;
      Barrier textBarrier = ViewBindings.findChildViewById(rootView, id);
      if (textBarrier == null) {
        break missingId;
      }

      id = R.id.titleSubText;
      TextView titleSubText = ViewBindings.findChildViewById(rootView, id);
      if (titleSubText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only reached when all eight lookups returned non-null values, so no field is ever null.
      return new ViewIconOutlineCardLayoutBinding(rootView, badgeContainer, btnActions,
          buttonBarrier, iconClose, iconView, textBarrier, titleSubText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewIconOutlineCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check is needed because @NonNull does not reject null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the views to parent, which the
    // next line then binds.
    inflater.inflate(R.layout.view_icon_outline_card_layout, parent);
    return bind(parent);
  }
}
