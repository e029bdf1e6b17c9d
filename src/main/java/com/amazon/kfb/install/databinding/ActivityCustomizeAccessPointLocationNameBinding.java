/*
 * Abstract base that holds the location-name layout's name field, description area and toolbar as
 * public final fields, plus the view-model slot. The subclass passes in the views from its mapped
 * array and stores the view model through its setViewModel.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.accesspoint.naming.CustomizeAccessPointLocationNameViewModel;

public abstract class ActivityCustomizeAccessPointLocationNameBinding extends ViewDataBinding {
    public final com.quarolor.android.safe.textfield.TextField nameTextField;
    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;
    /**
     * Written only by the subclass's setViewModel.
     */
    protected CustomizeAccessPointLocationNameViewModel mViewModel;

    protected ActivityCustomizeAccessPointLocationNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.textfield.TextField nameTextField
        , com.quarolor.android.safe.area.DescriptionArea descriptionArea
        , com.quarolor.android.safe.toolbar.SafeToolbar toolbar
    ) {
        // The subclass passes 1, reserving a single slot for the view model.
        super(_bindingComponent, _root, _localFieldCount);
        this.nameTextField = nameTextField;
        this.descriptionArea = descriptionArea;
        this.toolbar = toolbar;
    }
}
