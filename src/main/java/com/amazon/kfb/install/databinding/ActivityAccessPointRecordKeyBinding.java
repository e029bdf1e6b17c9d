/*
 * Declares the record key screen's binding: final references to its description area, sticky
 * button and toolbar, plus the RecordKeyViewModel the button acts on.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.accesspoint.record.RecordKeyViewModel;

public abstract class ActivityAccessPointRecordKeyBinding extends ViewDataBinding {
    protected RecordKeyViewModel mViewModel;
    // views
    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;
    public final com.quarolor.android.safe.button.module.StickyButtonModule stickyButton;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;

    /**
     * _localFieldCount goes to ViewDataBinding as the observer slot count. Each view is stored
     * exactly as passed.
     */
    protected ActivityAccessPointRecordKeyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.area.DescriptionArea descriptionArea
        , com.quarolor.android.safe.button.module.StickyButtonModule stickyButton
        , com.quarolor.android.safe.toolbar.SafeToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionArea = descriptionArea;
        this.stickyButton = stickyButton;
        this.toolbar = toolbar;
    }
}
