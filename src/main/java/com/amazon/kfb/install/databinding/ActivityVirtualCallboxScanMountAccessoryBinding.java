/*
 * Holds the views of the mount-accessory scan screen (a vertical button module, a description area
 * and a toolbar) and a protected slot for its view model. A subclass passes in views already
 * located in the layout, plus its observed-field count, which go on to ViewDataBinding.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityVirtualCallboxScanMountAccessoryBinding extends ViewDataBinding {

    public final com.quarolor.android.safe.button.module.VerticalButtonModule verticalButton;
    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;
    protected com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxScanMountAccessoryViewModel mViewModel;

    protected ActivityVirtualCallboxScanMountAccessoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.button.module.VerticalButtonModule verticalButton
        , com.quarolor.android.safe.area.DescriptionArea descriptionArea
        , com.quarolor.android.safe.toolbar.SafeToolbar toolbar
        ) {
        // The local field count tells ViewDataBinding how many observed sources this binding can
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.verticalButton = verticalButton;
        this.descriptionArea = descriptionArea;
        this.toolbar = toolbar;
    }
}
