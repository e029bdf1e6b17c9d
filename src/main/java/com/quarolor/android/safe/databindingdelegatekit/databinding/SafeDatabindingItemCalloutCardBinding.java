/*
 * Declares the typed binding for the callout card item layout: a caller gets one by inflating that
 * layout or by binding an existing view against it, then passes a CalloutCardItem through setItem.
 * Each static factory ends in one of two ViewDataBinding helpers with the same layout id. When no
 * component is given it uses DataBindingUtil's default one, and the cast returns this type to the
 * caller. The item is held in mItem and read back by getItem, while writing it onto the views is
 * left to the concrete subclass.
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

import com.quarolor.android.safe.card.CalloutCard;
import com.quarolor.android.safe.databindingdelegatekit.CalloutCardItem;
import com.quarolor.android.safe.databindingdelegatekit.R;

/**
 * The base class for the instance of an auto-generated bindings.
 */
public abstract class SafeDatabindingItemCalloutCardBinding extends ViewDataBinding {

    /**
     * Current item, null until the subclass stores one in setItem; the subclass reads it again on
     * every rebind.
     */
    @Bindable
    protected CalloutCardItem mItem;

    /**
     * The CalloutCard taken from the layout, handed in once by the subclass constructor and never
     * reassigned.
     */
    @NonNull
    public final CalloutCard calloutCard;

    /**
     * _localFieldCount is forwarded to ViewDataBinding, which sizes its tracking of observed
     * fields from it.
     */
    protected SafeDatabindingItemCalloutCardBinding(Object _bindingComponent, View _root, int _localFieldCount, CalloutCard calloutCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calloutCard = calloutCard;
    }

    public static SafeDatabindingItemCalloutCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SafeDatabindingItemCalloutCardBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (SafeDatabindingItemCalloutCardBinding)bind(component, view, R.layout.safe_databinding_item_callout_card);
    }

    /**
     * attachToRoot follows LayoutInflater rules: when it is false, root only supplies layout
     * params.
     */
    @NonNull
    public static SafeDatabindingItemCalloutCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SafeDatabindingItemCalloutCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SafeDatabindingItemCalloutCardBinding)inflateInternal(inflater, R.layout.safe_databinding_item_callout_card, root, attachToRoot, component);
    }

    @NonNull
    public static SafeDatabindingItemCalloutCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SafeDatabindingItemCalloutCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false gives a detached view that has no parent layout
        // params.
        return (SafeDatabindingItemCalloutCardBinding)inflateInternal(inflater, R.layout.safe_databinding_item_callout_card, null, false, component);
    }

    public abstract void setItem(@Nullable CalloutCardItem item);

    @Nullable
    public CalloutCardItem getItem() {
        return mItem;
    }
}
