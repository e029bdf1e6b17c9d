/*
 * Declares the binding for the slider cell list item, holding the bound SliderCellItem and
 * offering inflate and bind factories for layout safe_databinding_item_slider_cell. It exposes no
 * public view field; the subclass keeps the root SliderCell itself.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.databindingdelegatekit.R;
import com.quarolor.android.safe.databindingdelegatekit.SliderCellItem;

public abstract class SafeDatabindingItemSliderCellBinding extends ViewDataBinding {
  /**
   * Written by the subclass setItem; getItem returns it, null until an item is set.
   */
  @Bindable
  protected SliderCellItem mItem;

  protected SafeDatabindingItemSliderCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the subclass, which stores the item, marks it dirty and requests a rebind.
   */
  public abstract void setItem(@Nullable SliderCellItem item);

  @Nullable
  public SliderCellItem getItem() {
    return mItem;
  }

  @NonNull
  public static SafeDatabindingItemSliderCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SafeDatabindingItemSliderCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SafeDatabindingItemSliderCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent and no attachment, so the caller adds the returned root view itself.
    return ViewDataBinding.<SafeDatabindingItemSliderCellBinding>inflateInternal(inflater, R.layout.safe_databinding_item_slider_cell, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static SafeDatabindingItemSliderCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot true, the inflated view is added to root.
    return ViewDataBinding.<SafeDatabindingItemSliderCellBinding>inflateInternal(inflater, R.layout.safe_databinding_item_slider_cell, root, attachToRoot, bindingComponent);
  }

  public static SafeDatabindingItemSliderCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SafeDatabindingItemSliderCellBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from this layout.
    return (SafeDatabindingItemSliderCellBinding)bind(bindingComponent, view, R.layout.safe_databinding_item_slider_cell);
  }
}
