/*
 * Binds the activity_hud layout to typed fields: an image and a message text under a SafeCardView
 * root. Both inflate overloads end in bind. bind looks up each required child under the root, then
 * either returns a binding holding them or throws NullPointerException naming the first one not
 * found.
 */
package com.quarolor.android.safe.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.card.SafeCardView;
import com.quarolor.android.safe.feedback.R;

public final class ActivityHudBinding implements ViewBinding {
  @NonNull
  private final SafeCardView rootView;

  @NonNull
  public final ImageView activityHudImage;

  @NonNull
  public final TextView messageText;

  /**
   * Only bind calls this, after every child was found, so both public fields are non-null.
   */
  private ActivityHudBinding(@NonNull SafeCardView rootView, @NonNull ImageView activityHudImage,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.activityHudImage = activityHudImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public SafeCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent without attaching
    // it. Attaching happens next, only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHudBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing required one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.activityHudImage;
      ImageView activityHudImage = ViewBindings.findChildViewById(rootView, id);
      if (activityHudImage == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root itself must be a SafeCardView, or this cast throws ClassCastException.
      return new ActivityHudBinding((SafeCardView) rootView, activityHudImage, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
