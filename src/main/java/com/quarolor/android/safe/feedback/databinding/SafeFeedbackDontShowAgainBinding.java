/*
 * Binds safe_feedback_dont_show_again into a caller-supplied container: inflate attaches the
 * layout's views to parent and binds with parent as root. The binding exposes a checkbox, an
 * AccurateWidthTextView, a ConstraintLayout container and a divider. All four are required, so any
 * one missing makes bind throw NullPointerException naming it.
 */
package com.quarolor.android.safe.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.feedback.R;
import com.quarolor.android.safe.feedback.dialog.AccurateWidthTextView;

public final class SafeFeedbackDontShowAgainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AccurateWidthTextView btnDontShowAgain;

  @NonNull
  public final CheckBox cbDontShowAgain;

  /**
   * Found as a child under the root, so it is a separate view from rootView, which is the parent
   * given to inflate.
   */
  @NonNull
  public final ConstraintLayout containerDontShowAgain;

  @NonNull
  public final View divider;

  private SafeFeedbackDontShowAgainBinding(@NonNull View rootView,
      @NonNull AccurateWidthTextView btnDontShowAgain, @NonNull CheckBox cbDontShowAgain,
      @NonNull ConstraintLayout containerDontShowAgain, @NonNull View divider) {
    this.rootView = rootView;
    this.btnDontShowAgain = btnDontShowAgain;
    this.cbDontShowAgain = cbDontShowAgain;
    this.containerDontShowAgain = containerDontShowAgain;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeFeedbackDontShowAgainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is not enforced at run time. A null parent fails here with
    // message "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no flag attaches the views to it and returns parent
    // itself. The return value is therefore ignored, and bind receives parent directly.
    inflater.inflate(R.layout.safe_feedback_dont_show_again, parent);
    return bind(parent);
  }

  @NonNull
  public static SafeFeedbackDontShowAgainBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing required one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnDontShowAgain;
      AccurateWidthTextView btnDontShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnDontShowAgain == null) {
        break missingId;
      }

      id = R.id.cbDontShowAgain;
      CheckBox cbDontShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbDontShowAgain == null) {
        break missingId;
      }

      id = R.id.containerDontShowAgain;
      ConstraintLayout containerDontShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (containerDontShowAgain == null) {
        break missingId;
      }

      // Last required lookup. If, say, only divider is missing, the first three succeed and the
      // message names divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new SafeFeedbackDontShowAgainBinding(rootView, btnDontShowAgain, cbDontShowAgain,
          containerDontShowAgain, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
