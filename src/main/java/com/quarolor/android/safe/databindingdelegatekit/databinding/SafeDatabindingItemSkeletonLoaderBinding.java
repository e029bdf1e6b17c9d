/*
 * Declares the binding for the skeleton loader list item: it holds the root SkeletonLoader view
 * and the bound SkeletonLoaderItem. Its inflate and bind factories all end in ViewDataBinding
 * calls for layout safe_databinding_item_skeleton_loader.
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
import com.quarolor.android.safe.databindingdelegatekit.SkeletonLoaderItem;
import com.quarolor.android.safe.loading.SkeletonLoader;

public abstract class SafeDatabindingItemSkeletonLoaderBinding extends ViewDataBinding {
  @NonNull
  public final SkeletonLoader skeletonLoader;

  /**
   * Written only by the subclass setItem, which also schedules the rebind; getItem reads it back.
   */
  @Bindable
  protected SkeletonLoaderItem mItem;

  protected SafeDatabindingItemSkeletonLoaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SkeletonLoader skeletonLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skeletonLoader = skeletonLoader;
  }

  public abstract void setItem(@Nullable SkeletonLoaderItem item);

  @Nullable
  public SkeletonLoaderItem getItem() {
    return mItem;
  }

  @NonNull
  public static SafeDatabindingItemSkeletonLoaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SafeDatabindingItemSkeletonLoaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SafeDatabindingItemSkeletonLoaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflated with no parent and not attached, so no parent layout params are applied.
    return ViewDataBinding.<SafeDatabindingItemSkeletonLoaderBinding>inflateInternal(inflater, R.layout.safe_databinding_item_skeleton_loader, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static SafeDatabindingItemSkeletonLoaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot true, LayoutInflater adds the new view to root.
    return ViewDataBinding.<SafeDatabindingItemSkeletonLoaderBinding>inflateInternal(inflater, R.layout.safe_databinding_item_skeleton_loader, root, attachToRoot, bindingComponent);
  }

  public static SafeDatabindingItemSkeletonLoaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SafeDatabindingItemSkeletonLoaderBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from this layout.
    return (SafeDatabindingItemSkeletonLoaderBinding)bind(bindingComponent, view, R.layout.safe_databinding_item_skeleton_loader);
  }
}
