/*
 * Binds a map-marker layout that is inflated directly into a caller's parent. It exposes eleven
 * views: six plain Views, a ShadowableView background, an ImageView, a ShapeableImageView, a
 * TextView and a Space. inflate adds the layout's views to the parent and hands that parent to
 * bind, so the parent is the root that getRoot returns. bind looks each id up in alphabetical
 * order and stops at the first that is absent, throwing a NullPointerException that names it. A
 * binding is built only when all eleven are found.
 */
package com.quarolor.android.safe.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quarolor.android.safe.map.R;
import com.quarolor.android.safe.map.ShadowableView;

public final class SafeMapMarkerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View lightsOnDisk;

  @NonNull
  public final ShadowableView markerBackground;

  @NonNull
  public final ImageView markerIcon;

  @NonNull
  public final ShapeableImageView markerImage;

  @NonNull
  public final View markerImageBackground;

  @NonNull
  public final View markerPointer;

  @NonNull
  public final View markerStroke;

  @NonNull
  public final TextView markerText;

  @NonNull
  public final View sirenInnerDisk;

  @NonNull
  public final View sirenOuterDisk;

  @NonNull
  public final Space supplementaryElementAnchor;

  private SafeMapMarkerBinding(@NonNull View rootView, @NonNull View lightsOnDisk,
      @NonNull ShadowableView markerBackground, @NonNull ImageView markerIcon,
      @NonNull ShapeableImageView markerImage, @NonNull View markerImageBackground,
      @NonNull View markerPointer, @NonNull View markerStroke, @NonNull TextView markerText,
      @NonNull View sirenInnerDisk, @NonNull View sirenOuterDisk,
      @NonNull Space supplementaryElementAnchor) {
    this.rootView = rootView;
    this.lightsOnDisk = lightsOnDisk;
    this.markerBackground = markerBackground;
    this.markerIcon = markerIcon;
    this.markerImage = markerImage;
    this.markerImageBackground = markerImageBackground;
    this.markerPointer = markerPointer;
    this.markerStroke = markerStroke;
    this.markerText = markerText;
    this.sirenInnerDisk = sirenInnerDisk;
    this.sirenOuterDisk = sirenOuterDisk;
    this.supplementaryElementAnchor = supplementaryElementAnchor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, since the layout attaches into it and it then
    // becomes the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.safe_map_marker, parent);
    return bind(parent);
  }

  @NonNull
  public static SafeMapMarkerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks to the throw below with id still set to that lookup's resource.
    // For example, if markerIcon and markerText are both absent, markerIcon is checked first, so
    // only its name is reported.
    missingId: {
      id = R.id.lightsOnDisk;
      View lightsOnDisk = ViewBindings.findChildViewById(rootView, id);
      if (lightsOnDisk == null) {
        break missingId;
      }

      id = R.id.markerBackground;
      // findChildViewById returns an unchecked generic type, so each assignment casts. If the
      // layout gave this id a view that is not a ShadowableView, bind would throw
      // ClassCastException here instead of the missing-id exception.
      ShadowableView markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.markerIcon;
      ImageView markerIcon = ViewBindings.findChildViewById(rootView, id);
      if (markerIcon == null) {
        break missingId;
      }

      id = R.id.markerImage;
      ShapeableImageView markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      id = R.id.markerImageBackground;
      View markerImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerImageBackground == null) {
        break missingId;
      }

      id = R.id.markerPointer;
      View markerPointer = ViewBindings.findChildViewById(rootView, id);
      if (markerPointer == null) {
        break missingId;
      }

      id = R.id.markerStroke;
      View markerStroke = ViewBindings.findChildViewById(rootView, id);
      if (markerStroke == null) {
        break missingId;
      }

      id = R.id.markerText;
      TextView markerText = ViewBindings.findChildViewById(rootView, id);
      if (markerText == null) {
        break missingId;
      }

      id = R.id.sirenInnerDisk;
      View sirenInnerDisk = ViewBindings.findChildViewById(rootView, id);
      if (sirenInnerDisk == null) {
        break missingId;
      }

      id = R.id.sirenOuterDisk;
      View sirenOuterDisk = ViewBindings.findChildViewById(rootView, id);
      if (sirenOuterDisk == null) {
        break missingId;
      }

      id = R.id.supplementaryElementAnchor;
      Space supplementaryElementAnchor = ViewBindings.findChildViewById(rootView, id);
      if (supplementaryElementAnchor == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameter list, where several neighbours share
      // the type View. Swapping two of them would still compile but bind the wrong views.
      return new SafeMapMarkerBinding(rootView, lightsOnDisk, markerBackground, markerIcon,
          markerImage, markerImageBackground, markerPointer, markerStroke, markerText,
          sirenInnerDisk, sirenOuterDisk, supplementaryElementAnchor);
    }
    // This line is reached only through a break, so id is always one that was looked up and found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
