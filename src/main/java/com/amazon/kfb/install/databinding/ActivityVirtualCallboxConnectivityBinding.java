/*
 * Declares the abstract binding for the connectivity screen. It holds final references to the
 * layout's three headers, two right-icon cells, value cell, button module, description area,
 * scroll view, toolbar and root, plus the bindable view model that the subclass fills in. The
 * constructor passes the local field count to ViewDataBinding, which sizes its table of observed
 * objects, and then stores each view exactly as given.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxConnectivityViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.cell.RightIconCell;
import com.quarolor.android.safe.header.HeaderView;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityVirtualCallboxConnectivityBinding extends ViewDataBinding {
    @NonNull
    public final HeaderView connectionHeader;
    @NonNull
    public final RightIconCell primaryCell;
    @NonNull
    public final VerticalButtonModule verticalButton;
    @NonNull
    public final DescriptionArea descriptionArea;
    @NonNull
    public final HeaderView locationHeader;
    @NonNull
    public final IconValueCell valueCell;
    @NonNull
    public final HeaderView networkHeader;
    @NonNull
    public final RightIconCell secondaryCell;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SafeToolbar toolbar;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Protected so the subclass's setViewModel, executeBindings and click handler can read and
     * replace it. It starts as null until a model is set.
     */
    @Bindable
    protected VirtualCallboxConnectivityViewModel mViewModel;

    /**
     * Each view arrives already cast from the mapped view array. The caller decides which array
     * slot feeds which parameter, so reordering these parameters must be matched by the argument
     * order in that call.
     */
    protected ActivityVirtualCallboxConnectivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeaderView connectionHeader, RightIconCell primaryCell, VerticalButtonModule verticalButton, DescriptionArea descriptionArea
        , HeaderView locationHeader, IconValueCell valueCell, HeaderView networkHeader
        , RightIconCell secondaryCell, NestedScrollView scrollView, SafeToolbar toolbar
        , ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectionHeader = connectionHeader;
        this.primaryCell = primaryCell;
        this.verticalButton = verticalButton;
        this.descriptionArea = descriptionArea;
        this.locationHeader = locationHeader;
        this.valueCell = valueCell;
        this.networkHeader = networkHeader;
        this.secondaryCell = secondaryCell;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.rootLayout = rootLayout;
    }
}
