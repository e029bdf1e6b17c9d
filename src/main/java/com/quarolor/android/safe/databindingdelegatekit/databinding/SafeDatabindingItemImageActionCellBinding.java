/*
 * Abstract binding for the image action cell layout. It keeps the bound ImageActionCellItem and
 * exposes the cell view as a public final field set once by the constructor. The static bind and
 * inflate factories all end in ViewDataBinding's bind or inflateInternal with
 * R.layout.safe_databinding_item_image_action_cell and cast the result to this type. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that
 * take one.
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

import com.quarolor.android.safe.cell.ImageActionCell;
import com.quarolor.android.safe.databindingdelegatekit.ImageActionCellItem;
import com.quarolor.android.safe.databindingdelegatekit.R;

public abstract class SafeDatabindingItemImageActionCellBinding extends ViewDataBinding {
    @Bindable
    protected ImageActionCellItem mItem;
    /**
     * Set once by the constructor from the view the subclass locates, so callers can reach the
     * cell directly without findViewById.
     */
    @NonNull
    public final ImageActionCell imageActionCell;

    /**
     * The subclass passes the located ImageActionCell here, along with the number of observable
     * slots it will register.
     */
    protected SafeDatabindingItemImageActionCellBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageActionCell imageActionCell) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageActionCell = imageActionCell;
    }
    public static SafeDatabindingItemImageActionCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SafeDatabindingItemImageActionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public ImageActionCellItem getItem() {
        return mItem;
    }

    @Deprecated
    public static SafeDatabindingItemImageActionCellBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Casts whatever ViewDataBinding.bind builds for this layout id, so the view passed in
        // must come from this layout.
        return (SafeDatabindingItemImageActionCellBinding)bind(bindingComponent, view, R.layout.safe_databinding_item_image_action_cell);
    }

    @Deprecated
    @NonNull
    public static SafeDatabindingItemImageActionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies layout parameters, and the inflated view is added to it only when
        // attachToRoot is true.
        return (SafeDatabindingItemImageActionCellBinding)inflateInternal(inflater, R.layout.safe_databinding_item_image_action_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SafeDatabindingItemImageActionCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SafeDatabindingItemImageActionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses a null parent and attachToRoot false, so the view comes back detached and the
        // caller must add it.
        return (SafeDatabindingItemImageActionCellBinding)inflateInternal(inflater, R.layout.safe_databinding_item_image_action_cell, null, false, bindingComponent);
    }

    /**
     * Implementations store the item and schedule a rebind of the cell.
     */
    public abstract void setItem(@Nullable ImageActionCellItem Item);
}
