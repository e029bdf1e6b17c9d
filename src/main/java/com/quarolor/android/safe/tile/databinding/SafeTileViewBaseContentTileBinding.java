/*
 * Binds the base content tile layout, giving typed access to its title, error text, header badge,
 * icons, loading image, two status buttons and two ConstraintLayout barriers. inflate attaches the
 * layout to the given parent and binds that parent, so getRoot returns the parent. bind resolves
 * the children one by one in a fixed order and constructs the binding only when every lookup
 * succeeds; the first absent view ends the lookup and is reported by resource name in a
 * NullPointerException. The public fields are final, so a binding never changes which views it
 * points to.
 */
package com.quarolor.android.safe.tile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.badge.RoundBadge;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.android.safe.tile.R;

public final class SafeTileViewBaseContentTileBinding implements ViewBinding {
  /**
   * Either the view given to bind or, through inflate, the parent the layout was attached to;
   * getRoot returns it.
   */
  @NonNull
  private final View rootView;

  /**
   * A Barrier is a View with an ID, so it is required and looked up like the visible children even
   * though it only positions other views.
   */
  @NonNull
  public final Barrier deviceIconVerticalBarrier;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RoundBadge headerBadge;

  /**
   * Like the other barrier, it must be present for bind to succeed.
   */
  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final ImageView imageDeviceIcon;

  @NonNull
  public final ImageView imageHeaderActionIcon;

  @NonNull
  public final ImageView imageLoadingProgress;

  @NonNull
  public final ImageView imageView;

  /**
   * Both status buttons are required; neither may be left out of the layout.
   */
  @NonNull
  public final RoundButton leftStatusBtn;

  @NonNull
  public final RoundButton rightStatusBtn;

  @NonNull
  public final TextView tileTitle;

  private SafeTileViewBaseContentTileBinding(@NonNull View rootView,
      @NonNull Barrier deviceIconVerticalBarrier, @NonNull TextView errorText,
      @NonNull RoundBadge headerBadge, @NonNull Barrier headerBarrier,
      @NonNull ImageView imageDeviceIcon, @NonNull ImageView imageHeaderActionIcon,
      @NonNull ImageView imageLoadingProgress, @NonNull ImageView imageView,
      @NonNull RoundButton leftStatusBtn, @NonNull RoundButton rightStatusBtn,
      @NonNull TextView tileTitle) {
    this.rootView = rootView;
    this.deviceIconVerticalBarrier = deviceIconVerticalBarrier;
    this.errorText = errorText;
    this.headerBadge = headerBadge;
    this.headerBarrier = headerBarrier;
    this.imageDeviceIcon = imageDeviceIcon;
    this.imageHeaderActionIcon = imageHeaderActionIcon;
    this.imageLoadingProgress = imageLoadingProgress;
    this.imageView = imageView;
    this.leftStatusBtn = leftStatusBtn;
    this.rightStatusBtn = rightStatusBtn;
    this.tileTitle = tileTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeTileViewBaseContentTileBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and left unchanged by break, so the message after the
    // block names the view that failed.
    int id;
    // Lookups run in field order and stop at the first null. For example, if
    // deviceIconVerticalBarrier is found but errorText is not, the break skips the nine remaining
    // lookups and the exception names errorText.
    missingId: {
      id = R.id.deviceIconVerticalBarrier;
      Barrier deviceIconVerticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconVerticalBarrier == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.headerBadge;
      RoundBadge headerBadge = ViewBindings.findChildViewById(rootView, id);
      if (headerBadge == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.imageDeviceIcon;
      ImageView imageDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageDeviceIcon == null) {
        break missingId;
      }

      id = R.id.imageHeaderActionIcon;
      ImageView imageHeaderActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderActionIcon == null) {
        break missingId;
      }

      id = R.id.imageLoadingProgress;
      ImageView imageLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadingProgress == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.leftStatusBtn;
      RoundButton leftStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftStatusBtn == null) {
        break missingId;
      }

      id = R.id.rightStatusBtn;
      RoundButton rightStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightStatusBtn == null) {
        break missingId;
      }

      id = R.id.tileTitle;
      TextView tileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tileTitle == null) {
        break missingId;
      }

      // Only reached when all eleven lookups returned non-null views.
      return new SafeTileViewBaseContentTileBinding(rootView, deviceIconVerticalBarrier, errorText, headerBadge, headerBarrier, imageDeviceIcon, imageHeaderActionIcon, imageLoadingProgress, imageView, leftStatusBtn, rightStatusBtn, tileTitle);
    }
    // getResourceName converts the integer ID to its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SafeTileViewBaseContentTileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, so a null parent is rejected here by name
    // rather than failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so the following bind
    // searches parent for the required children.
    inflater.inflate(R.layout.safe_tile_view_base_content_tile, parent);
    return bind(parent);
  }
}
