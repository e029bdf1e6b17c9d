/*
 * Holds the device mount type screen's toolbar, description area and list view, plus a protected
 * view model field. A subclass finds these views in the inflated layout and passes them to the
 * constructor, which stores each one in a final field.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.activityflows.devicemounttype.DeviceMountTypeViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityDeviceMountTypeBinding extends ViewDataBinding {

    /**
     * View
     */
    public final DescriptionArea descriptionArea;

    /**
     * View
     */
    public final RecyclerView recyclerView;

    /**
     * View
     */
    public final SafeToolbar toolbar;


    /**
     * Presentation model
     */
    protected DeviceMountTypeViewModel viewModel;

    /**
     * The _localFieldCount argument tells the base class how many observable fields the subclass
     * will register. Each view argument must already be found in the layout before this runs.
     */
    protected ActivityDeviceMountTypeBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            DescriptionArea descriptionArea,
            RecyclerView recyclerView,
            SafeToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.descriptionArea = descriptionArea;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
