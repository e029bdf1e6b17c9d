/*
 * Base binding type for the safe_databinding_item_image_icon_cell layout. It exposes the layout's
 * single ImageIconCell and a bindable ImageIconCellItem, and leaves setItem to a subclass. Every
 * inflate and bind factory passes that layout id to ViewDataBinding.inflateInternal or bind,
 * filling in DataBindingUtil.getDefaultComponent when no component is given.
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

import com.quarolor.android.safe.cell.ImageIconCell;
import com.quarolor.android.safe.databindingdelegatekit.ImageIconCellItem;
import com.quarolor.android.safe.databindingdelegatekit.R;

public abstract class SafeDatabindingItemImageIconCellBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned.
     */
    @NonNull
    public final ImageIconCell imageIconCell;
    /**
     * Written only by a subclass's setItem; getItem returns it as is, so it is null until an item
     * is set.
     */
    @Bindable
    protected ImageIconCellItem mItem;

    protected SafeDatabindingItemImageIconCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageIconCell imageIconCell) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIconCell = imageIconCell;
    }
    public abstract void setItem(@Nullable ImageIconCellItem item);
    @Nullable
    public ImageIconCellItem getItem() {
       return mItem;
    }
    @NonNull
    public static SafeDatabindingItemImageIconCellBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SafeDatabindingItemImageIconCellBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SafeDatabindingItemImageIconCellBinding>inflateInternal(inflater, R.layout.safe_databinding_item_image_icon_cell, root, attachToRoot, component);
    }
    @NonNull
    public static SafeDatabindingItemImageIconCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SafeDatabindingItemImageIconCellBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the inflated view is returned detached
        // and without parent layout params.
        return ViewDataBinding.<SafeDatabindingItemImageIconCellBinding>inflateInternal(inflater, R.layout.safe_databinding_item_image_icon_cell, null, false, component);
    }
    public static SafeDatabindingItemImageIconCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SafeDatabindingItemImageIconCellBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds to an already inflated view and casts the result to this type.
        return (SafeDatabindingItemImageIconCellBinding)bind(component, view, R.layout.safe_databinding_item_image_icon_cell);
    }
}
