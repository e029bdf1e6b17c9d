/*
 * Collects the image view layout's frame, shaped image, reload group, reload icon and locator text
 * into one object. Inflation adds the layout's views straight into a required parent and binds
 * that parent, so the root returned by getRoot is the caller's container, not a view created here.
 * bind fails with a NullPointerException naming the first of the five ids it cannot find.
 */
package com.quarolor.android.safe.image.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quarolor.android.safe.image.R;

public final class ViewImageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Space imageFrame;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final FrameLayout reloadGroup;

  @NonNull
  public final ImageView reloadIcon;

  @NonNull
  public final TextView urlLocator;

  private ViewImageViewBinding(@NonNull View rootView, @NonNull Space imageFrame,
      @NonNull ShapeableImageView imageView, @NonNull FrameLayout reloadGroup,
      @NonNull ImageView reloadIcon, @NonNull TextView urlLocator) {
    this.rootView = rootView;
    this.imageFrame = imageFrame;
    this.imageView = imageView;
    this.reloadGroup = reloadGroup;
    this.reloadIcon = reloadIcon;
    this.urlLocator = urlLocator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent", since both inflating into it
    // and binding it depend on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. Its return value is ignored because bind runs
    // on parent, whose children now include the layout's views.
    inflater.inflate(R.layout.view_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewImageViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. Each null result leaves this block with id set to the missing
    // view, and only a full set of five reaches the constructor.
    missingId: {
      id = R.id.imageFrame;
      Space imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.reloadGroup;
      FrameLayout reloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (reloadGroup == null) {
        break missingId;
      }

      id = R.id.reloadIcon;
      ImageView reloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (reloadIcon == null) {
        break missingId;
      }

      id = R.id.urlLocator;
      TextView urlLocator = ViewBindings.findChildViewById(rootView, id);
      if (urlLocator == null) {
        break missingId;
      }

      return new ViewImageViewBinding(rootView, imageFrame, imageView, reloadGroup, reloadIcon,
          urlLocator);
    }
    // For example, if urlLocator alone is absent, all four earlier lookups pass and the message
    // carries the resource name for R.id.urlLocator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
