/*
 * Binds the butterbar_layout layout, whose root is a ButterBarView, to typed fields for a header,
 * an icon, a title, a description, scrolling content, a close button, and a primary button with
 * its container. inflate creates the view tree and bind resolves each child by id, so a binding
 * exists only when all eight looked-up children were found. rootContainer is not looked up: it is
 * the root view itself, so it and getRoot return the same object.
 */
package com.quarolor.android.safe.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.button.SmallDefaultMainButton;
import com.quarolor.android.safe.container.SafeScrollView;
import com.quarolor.android.safe.feedback.R;
import com.quarolor.android.safe.feedback.butterbar.ButterBarView;

public final class ButterbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ButterBarView rootView;

  @NonNull
  public final FrameLayout btnContainer;

  @NonNull
  public final SmallDefaultMainButton btnPrimary;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final SafeScrollView contentScrollView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ButterBarView rootContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, and bind is the only caller, so every field here has been checked non-null before
   * construction.
   */
  private ButterbarLayoutBinding(@NonNull ButterBarView rootView,
      @NonNull FrameLayout btnContainer, @NonNull SmallDefaultMainButton btnPrimary,
      @NonNull ImageButton closeButton, @NonNull SafeScrollView contentScrollView,
      @NonNull TextView descriptionTextView, @NonNull ConstraintLayout headerContainer,
      @NonNull ImageView iconImageView, @NonNull ButterBarView rootContainer,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.btnPrimary = btnPrimary;
    this.closeButton = closeButton;
    this.contentScrollView = contentScrollView;
    this.descriptionTextView = descriptionTextView;
    this.headerContainer = headerContainer;
    this.iconImageView = iconImageView;
    this.rootContainer = rootContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ButterBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static ButterbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are dropped until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButterbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attachToParent alone decides. When attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.butterbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButterbarLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing required one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order, and each one stores its id first, so on a break id names the
      // missing view. For example, if only closeButton is absent, btnContainer and btnPrimary
      // succeed and the exception message names closeButton.
      id = R.id.btnContainer;
      FrameLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      SmallDefaultMainButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      SafeScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // The root must be a ButterBarView; any other view type makes this cast throw
      // ClassCastException before titleTextView is checked.
      ButterBarView rootContainer = (ButterBarView) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ButterbarLayoutBinding((ButterBarView) rootView, btnContainer, btnPrimary,
          closeButton, contentScrollView, descriptionTextView, headerContainer, iconImageView,
          rootContainer, titleTextView);
    }
    // Reached only through a break. getResourceName turns the stored id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
