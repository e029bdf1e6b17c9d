/*
 * Binds the tooltip layout's views into typed fields, so callers reach the anchor, header, scroll
 * area, pagination text and buttons without repeated lookups. The layout is inflated straight into
 * a caller's parent, so that parent becomes the binding's root, and bind searches it for each
 * required child. Every field is set once in the private constructor. If any required child is
 * absent from the tree, bind throws rather than returning a partial binding.
 */
package com.quarolor.android.safe.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.container.SafeScrollView;
import com.quarolor.android.safe.feedback.R;

public final class TooltipLayoutBinding implements ViewBinding {
  /**
   * This is not the layout's own top view but whatever view bind was given, which after inflate is
   * the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Space anchor;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextButton leftButton;

  @NonNull
  public final TextButton rightButton;

  @NonNull
  public final SafeScrollView scrollView;

  @NonNull
  public final LinearLayout tooltipContainer;

  @NonNull
  public final TextView tvPagination;

  @NonNull
  public final TextView tvText;

  private TooltipLayoutBinding(@NonNull View rootView, @NonNull Space anchor,
      @NonNull FrameLayout buttonsContainer, @NonNull ImageButton closeButton,
      @NonNull LinearLayout headerContainer, @NonNull TextButton leftButton,
      @NonNull TextButton rightButton, @NonNull SafeScrollView scrollView,
      @NonNull LinearLayout tooltipContainer, @NonNull TextView tvPagination,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.buttonsContainer = buttonsContainer;
    this.closeButton = closeButton;
    this.headerContainer = headerContainer;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.scrollView = scrollView;
    this.tooltipContainer = tooltipContainer;
    this.tvPagination = tvPagination;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the layout's content is added to it rather than returned alone,
   * and the class offers no inflate without one.
   */
  @NonNull
  public static TooltipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so this check fails fast with the
    // message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so bind is then run on parent itself.
    inflater.inflate(R.layout.tooltip_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TooltipLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and the block is
    // left, id still names the view that was not found. The order below therefore decides which
    // missing view is reported when several are absent.
    missingId: {
      id = R.id.anchor;
      Space anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.leftButton;
      TextButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      TextButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      SafeScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tooltipContainer;
      LinearLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      id = R.id.tvPagination;
      TextView tvPagination = ViewBindings.findChildViewById(rootView, id);
      if (tvPagination == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // This is reached only when all ten lookups returned non-null views, which is what makes the
      // @NonNull fields hold.
      return new TooltipLayoutBinding(rootView, anchor, buttonsContainer, closeButton,
          headerContainer, leftButton, rightButton, scrollView, tooltipContainer, tvPagination,
          tvText);
    }
    // Turns the numeric id into its full resource name for the message. For example, a tree
    // holding anchor and buttonsContainer but no closeButton reaches here with id set to
    // R.id.closeButton and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
