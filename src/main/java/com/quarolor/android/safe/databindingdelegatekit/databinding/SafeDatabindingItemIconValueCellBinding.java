/*
 * Abstract binding for the icon-value cell layout. It holds the bound IconValueCellItem and
 * provides static bind and inflate factories. Every factory ends in ViewDataBinding's bind or
 * inflateInternal with R.layout.safe_databinding_item_icon_value_cell and casts the result to this
 * type. The overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads that take one. A subclass supplies setItem, which stores
 * the item and schedules a rebind.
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

import com.quarolor.android.safe.databindingdelegatekit.IconValueCellItem;
import com.quarolor.android.safe.databindingdelegatekit.R;

public abstract class SafeDatabindingItemIconValueCellBinding extends ViewDataBinding {
    @Bindable
    protected IconValueCellItem mItem;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
     */
    protected SafeDatabindingItemIconValueCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public static SafeDatabindingItemIconValueCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SafeDatabindingItemIconValueCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public IconValueCellItem getItem() {
        return mItem;
    }

    @Deprecated
    public static SafeDatabindingItemIconValueCellBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Casts whatever ViewDataBinding.bind produces for this layout id, so the view must come
        // from this layout.
        return (SafeDatabindingItemIconValueCellBinding)bind(bindingComponent, view, R.layout.safe_databinding_item_icon_value_cell);
    }

    @Deprecated
    @NonNull
    public static SafeDatabindingItemIconValueCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies layout parameters, and the inflated view is added to it only when
        // attachToRoot is true.
        return (SafeDatabindingItemIconValueCellBinding)inflateInternal(inflater, R.layout.safe_databinding_item_icon_value_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SafeDatabindingItemIconValueCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SafeDatabindingItemIconValueCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the view is inflated detached and the caller must add
        // it to a hierarchy.
        return (SafeDatabindingItemIconValueCellBinding)inflateInternal(inflater, R.layout.safe_databinding_item_icon_value_cell, null, false, bindingComponent);
    }

    public abstract void setItem(@Nullable IconValueCellItem Item);
}
