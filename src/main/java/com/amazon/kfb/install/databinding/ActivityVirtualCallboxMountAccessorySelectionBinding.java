/*
 * Holds the views of the mount-accessory selection screen and a slot for its view model. A
 * subclass passes in views already located in the layout, plus its observed-field count, which go
 * on to ViewDataBinding.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityVirtualCallboxMountAccessorySelectionBinding extends ViewDataBinding {

    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;
    /**
     * Protected so the subclass setter can store the view model. Nothing in this class reads it.
     */
    protected com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxMountAccessorySelectionViewModel mViewModel;

    protected ActivityVirtualCallboxMountAccessorySelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.area.DescriptionArea descriptionArea
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.quarolor.android.safe.toolbar.SafeToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionArea = descriptionArea;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
