/*
 * Holds one sticky button module from a bound layout as a public final field, set by a subclass
 * constructor, and a view model reference that the subclass assigns and reads when binding and
 * handling clicks.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListViewModel;
import com.quarolor.android.safe.button.module.StickyButtonModule;

public abstract class FragmentNoDevicesBinding extends ViewDataBinding {
    public final StickyButtonModule button;
    protected DeviceListViewModel viewModel;

    protected FragmentNoDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , StickyButtonModule button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

}
