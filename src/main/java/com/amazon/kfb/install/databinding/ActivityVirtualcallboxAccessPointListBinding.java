/*
 * Base binding for the access-point list screen: it exposes the description area, the recycler
 * view and the toolbar, plus the view model reference its subclass sets.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint.VirtualCallboxAccessPointListViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityVirtualcallboxAccessPointListBinding extends ViewDataBinding {
    /**
     * Written only by the subclass's setViewModel.
     */
    protected VirtualCallboxAccessPointListViewModel mViewModel;
    public final DescriptionArea descriptionArea;
    /**
     * Exposed to the screen's own code; nothing in this binding populates the list.
     */
    public final RecyclerView recyclerView;
    public final SafeToolbar toolbar;

    protected ActivityVirtualcallboxAccessPointListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, DescriptionArea descriptionArea, RecyclerView recyclerView,
        SafeToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionArea = descriptionArea;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
