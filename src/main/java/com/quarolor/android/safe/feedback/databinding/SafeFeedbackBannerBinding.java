/*
 * Binds safe_feedback_banner by inflating it into a caller-supplied container and then treating
 * that container as the root. bind resolves the icon, text and close button under the root.
 * getRoot returns the parent passed to inflate rather than a new view.
 */
package com.quarolor.android.safe.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.feedback.R;

public final class SafeFeedbackBannerBinding implements ViewBinding {
  /**
   * A plain View, because the root is whatever container the caller provides.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final ImageButton btnClose;

  private SafeFeedbackBannerBinding(@NonNull View rootView, @NonNull ImageView bannerIcon,
      @NonNull TextView bannerText, @NonNull ImageButton btnClose) {
    this.rootView = rootView;
    this.bannerIcon = bannerIcon;
    this.bannerText = bannerText;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeFeedbackBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked even though annotated @NonNull, since the annotation is not enforced at run time. A
    // null parent fails here with message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind finds them as its
    // descendants when it searches parent.
    inflater.inflate(R.layout.safe_feedback_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static SafeFeedbackBannerBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing required one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bannerIcon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.bannerText;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root.
      return new SafeFeedbackBannerBinding(rootView, bannerIcon, bannerText, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
