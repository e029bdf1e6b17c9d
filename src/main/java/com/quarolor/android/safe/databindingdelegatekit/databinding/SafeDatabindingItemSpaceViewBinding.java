/*
 * Declares the binding for the space list item, holding the bound SpaceItem and offering inflate
 * and bind factories for layout safe_databinding_item_space_view. It exposes no public view field;
 * the subclass keeps the root Space view privately.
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
import com.quarolor.android.safe.databindingdelegatekit.SpaceItem;

public abstract class SafeDatabindingItemSpaceViewBinding extends ViewDataBinding {
  /**
   * Set by the subclass setItem; getItem returns it, null until set.
   */
  @Bindable
  protected SpaceItem mItem;

  protected SafeDatabindingItemSpaceViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the item without scheduling any rebind.
   */
  public abstract void setItem(@Nullable SpaceItem item);

  @Nullable
  public SpaceItem getItem() {
    return mItem;
  }

  @NonNull
  public static SafeDatabindingItemSpaceViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SafeDatabindingItemSpaceViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SafeDatabindingItemSpaceViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent and no attachment; the caller places the returned root.
    return ViewDataBinding.<SafeDatabindingItemSpaceViewBinding>inflateInternal(inflater, R.layout.safe_databinding_item_space_view, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static SafeDatabindingItemSpaceViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot true, the inflated view is added to root.
    return ViewDataBinding.<SafeDatabindingItemSpaceViewBinding>inflateInternal(inflater, R.layout.safe_databinding_item_space_view, root, attachToRoot, bindingComponent);
  }

  public static SafeDatabindingItemSpaceViewBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SafeDatabindingItemSpaceViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from this layout.
    return (SafeDatabindingItemSpaceViewBinding)bind(bindingComponent, view, R.layout.safe_databinding_item_space_view);
  }
}
