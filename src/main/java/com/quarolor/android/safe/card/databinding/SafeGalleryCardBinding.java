/*
 * Gives typed access to the gallery card's badge, close button and image, all of them required.
 * bind finds them in that order under the given root. It returns an instance only when all three
 * exist, and otherwise throws with the resource name of the first one missing. inflate places the
 * layout in a parent and binds that parent, so getRoot then returns the parent.
 */
package com.quarolor.android.safe.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quarolor.android.safe.badge.Badge;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.android.safe.card.R;

public final class SafeGalleryCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Badge badge;

  @NonNull
  public final RoundButton closeButton;

  @NonNull
  public final ShapeableImageView imageView;

  private SafeGalleryCardBinding(@NonNull View rootView, @NonNull Badge badge,
      @NonNull RoundButton closeButton, @NonNull ShapeableImageView imageView) {
    this.rootView = rootView;
    this.badge = badge;
    this.closeButton = closeButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeGalleryCardBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress; on failure it identifies the missing view, for
    // example R.id.closeButton when the badge is present but the button is not.
    int id;
    missingId: {
      id = R.id.badge;
      Badge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.closeButton;
      RoundButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new SafeGalleryCardBinding(rootView, badge, closeButton, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SafeGalleryCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is only an annotation and does not stop a null at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.safe_gallery_card, parent);
    return bind(parent);
  }
}
