/*
 * Abstract base for the connectivity test result layout. It holds eight views as public final
 * fields, with the view model in mViewModel: anchor, badge, sticky action button, toolbar, status
 * icon, vertical button module, title and description. The subclass fills them from its mapped
 * array in constructor order and reads mViewModel both in executeBindings and when the action
 * button is clicked.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.deviceconnectivity.testresult.DeviceConnectivityTestResultViewModel;

public abstract class ActivityDeviceConnectivityTestResultBinding extends ViewDataBinding {
    public final android.view.View anchor;
    public final com.quarolor.android.safe.badge.Badge badge;
    public final com.quarolor.android.safe.button.module.StickyButtonModule actionButton;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;
    public final android.widget.ImageView statusIcon;
    public final com.quarolor.android.safe.button.module.VerticalButtonModule buttonModule;
    public final android.widget.TextView titleText;
    public final android.widget.TextView descriptionText;
    /**
     * Read by the subclass in executeBindings and in onItemClick. When it is null the bound views
     * fall back to empty text, hidden icons and default visibility flags.
     */
    protected DeviceConnectivityTestResultViewModel mViewModel;

    protected ActivityDeviceConnectivityTestResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View anchor
        , com.quarolor.android.safe.badge.Badge badge
        , com.quarolor.android.safe.button.module.StickyButtonModule actionButton
        , com.quarolor.android.safe.toolbar.SafeToolbar toolbar
        , android.widget.ImageView statusIcon
        , com.quarolor.android.safe.button.module.VerticalButtonModule buttonModule
        , android.widget.TextView titleText
        , android.widget.TextView descriptionText
    ) {
        // The subclass passes 4: the icon, description and title LiveData plus the view model.
        super(_bindingComponent, _root, _localFieldCount);
        this.anchor = anchor;
        this.badge = badge;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.statusIcon = statusIcon;
        this.buttonModule = buttonModule;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
}
