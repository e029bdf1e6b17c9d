/*
 * Declares the typed binding for the description area item layout, through which a
 * DescriptionAreaItem is shown. Each static factory ends in ViewDataBinding's bind or
 * inflateInternal with the safe_databinding_item_description_area layout id. When the caller gives
 * no component it uses DataBindingUtil's default one, and the result is cast to this type. No view
 * field is exposed, so callers work only through setItem, which a subclass implements, and
 * getItem, which reads mItem.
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

import com.quarolor.android.safe.databindingdelegatekit.DescriptionAreaItem;
import com.quarolor.android.safe.databindingdelegatekit.R;

/**
 * The base class for the instance of an auto-generated bindings.
 */
public abstract class SafeDatabindingItemDescriptionAreaBinding extends ViewDataBinding {

    /**
     * Current item, null until the subclass stores one in setItem; the subclass rereads it on each
     * rebind.
     */
    @Bindable
    protected DescriptionAreaItem mItem;

    /**
     * Takes no view arguments because this binding keeps no public reference to any view in the
     * layout.
     */
    protected SafeDatabindingItemDescriptionAreaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static SafeDatabindingItemDescriptionAreaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SafeDatabindingItemDescriptionAreaBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (SafeDatabindingItemDescriptionAreaBinding)bind(component, view, R.layout.safe_databinding_item_description_area);
    }

    @NonNull
    public static SafeDatabindingItemDescriptionAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root is used only to supply layout params for the inflated
        // view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SafeDatabindingItemDescriptionAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SafeDatabindingItemDescriptionAreaBinding)inflateInternal(inflater, R.layout.safe_databinding_item_description_area, root, attachToRoot, component);
    }

    @NonNull
    public static SafeDatabindingItemDescriptionAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SafeDatabindingItemDescriptionAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false returns a detached view without parent layout
        // params.
        return (SafeDatabindingItemDescriptionAreaBinding)inflateInternal(inflater, R.layout.safe_databinding_item_description_area, null, false, component);
    }

    /**
     * The subclass must store the item and schedule a rebind; this base class only declares the
     * method.
     */
    public abstract void setItem(@Nullable DescriptionAreaItem item);

    @Nullable
    public DescriptionAreaItem getItem() {
        return mItem;
    }
}
