/*
 * Holds four views of a bound layout as public final fields: a right-icon cell, a description
 * area, a divider and a sticky button, plus the view model reference a subclass binds against and
 * calls on clicks.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.RightIconCell;

public abstract class FragmentServiceCallFeedbackAdditionalDetailsBinding extends ViewDataBinding {
    public final RightIconCell cell;
    public final DescriptionArea description;
    public final StickyButtonModule button;
    public final View divider;
    protected ServiceCallFeedbackViewModel viewModel;

    /**
     * Parameters come as cell, description, divider, button; the subclass must pass its mapped
     * views in this order.
     */
    protected FragmentServiceCallFeedbackAdditionalDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RightIconCell cell, DescriptionArea description, View divider, StickyButtonModule button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cell = cell;
        this.description = description;
        this.divider = divider;
        this.button = button;
    }

}
