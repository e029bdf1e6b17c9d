/*
 * Collects the five star image views of a rating row from an inflated hierarchy and keeps them
 * with the root view. bind looks the stars up in field order (fifth, first, fourth, second, third)
 * and throws on the first one it cannot find. inflate attaches the layout to a parent and binds
 * that parent.
 */
package com.amazon.kfb.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amazon.kfb.install.R;

public final class ViewStarRatingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView fifthStar;

  @NonNull
  public final ImageView firstStar;

  @NonNull
  public final ImageView fourthStar;

  @NonNull
  public final ImageView secondStar;

  @NonNull
  public final ImageView thirdStar;

  private ViewStarRatingBinding(@NonNull View rootView, @NonNull ImageView fifthStar,
      @NonNull ImageView firstStar, @NonNull ImageView fourthStar, @NonNull ImageView secondStar,
      @NonNull ImageView thirdStar) {
    this.rootView = rootView;
    this.fifthStar = fifthStar;
    this.firstStar = firstStar;
    this.fourthStar = fourthStar;
    this.secondStar = secondStar;
    this.thirdStar = thirdStar;
  }

  @NonNull
  public static ViewStarRatingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that star's id, so getResourceName
    // reports the missing star; if the fifth star is missing, no other lookup runs.
    missingId: {
      id = R.id.fifthStar;
      ImageView fifthStar = ViewBindings.findChildViewById(rootView, id);
      if (fifthStar == null) {
        break missingId;
      }

      id = R.id.firstStar;
      ImageView firstStar = ViewBindings.findChildViewById(rootView, id);
      if (firstStar == null) {
        break missingId;
      }

      id = R.id.fourthStar;
      ImageView fourthStar = ViewBindings.findChildViewById(rootView, id);
      if (fourthStar == null) {
        break missingId;
      }

      id = R.id.secondStar;
      ImageView secondStar = ViewBindings.findChildViewById(rootView, id);
      if (secondStar == null) {
        break missingId;
      }

      id = R.id.thirdStar;
      ImageView thirdStar = ViewBindings.findChildViewById(rootView, id);
      if (thirdStar == null) {
        break missingId;
      }

      return new ViewStarRatingBinding(rootView, fifthStar, firstStar, fourthStar, secondStar,
          thirdStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewStarRatingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit null check gives a NullPointerException named "parent", even though the
    // parameter is marked non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the layout to it, and the parent, not a new view, becomes
    // rootView.
    inflater.inflate(R.layout.view_star_rating, parent);
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
