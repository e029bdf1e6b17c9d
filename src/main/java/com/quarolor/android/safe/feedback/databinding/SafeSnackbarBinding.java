/*
 * Binds safe_snackbar, whose ConstraintLayout root holds an icon, a message text, an action text
 * and a Guideline. Callers can inflate it standalone or into a parent and get back a binding, or
 * bind an existing view. Every child is required, so a missing one makes bind throw
 * NullPointerException with its resource name.
 */
package com.quarolor.android.safe.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.feedback.R;

public final class SafeSnackbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  /**
   * A Guideline is a ConstraintLayout helper rather than a visible widget, yet bind still treats
   * it as required.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView snackbarIcon;

  @NonNull
  public final TextView text;

  private SafeSnackbarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
      @NonNull Guideline guideline, @NonNull ImageView snackbarIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.action = action;
    this.guideline = guideline;
    this.snackbarIcon = snackbarIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout params come only from
    // whoever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for parent but leaves attaching to
    // the check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.safe_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeSnackbarBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing required one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.snackbarIcon;
      ImageView snackbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (snackbarIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; a different root type makes this cast throw
      // ClassCastException after all four children were found.
      return new SafeSnackbarBinding((ConstraintLayout) rootView, action, guideline, snackbarIcon,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
