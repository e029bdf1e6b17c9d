/*
 * Binds the safe_viewstub_calloutcard_area layout, whose root is a FrameLayout that contains a
 * CalloutCard. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent afterwards, and then pass the new root to bind. bind requires the callout card child and
 * reuses the root itself as calloutCardSection, so that field and getRoot return the same
 * FrameLayout.
 */
package com.quarolor.android.safe.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.card.CalloutCard;
import com.quarolor.android.safe.template.R;

public final class SafeViewstubCalloutcardAreaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalloutCard calloutCard;

  /**
   * Holds the same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final FrameLayout calloutCardSection;

  private SafeViewstubCalloutcardAreaBinding(@NonNull FrameLayout rootView,
      @NonNull CalloutCard calloutCard, @NonNull FrameLayout calloutCardSection) {
    this.rootView = rootView;
    this.calloutCard = calloutCard;
    this.calloutCardSection = calloutCardSection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeViewstubCalloutcardAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeViewstubCalloutcardAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for the root's layout params, while
    // the attach is done by hand below. Because of that, parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.safe_viewstub_calloutcard_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeViewstubCalloutcardAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.calloutCard;
      CalloutCard calloutCard = ViewBindings.findChildViewById(rootView, id);
      if (calloutCard == null) {
        break missingId;
      }

      // calloutCardSection is the root itself rather than a looked-up child. The cast throws
      // ClassCastException when the root is not a FrameLayout, but only after the callout card has
      // been found.
      FrameLayout calloutCardSection = (FrameLayout) rootView;

      return new SafeViewstubCalloutcardAreaBinding((FrameLayout) rootView, calloutCard,
          calloutCardSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
