/*
 * Holds a description area and a LinearLayout from a bound layout as public final fields, set by a
 * subclass constructor, plus a view model reference; the local field count is handed unchanged to
 * ViewDataBinding.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel;
import com.quarolor.android.safe.area.DescriptionArea;

public abstract class FragmentServiceCallFeedbackItemListAbstractBinding extends ViewDataBinding {
    public final LinearLayout itemsList;
    public final DescriptionArea description;
    protected ServiceCallFeedbackViewModel viewModel;

    /**
     * Subclasses pass the description first and the LinearLayout second.
     */
    protected FragmentServiceCallFeedbackItemListAbstractBinding(Object _bindingComponent, View _root, int _localFieldCount
            , DescriptionArea description, LinearLayout itemsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.itemsList = itemsList;
    }

}
