/*
 * Binds dialog_layout, whose FrameLayout root holds a card with a title, a description, a scroll
 * area and two buttons in a container. bind mixes required and optional children: seven lookups
 * must succeed or it throws. barrier, ivIcon, ivImage and vImageBg are looked up but may be null,
 * so callers have to check those four before use. containerDialog is the root cast, not a child.
 */
package com.quarolor.android.safe.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.button.DefaultAlternateButton;
import com.quarolor.android.safe.button.DefaultMainButton;
import com.quarolor.android.safe.card.SafeCardView;
import com.quarolor.android.safe.container.SafeScrollView;
import com.quarolor.android.safe.feedback.R;

public final class DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Null when the inflated layout has no view with this id; bind does not reject that case.
   */
  @Nullable
  public final Barrier barrier;

  @NonNull
  public final DefaultMainButton btnPrimary;

  @NonNull
  public final DefaultAlternateButton btnSecondary;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final SafeCardView cardDialog;

  /**
   * Not a child: the same FrameLayout object as rootView.
   */
  @NonNull
  public final FrameLayout containerDialog;

  /**
   * Optional; may be null, as may ivImage and vImageBg below.
   */
  @Nullable
  public final ImageView ivIcon;

  @Nullable
  public final ImageView ivImage;

  @NonNull
  public final SafeScrollView scrollViewDialog;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @Nullable
  public final View vImageBg;

  private DialogLayoutBinding(@NonNull FrameLayout rootView, @Nullable Barrier barrier,
      @NonNull DefaultMainButton btnPrimary, @NonNull DefaultAlternateButton btnSecondary,
      @NonNull LinearLayout buttonsContainer, @NonNull SafeCardView cardDialog,
      @NonNull FrameLayout containerDialog, @Nullable ImageView ivIcon, @Nullable ImageView ivImage,
      @NonNull SafeScrollView scrollViewDialog, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle, @Nullable View vImageBg) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.buttonsContainer = buttonsContainer;
    this.cardDialog = cardDialog;
    this.containerDialog = containerDialog;
    this.ivIcon = ivIcon;
    this.ivImage = ivImage;
    this.scrollViewDialog = scrollViewDialog;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vImageBg = vImageBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The root joins parent only through the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing required one is reported by its resource name.
    int id;
    missingId: {
      // No null check follows: a missing barrier is stored as null, and id is simply overwritten
      // by the next lookup.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnPrimary;
      DefaultMainButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      DefaultAlternateButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cardDialog;
      SafeCardView cardDialog = ViewBindings.findChildViewById(rootView, id);
      if (cardDialog == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException. This variable and
      // the constructor's first argument refer to the same view.
      FrameLayout containerDialog = (FrameLayout) rootView;

      // Optional lookups never break, so id after them can only be reported for a later required
      // view. If ivIcon, ivImage and scrollViewDialog are all absent, the message names
      // scrollViewDialog.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.scrollViewDialog;
      SafeScrollView scrollViewDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDialog == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // vImageBg is the last lookup and is optional, so once tvTitle is found the method always
      // returns a binding.
      id = R.id.vImageBg;
      View vImageBg = ViewBindings.findChildViewById(rootView, id);

      return new DialogLayoutBinding((FrameLayout) rootView, barrier, btnPrimary, btnSecondary,
          buttonsContainer, cardDialog, containerDialog, ivIcon, ivImage, scrollViewDialog,
          tvDescription, tvTitle, vImageBg);
    }
    // id still holds the required view whose lookup failed, never an optional one, since optional
    // lookups cannot break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
