/*
 * Holds the toolbar and the frame that hosts a fragment. There is no view model, and the
 * constructor only stores the two views that a subclass locates.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityFragmentToolbarBinding extends ViewDataBinding {

    /**
     * View
     */
    public final FrameLayout fragmentContainer;

    /**
     * View
     */
    public final SafeToolbar safeToolbar;

    protected ActivityFragmentToolbarBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            FrameLayout fragmentContainer,
            SafeToolbar safeToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.fragmentContainer = fragmentContainer;
        this.safeToolbar = safeToolbar;
    }

}
