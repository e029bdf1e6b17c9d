/*
 * Holds the single vertical button module and the AssignLockboxViewModel field for the lockbox
 * error layout. The subclass maps the button and passes it to this constructor, and assigns the
 * view model through its setViewModel.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentLockboxDsnErrorBinding extends ViewDataBinding {
    public final com.quarolor.android.safe.button.module.VerticalButtonModule button;
    protected com.amazon.kfb.install.activityflows.lockbox.assignlockbox.AssignLockboxViewModel mViewModel;

    protected FragmentLockboxDsnErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.button.module.VerticalButtonModule button
    ) {
        // The subclass passes a local field count of 1, the slot that observes the view model.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
}
