/*
 * Declares the view references for the device list screen (a recycler view, two dividers, a
 * vertical button module and a sticky button module) and the DeviceListViewModel slot that
 * FragmentDeviceListBindingImpl fills and reads when it binds.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListViewModel;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.button.module.VerticalButtonModule;

public abstract class FragmentDeviceListBinding extends ViewDataBinding {

    public final RecyclerView deviceListRecyclerView;

    public final View divider;

    public final View divider2;

    public final VerticalButtonModule verticalButton;

    public final StickyButtonModule stickyButton;

    protected DeviceListViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass registers; the
     * views arrive already mapped and are stored as given.
     */
    protected FragmentDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView deviceListRecyclerView, View divider, View divider2,
        VerticalButtonModule verticalButton, StickyButtonModule stickyButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceListRecyclerView = deviceListRecyclerView;
        this.divider = divider;
        this.divider2 = divider2;
        this.verticalButton = verticalButton;
        this.stickyButton = stickyButton;
    }
}
