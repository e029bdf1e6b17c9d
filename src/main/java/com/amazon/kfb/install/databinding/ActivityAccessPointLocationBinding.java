/*
 * Declares the location screen's binding: seven final view references supplied through the
 * constructor, plus the AccessPointLocationViewModel they display.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationViewModel;

public abstract class ActivityAccessPointLocationBinding extends ViewDataBinding {
    /**
     * Set through setViewModel in ActivityAccessPointLocationBindingImpl, which reads it once per
     * pass into a local.
     */
    protected AccessPointLocationViewModel mViewModel;
    // views
    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;
    public final android.widget.ImageView imageView;
    public final android.widget.TextView primaryText;
    public final com.quarolor.android.safe.header.HeaderView latHeader;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;
    public final android.widget.TextView secondaryText;
    public final com.quarolor.android.safe.header.HeaderView longHeader;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observer slots. Each view is
     * stored exactly as given, with no null check.
     */
    protected ActivityAccessPointLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.area.DescriptionArea descriptionArea
        , android.widget.ImageView imageView
        , android.widget.TextView primaryText
        , com.quarolor.android.safe.header.HeaderView latHeader
        , com.quarolor.android.safe.toolbar.SafeToolbar toolbar
        , android.widget.TextView secondaryText
        , com.quarolor.android.safe.header.HeaderView longHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionArea = descriptionArea;
        this.imageView = imageView;
        this.primaryText = primaryText;
        this.latHeader = latHeader;
        this.toolbar = toolbar;
        this.secondaryText = secondaryText;
        this.longHeader = longHeader;
    }
}
