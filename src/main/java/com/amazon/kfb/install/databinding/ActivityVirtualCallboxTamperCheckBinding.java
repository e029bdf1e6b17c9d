/*
 * Base binding for the tamper-check screen; it holds the toolbar and the frame layout that hosts
 * fragments, plus the view model reference its subclass stores.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.virtualcallbox.tampercheck.VirtualCallboxTamperCheckViewModel;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityVirtualCallboxTamperCheckBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setViewModel; no view in this binding reads from it.
     */
    protected VirtualCallboxTamperCheckViewModel mViewModel;
    public final FrameLayout fragmentContainer;
    public final SafeToolbar toolbar;

    protected ActivityVirtualCallboxTamperCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout fragmentContainer, SafeToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }
}
