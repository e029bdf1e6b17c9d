/*
 * Binds the square tile layout, giving typed access to its title, subtext, icon, close button and
 * the badge container with its anchor and guideline. inflate attaches the layout to the given
 * parent and binds that parent, so getRoot returns the parent. bind looks up the seven children in
 * a fixed order and builds the binding only if all are found; otherwise the first absent one is
 * reported by resource name in a NullPointerException.
 */
package com.quarolor.android.safe.tile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.tile.R;

public final class SquareTileBinding implements ViewBinding {
  /**
   * Either the view passed to bind or the parent that inflate attached the layout to.
   */
  @NonNull
  private final View rootView;

  /**
   * Space and Guideline are Views with IDs, so they are required by bind even though they draw
   * nothing.
   */
  @NonNull
  public final Space badgeAnchor;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final Guideline badgeGuideline;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView tileIcon;

  @NonNull
  public final TextView tileSubtext;

  @NonNull
  public final TextView tileTitle;

  private SquareTileBinding(@NonNull View rootView, @NonNull Space badgeAnchor,
      @NonNull FrameLayout badgeContainer, @NonNull Guideline badgeGuideline,
      @NonNull ImageView closeButton, @NonNull ImageView tileIcon,
      @NonNull TextView tileSubtext, @NonNull TextView tileTitle) {
    this.rootView = rootView;
    this.badgeAnchor = badgeAnchor;
    this.badgeContainer = badgeContainer;
    this.badgeGuideline = badgeGuideline;
    this.closeButton = closeButton;
    this.tileIcon = tileIcon;
    this.tileSubtext = tileSubtext;
    this.tileTitle = tileTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareTileBinding bind(@NonNull View rootView) {
    // id keeps the ID of the current lookup so that, after a break, the exception names the view
    // that was not found.
    int id;
    // Lookups stop at the first null. For example, if badgeAnchor and badgeContainer are present
    // but badgeGuideline is not, the message names badgeGuideline and the last four lookups never
    // run.
    missingId: {
      id = R.id.badgeAnchor;
      Space badgeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (badgeAnchor == null) {
        break missingId;
      }

      id = R.id.badgeContainer;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.badgeGuideline;
      Guideline badgeGuideline = ViewBindings.findChildViewById(rootView, id);
      if (badgeGuideline == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tileIcon;
      ImageView tileIcon = ViewBindings.findChildViewById(rootView, id);
      if (tileIcon == null) {
        break missingId;
      }

      id = R.id.tileSubtext;
      TextView tileSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tileSubtext == null) {
        break missingId;
      }

      id = R.id.tileTitle;
      TextView tileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tileTitle == null) {
        break missingId;
      }

      return new SquareTileBinding(rootView, badgeAnchor, badgeContainer, badgeGuideline, closeButton, tileIcon, tileSubtext, tileTitle);
    }
    // getResourceName gives the readable package:type/name form of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SquareTileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not block a null at runtime, so this explicit check fails with a named
    // exception before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent makes the tile's views children of parent, which is why parent is what
    // gets bound.
    inflater.inflate(R.layout.square_tile, parent);
    return bind(parent);
  }
}
