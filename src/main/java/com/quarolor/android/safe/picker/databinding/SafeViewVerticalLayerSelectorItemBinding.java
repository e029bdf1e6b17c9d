/*
 * Binds a selector item layout whose root is a ConstraintLayout. Unlike bindings that merge into a
 * parent, inflate always creates the root detached and only then adds it to the parent if asked.
 * bind casts the root itself to ConstraintLayout, so the layer field and getRoot refer to the same
 * object.
 */
package com.quarolor.android.safe.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.picker.R;

public final class SafeViewVerticalLayerSelectorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ConstraintLayout layer;

  private SafeViewVerticalLayerSelectorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull ImageView indicator,
      @NonNull ConstraintLayout layer) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.indicator = indicator;
    this.layer = layer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeViewVerticalLayerSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to generate layout params from, and the
    // root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeViewVerticalLayerSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a given parent supply layout params without the
    // inflater adding the view. Attaching is then done explicitly, and attachToParent true needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.safe_view_vertical_layer_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeViewVerticalLayerSelectorItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root itself is the layer view, so no lookup is needed. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout layer = (ConstraintLayout) rootView;

      return new SafeViewVerticalLayerSelectorItemBinding((ConstraintLayout) rootView, checkBox,
          indicator, layer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
