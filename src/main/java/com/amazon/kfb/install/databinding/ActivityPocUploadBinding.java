/*
 * Holds the upload screen's description area, toolbar and vertical button module, together with
 * the PocUploadAbstractViewModel being shown. The subclass finds the views and passes them to this
 * constructor, and it sets mViewModel when the variable is assigned.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.pocsignoff.upload.base.PocUploadAbstractViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityPocUploadBinding extends ViewDataBinding {
    public final DescriptionArea descriptionArea;
    public final SafeToolbar toolbar;
    public final VerticalButtonModule button;
    /**
     * The field is typed as the abstract model, so any of its subclasses can drive the same
     * layout.
     */
    protected PocUploadAbstractViewModel mViewModel;

    protected ActivityPocUploadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DescriptionArea descriptionArea
        , SafeToolbar toolbar
        , VerticalButtonModule button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionArea = descriptionArea;
        this.toolbar = toolbar;
        this.button = button;
    }

}
