/*
 * Declares the view references and the bindable view-model field for an access-point list layout,
 * filled by a subclass that supplies the views found in the inflated layout.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.activityflows.vcservice.accesspointlist.VcServiceAccessPointListViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.SearchFieldCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityVcServiceAccessPointListBinding extends ViewDataBinding {

    @Bindable
    protected VcServiceAccessPointListViewModel viewModel;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StickyButtonModule stickyButton;
    @NonNull
    public final DescriptionArea descriptionArea;
    @NonNull
    public final SearchFieldCell searchField;
    @NonNull
    public final SafeToolbar toolbar;


    /**
     * _localFieldCount is passed on so the base binding can size its table of observed fields; the
     * view arguments are stored as given.
     */
    protected ActivityVcServiceAccessPointListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, StickyButtonModule stickyButton, DescriptionArea descriptionArea, SearchFieldCell searchField, SafeToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.stickyButton = stickyButton;
        this.descriptionArea = descriptionArea;
        this.searchField = searchField;
        this.toolbar = toolbar;
    }
}
