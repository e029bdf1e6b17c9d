/*
 * Abstract base that holds the custom access-control layout's description area, toolbar and two
 * text fields as public final fields, plus the view-model slot. The subclass supplies the views
 * from its mapped array along with its count of observed local fields, and it reads and writes
 * mViewModel in its bindings and inverse listeners.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.accesscontrolsystem.custom.CustomAccessControlSystemViewModel;

public abstract class ActivityCustomAccessControlSystemBinding extends ViewDataBinding {
    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;
    public final com.quarolor.android.safe.textfield.TextField firstTextField;
    public final com.quarolor.android.safe.textfield.TextField secondTextField;
    /**
     * Set by the subclass's setViewModel and read at call time by its inverse listeners and
     * executeBindings.
     */
    protected CustomAccessControlSystemViewModel mViewModel;

    protected ActivityCustomAccessControlSystemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.area.DescriptionArea descriptionArea
        , com.quarolor.android.safe.toolbar.SafeToolbar toolbar
        , com.quarolor.android.safe.textfield.TextField firstTextField
        , com.quarolor.android.safe.textfield.TextField secondTextField
    ) {
        // _localFieldCount is the number of observable slots the base tracks; the subclass passes
        // 3.
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionArea = descriptionArea;
        this.toolbar = toolbar;
        this.firstTextField = firstTextField;
        this.secondTextField = secondTextField;
    }
}
