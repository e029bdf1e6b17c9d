/*
 * Binds the callout card layout's icon, subtitle text and title text to typed fields. bind
 * searches the given root for each in order and stops at the first miss, throwing an exception
 * built from that view's resource name. Otherwise all three fields are set once and never change.
 * inflate adds the layout to a parent and binds against it.
 */
package com.quarolor.android.safe.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.card.R;

public final class ViewCalloutCardLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleSubText;

  @NonNull
  public final TextView titleText;

  private ViewCalloutCardLayoutBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull TextView titleSubText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleSubText = titleSubText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalloutCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The break skips the constructor call; since lookups run icon, then subtitle, then title, a
    // layout lacking both text views reports only titleSubText.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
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

      return new ViewCalloutCardLayoutBinding(rootView, iconView, titleSubText, titleText);
    }
    // getResourceName resolves the ID left in id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCalloutCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_callout_card_layout, parent);
    return bind(parent);
  }
}
