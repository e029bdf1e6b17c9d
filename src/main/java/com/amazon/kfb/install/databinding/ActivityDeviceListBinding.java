/*
 * Abstract base that holds the device list layout's toolbar and frame layout as public final
 * fields, plus the view-model slot. The subclass supplies both views from its mapped array and
 * stores the view model through its setViewModel.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListViewModel;

public abstract class ActivityDeviceListBinding extends ViewDataBinding {
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;
    public final android.widget.FrameLayout fragmentContainer;
    /**
     * Written only by the subclass's setViewModel.
     */
    protected DeviceListViewModel mViewModel;

    protected ActivityDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.toolbar.SafeToolbar toolbar
        , android.widget.FrameLayout fragmentContainer
    ) {
        // The subclass passes 1, a single slot for the view model.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }
}
