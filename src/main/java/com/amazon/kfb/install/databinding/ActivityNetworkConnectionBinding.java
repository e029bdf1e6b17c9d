/*
 * Declares the typed view references and the view-model slot for the network-connection screen,
 * building on ViewDataBinding. The constructor passes the binding component, root view and local
 * field count to ViewDataBinding, then stores thirteen views in public final fields. The view
 * model enters only through the abstract setViewModel.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel;

/**
 * Views of the network-connection layout, in the order its Impl passes them.
 */
public abstract class ActivityNetworkConnectionBinding extends ViewDataBinding {

    public final View buttonDivider;
    /**
     * div1 to div4 and buttonDivider are five plain Views; their numbering means nothing to this
     * class.
     */
    public final View div1;
    public final View div2;
    public final View div3;
    public final View div4;
    public final com.quarolor.android.safe.cell.ToggleCell toggleCell;
    public final com.quarolor.android.safe.header.HeaderView headerView;
    /**
     * firstCell, secondCell and thirdCell share the RightIconCell type, so the constructor binds
     * each one purely by argument position.
     */
    public final com.quarolor.android.safe.cell.RightIconCell firstCell;
    public final com.quarolor.android.safe.cell.RightIconCell secondCell;
    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;
    public final com.quarolor.android.safe.cell.RightIconCell thirdCell;
    public final com.quarolor.android.safe.button.module.StickyButtonModule stickyButtonModule;

    /**
     * Starts null; it is protected, so only subclasses assign it.
     */
    protected NetworkConnectionAbstractViewModel mViewModel;

    protected ActivityNetworkConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View buttonDivider, View div1, View div2, View div3, View div4,
            com.quarolor.android.safe.cell.ToggleCell toggleCell,
            com.quarolor.android.safe.header.HeaderView headerView,
            com.quarolor.android.safe.cell.RightIconCell firstCell,
            com.quarolor.android.safe.cell.RightIconCell secondCell,
            com.quarolor.android.safe.area.DescriptionArea descriptionArea,
            com.quarolor.android.safe.toolbar.SafeToolbar toolbar,
            com.quarolor.android.safe.cell.RightIconCell thirdCell,
            com.quarolor.android.safe.button.module.StickyButtonModule stickyButtonModule) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonDivider = buttonDivider;
        this.div1 = div1;
        this.div2 = div2;
        this.div3 = div3;
        this.div4 = div4;
        this.toggleCell = toggleCell;
        this.headerView = headerView;
        this.firstCell = firstCell;
        this.secondCell = secondCell;
        this.descriptionArea = descriptionArea;
        this.toolbar = toolbar;
        this.thirdCell = thirdCell;
        this.stickyButtonModule = stickyButtonModule;
    }

    /**
     * Takes the abstract view model, so an instance of any subclass can be bound; storing it is
     * left to the implementation.
     */
    public abstract void setViewModel(NetworkConnectionAbstractViewModel viewModel);
}
