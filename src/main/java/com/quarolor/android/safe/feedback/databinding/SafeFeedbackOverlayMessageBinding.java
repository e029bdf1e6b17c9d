/*
 * Binds safe_feedback_overlay_message into a caller-supplied container: inflate adds the layout's
 * views to parent, and bind then treats parent as the root. bind resolves six required children in
 * a fixed order and stops at the first absent one: a content ConstraintLayout, an icon, a text
 * container LinearLayout, two text views and a small alternate button. Nothing is optional, so a
 * returned binding has every field non-null.
 */
package com.quarolor.android.safe.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.button.SmallDefaultAlternateButton;
import com.quarolor.android.safe.feedback.R;

public final class SafeFeedbackOverlayMessageBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SmallDefaultAlternateButton overlayButton;

  @NonNull
  public final ConstraintLayout overlayContent;

  @NonNull
  public final ImageView overlayIcon;

  @NonNull
  public final TextView overlaySubText;

  @NonNull
  public final TextView overlayText;

  @NonNull
  public final LinearLayout overlayTextContainer;

  private SafeFeedbackOverlayMessageBinding(@NonNull View rootView,
      @NonNull SmallDefaultAlternateButton overlayButton,
      @NonNull ConstraintLayout overlayContent, @NonNull ImageView overlayIcon,
      @NonNull TextView overlaySubText, @NonNull TextView overlayText,
      @NonNull LinearLayout overlayTextContainer) {
    this.rootView = rootView;
    this.overlayButton = overlayButton;
    this.overlayContent = overlayContent;
    this.overlayIcon = overlayIcon;
    this.overlaySubText = overlaySubText;
    this.overlayText = overlayText;
    this.overlayTextContainer = overlayTextContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeFeedbackOverlayMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with message "parent", because this overload has no other
    // place to attach the inflated views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.safe_feedback_overlay_message, parent);
    // Binds to parent, not to an inflated root. The new views were attached to parent, so getRoot
    // afterwards returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static SafeFeedbackOverlayMessageBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing required one is reported by its resource name.
    int id;
    missingId: {
      // Order matters only for the error: if overlayIcon and overlayText are both missing,
      // overlayIcon is checked first and is the one named.
      id = R.id.overlayButton;
      SmallDefaultAlternateButton overlayButton = ViewBindings.findChildViewById(rootView, id);
      if (overlayButton == null) {
        break missingId;
      }

      id = R.id.overlayContent;
      ConstraintLayout overlayContent = ViewBindings.findChildViewById(rootView, id);
      if (overlayContent == null) {
        break missingId;
      }

      id = R.id.overlayIcon;
      ImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      id = R.id.overlaySubText;
      TextView overlaySubText = ViewBindings.findChildViewById(rootView, id);
      if (overlaySubText == null) {
        break missingId;
      }

      id = R.id.overlayText;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = R.id.overlayTextContainer;
      LinearLayout overlayTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayTextContainer == null) {
        break missingId;
      }

      return new SafeFeedbackOverlayMessageBinding(rootView, overlayButton, overlayContent,
          overlayIcon, overlaySubText, overlayText, overlayTextContainer);
    }
    // Converts the failed id into its full package:type/entry name, for example one ending in
    // id/overlayText, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
