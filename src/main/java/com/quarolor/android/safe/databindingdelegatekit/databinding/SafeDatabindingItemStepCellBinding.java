/*
 * Declares the binding for the step-cell item layout. It exposes that layout's StepCell view and a
 * bindable StepCellItem. Static factories either inflate the layout or bind a view that is already
 * inflated. The short inflate and bind overloads fill in DataBindingUtil's default component and
 * forward to the overloads that take a component, which pass the layout id to ViewDataBinding. The
 * concrete subclass supplies setItem and the actual view updates.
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

import com.quarolor.android.safe.cell.StepCell;
import com.quarolor.android.safe.databindingdelegatekit.R;
import com.quarolor.android.safe.databindingdelegatekit.StepCellItem;

public abstract class SafeDatabindingItemStepCellBinding extends ViewDataBinding {
  @NonNull
  public final StepCell stepCell;

  /**
   * Written by the subclass's setItem and returned unchanged by getItem; null means the cell is
   * bound with no item.
   */
  @Bindable
  protected StepCellItem mItem;

  protected SafeDatabindingItemStepCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StepCell stepCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepCell = stepCell;
  }

  /**
   * Implementations store the item and schedule a rebind, so the cell's views change on the next
   * binding pass.
   */
  public abstract void setItem(@Nullable StepCellItem item);

  @Nullable
  public StepCellItem getItem() {
    return mItem;
  }

  public static SafeDatabindingItemStepCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, as the null, false arguments below show, so no
   * parent layout params are applied to the root.
   */
  public static SafeDatabindingItemStepCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SafeDatabindingItemStepCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SafeDatabindingItemStepCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the step-cell layout with the given parent and attach flag and
    // returns the binding the library creates for that layout id.
    return ViewDataBinding.<SafeDatabindingItemStepCellBinding>inflateInternal(inflater, R.layout.safe_databinding_item_step_cell, root, attachToRoot, component);
  }

  @Deprecated
  public static SafeDatabindingItemStepCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SafeDatabindingItemStepCellBinding>inflateInternal(inflater, R.layout.safe_databinding_item_step_cell, null, false, component);
  }

  @Deprecated
  public static SafeDatabindingItemStepCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds when the view was inflated from this layout, because the layout id
    // decides which binding class is returned.
    return (SafeDatabindingItemStepCellBinding)bind(component, view, R.layout.safe_databinding_item_step_cell);
  }
}
