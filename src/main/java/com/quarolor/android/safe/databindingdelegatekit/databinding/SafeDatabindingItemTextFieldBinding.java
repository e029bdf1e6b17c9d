/*
 * Declares the binding for the text-field item layout. It holds a bindable TextFieldItem and
 * offers static factories that inflate the layout or bind an existing view. Unlike the step-cell
 * binding it exposes no view fields, so callers reach the views only through the root. The short
 * overloads supply DataBindingUtil's default component and forward to the component-taking ones,
 * which pass the layout id to ViewDataBinding. The subclass implements setItem and all view
 * updates.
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
import com.quarolor.android.safe.databindingdelegatekit.TextFieldItem;

public abstract class SafeDatabindingItemTextFieldBinding extends ViewDataBinding {

  /**
   * Written by the subclass's setItem and returned by getItem; the subclass also reads it at the
   * moment typed text is pushed back into the item.
   */
  @Bindable
  protected TextFieldItem mItem;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, passed straight to
   * ViewDataBinding.
   */
  protected SafeDatabindingItemTextFieldBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable TextFieldItem item);

  @Nullable
  public TextFieldItem getItem() {
    return mItem;
  }

  public static SafeDatabindingItemTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SafeDatabindingItemTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SafeDatabindingItemTextFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SafeDatabindingItemTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the text-field layout and returns the binding the library creates for that layout
    // id.
    return ViewDataBinding.<SafeDatabindingItemTextFieldBinding>inflateInternal(inflater, R.layout.safe_databinding_item_text_field, root, attachToRoot, component);
  }

  @Deprecated
  public static SafeDatabindingItemTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the inflated root gets no layout params from a parent.
    return ViewDataBinding.<SafeDatabindingItemTextFieldBinding>inflateInternal(inflater, R.layout.safe_databinding_item_text_field, null, false, component);
  }

  @Deprecated
  public static SafeDatabindingItemTextFieldBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SafeDatabindingItemTextFieldBinding)bind(component, view, R.layout.safe_databinding_item_text_field);
  }
}
