/*
 * Keeps one vertical button module from a bound layout as a public final field, set by a subclass
 * constructor, and a view model reference that the subclass assigns and uses when binding.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.pictorplus.scan.PictorPlusScanDeviceViewModel;
import com.quarolor.android.safe.button.module.VerticalButtonModule;

public abstract class FragmentPictorPlusScanErrorBinding extends ViewDataBinding {
    public final VerticalButtonModule button;
    protected PictorPlusScanDeviceViewModel viewModel;

    protected FragmentPictorPlusScanErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , VerticalButtonModule button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

}
