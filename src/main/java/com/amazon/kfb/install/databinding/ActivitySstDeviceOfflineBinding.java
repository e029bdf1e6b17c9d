/*
 * Holds typed references to the four views of the device-offline screen so callers can reach them
 * without lookups; it has no view-model field, so no data is bound to the screen.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivitySstDeviceOfflineBinding extends ViewDataBinding {
    @NonNull
    public final DescriptionArea descriptionArea;
    @NonNull
    public final StickyButtonModule gotItButton;
    @NonNull
    public final TextButton linkButton;
    @NonNull
    public final SafeToolbar sstDeviceOfflineToolbar;
    /**
     * Subclasses pass in the views already resolved from the inflated layout, along with their own
     * count of observed fields.
     */
    protected ActivitySstDeviceOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount, DescriptionArea descriptionArea, StickyButtonModule gotItButton, TextButton linkButton, SafeToolbar sstDeviceOfflineToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionArea = descriptionArea;
        this.gotItButton = gotItButton;
        this.linkButton = linkButton;
        this.sstDeviceOfflineToolbar = sstDeviceOfflineToolbar;
    }
}
