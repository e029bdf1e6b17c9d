/*
 * Declares the typed binding for the header view item layout, exposing the HeaderView it contains
 * and the HeaderViewItem it shows. Instances come from the static factories. They either inflate
 * the safe_databinding_item_header_view layout or bind an existing view against it, using
 * DataBindingUtil's default component when none is passed and casting the ViewDataBinding helpers'
 * result to this type. Callers then supply data through setItem, whose body a concrete subclass
 * provides, and getItem returns whatever was last stored in mItem.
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

import com.quarolor.android.safe.databindingdelegatekit.HeaderViewItem;
import com.quarolor.android.safe.databindingdelegatekit.R;
import com.quarolor.android.safe.header.HeaderView;

/**
 * The base class for the instance of an auto-generated bindings.
 */
public abstract class SafeDatabindingItemHeaderViewBinding extends ViewDataBinding {

    /**
     * Current item, null until a subclass stores one.
     */
    @Bindable
    protected HeaderViewItem mItem;

    /**
     * The HeaderView from the layout, passed in once through the constructor and never reassigned.
     */
    @NonNull
    public final HeaderView headerView;

    /**
     * _localFieldCount is forwarded to ViewDataBinding, which sizes its tracking of observed
     * fields from it.
     */
    protected SafeDatabindingItemHeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount, HeaderView headerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
    }

    public static SafeDatabindingItemHeaderViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SafeDatabindingItemHeaderViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (SafeDatabindingItemHeaderViewBinding)bind(component, view, R.layout.safe_databinding_item_header_view);
    }

    @NonNull
    public static SafeDatabindingItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater rules: when it is false, root only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SafeDatabindingItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SafeDatabindingItemHeaderViewBinding)inflateInternal(inflater, R.layout.safe_databinding_item_header_view, root, attachToRoot, component);
    }

    @NonNull
    public static SafeDatabindingItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SafeDatabindingItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false yields a detached view without parent layout params.
        return (SafeDatabindingItemHeaderViewBinding)inflateInternal(inflater, R.layout.safe_databinding_item_header_view, null, false, component);
    }

    /**
     * The subclass must store the item and schedule a rebind; this base class only declares the
     * method.
     */
    public abstract void setItem(@Nullable HeaderViewItem item);

    @Nullable
    public HeaderViewItem getItem() {
        return mItem;
    }
}
