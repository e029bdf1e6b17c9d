/*
 * Declares the binding type for the text-field cell layout, with one bindable TextFieldCellItem
 * variable. Callers get an instance through bind or inflate, and every overload resolves against
 * R.layout.safe_databinding_item_text_field_cell. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated ones. Setting the item is left to a
 * subclass, while getItem just returns the stored field.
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
import com.quarolor.android.safe.databindingdelegatekit.TextFieldCellItem;

public abstract class SafeDatabindingItemTextFieldCellBinding extends ViewDataBinding {
  /**
   * Holds the current item, which subclasses assign in setItem; it stays null until an item is
   * set.
   */
  @Bindable
  protected TextFieldCellItem mItem;

  protected SafeDatabindingItemTextFieldCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static SafeDatabindingItemTextFieldCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the text-field cell layout, because the returned
    // binding is the one mapped to that layout id.
    return (SafeDatabindingItemTextFieldCellBinding) bind(component, view, R.layout.safe_databinding_item_text_field_cell);
  }

  public static SafeDatabindingItemTextFieldCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SafeDatabindingItemTextFieldCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SafeDatabindingItemTextFieldCellBinding)inflateInternal(inflater, R.layout.safe_databinding_item_text_field_cell, root, attachToRoot, component);
  }

  @NonNull
  public static SafeDatabindingItemTextFieldCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SafeDatabindingItemTextFieldCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned root has no parent, so no container's
    // layout params are applied to it.
    return (SafeDatabindingItemTextFieldCellBinding)inflateInternal(inflater, R.layout.safe_databinding_item_text_field_cell, null, false, component);
  }

  @NonNull
  public static SafeDatabindingItemTextFieldCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implementations store the item and schedule a rebind so the view picks up its values.
   */
  public abstract void setItem(@Nullable TextFieldCellItem item);

  @Nullable
  public TextFieldCellItem getItem() {
    return mItem;
  }
}
