/*
 * Exposes the six views of the device-connectivity test screen and the view model they are bound
 * to, for a subclass that supplies the binding logic.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.deviceconnectivity.TestDeviceConnectivityViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.loading.LoadingBar;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityTestDeviceConnectivityBinding extends ViewDataBinding {
    @NonNull
    public final StickyButtonModule actionButton;
    @NonNull
    public final DescriptionArea descriptionArea;
    @NonNull
    public final LoadingBar loadingBar;
    @NonNull
    public final SafeToolbar deviceConnectivityToolbar;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView statusText;
    /**
     * This field is assigned through the subclass's setViewModel. While it is null, bound values
     * fall back to null, false or zero.
     */
    protected TestDeviceConnectivityViewModel mViewModel;
    /**
     * The subclass constructor casts the views and passes them in a fixed order; only the field
     * assignments happen here.
     */
    protected ActivityTestDeviceConnectivityBinding(Object _bindingComponent, View _root, int _localFieldCount, StickyButtonModule actionButton, DescriptionArea descriptionArea, LoadingBar loadingBar, SafeToolbar deviceConnectivityToolbar, ImageView statusIcon, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.descriptionArea = descriptionArea;
        this.loadingBar = loadingBar;
        this.deviceConnectivityToolbar = deviceConnectivityToolbar;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
    }
}
