package com.quarolor.android.safe.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.container.R;

/**
 * A view binding for the horizontal scroll container.
 */
public final class SafeHorizontalScrollContainerBinding implements ViewBinding {
  /**
   * The root view that backs this binding.
   */
  @NonNull
  private final View rootView;

  /**
   * The anchor space view.
   */
  @NonNull
  public final Space anchor;

  /**
   * The internal container layout of the horizontal scroll view.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * The view for the horizontal container's end scroll dim effect.
   */
  @NonNull
  public final View endDim;

  /**
   * The internal horizontal scroll view.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * The view for the horizontal container's start scroll dim effect.
   */
  @NonNull
  public final View startDim;

  /**
   * Creates a new binding for the horizontal scroll container.
   *
   * @param rootView The root view for the binding.
   * @param anchor The anchor for the binding.
   * @param container The container for the binding.
   * @param endDim The end dim for the binding.
   * @param horizontalScrollView The horizontal scroll view for the binding.
   * @param startDim The start dim for the binding.
   */
  private SafeHorizontalScrollContainerBinding(@NonNull View rootView, @NonNull Space anchor,
      @NonNull LinearLayout container, @NonNull View endDim, @NonNull HorizontalScrollView
      horizontalScrollView, @NonNull View startDim) {
    // Only bind calls this, after every view has been found non-null.
    this.rootView = rootView;
    this.anchor = anchor;
    this.container = container;
    this.endDim = endDim;
    this.horizontalScrollView = horizontalScrollView;
    this.startDim = startDim;
  }

  /**
   * Binds a view to this binding.
   *
   * @param rootView The root view for the binding.
   * @return The binding for the given root view.
   */
  @NonNull
  public static SafeHorizontalScrollContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Any failed lookup breaks out of this block with id still naming that view. The block returns
    // on success, so the code after it runs only on failure.
    missingId: {
      // Views are checked in this order, so only the first missing one is reported.
      id = R.id.anchor;
      Space anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.endDim;
      View endDim = ViewBindings.findChildViewById(rootView, id);
      if (endDim == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.startDim;
      View startDim = ViewBindings.findChildViewById(rootView, id);
      if (startDim == null) {
        break missingId;
      }

      return new SafeHorizontalScrollContainerBinding(rootView, anchor, container, endDim,
          horizontalScrollView, startDim);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates a view and binds it to this binding.
   *
   * @param inflater The layout inflater to use to inflate the view.
   * @param parent The parent view for the inflated view.
   * @return The bound inflated view.
   */
  @NonNull
  public static SafeHorizontalScrollContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check throws even when a caller ignores the annotation. Without a parent, the inflated
    // views have nowhere to attach.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the layout to parent, so parent is the root
    // that bind searches and returns.
    inflater.inflate(R.layout.safe_horizontal_scroll_container, parent);
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
