/*
 * Holds the view references and view-model slot for a screen with a toolbar, a header view, a
 * nested scroll view, a RecyclerView, three icon cells and a vertical button module. A subclass
 * supplies the views through the protected constructor and does the binding. The constructor only
 * stores what it receives, so each view field is fixed once the object is built.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxBeforeWeStartViewModel;

/**
 * Abstract, so an instance comes only from a subclass that calls the protected constructor.
 */
public abstract class ActivityVirtualCallboxBeforeStartConnectivityBinding extends ViewDataBinding {
    public final com.quarolor.android.safe.button.module.VerticalButtonModule buttonModule;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.quarolor.android.safe.header.HeaderView headerView;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final com.quarolor.android.safe.cell.IconValueCell firstIconCell;
    public final com.quarolor.android.safe.cell.IconValueCell secondIconCell;
    public final com.quarolor.android.safe.cell.IconValueCell thirdIconCell;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;
    /**
     * Kept for subclasses; nothing in this class sets or reads it.
     */
    protected VirtualCallboxBeforeWeStartViewModel mViewModel;

    protected ActivityVirtualCallboxBeforeStartConnectivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.button.module.VerticalButtonModule buttonModule, androidx.recyclerview.widget.RecyclerView recyclerView, com.quarolor.android.safe.header.HeaderView headerView, androidx.core.widget.NestedScrollView scrollView, com.quarolor.android.safe.cell.IconValueCell firstIconCell, com.quarolor.android.safe.cell.IconValueCell secondIconCell, com.quarolor.android.safe.cell.IconValueCell thirdIconCell, androidx.constraintlayout.widget.ConstraintLayout rootLayout, com.quarolor.android.safe.toolbar.SafeToolbar toolbar) {
        // _localFieldCount goes to ViewDataBinding and sets how many observable slots a subclass
        // can register. The view arguments are stored as given, with no null checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonModule = buttonModule;
        this.recyclerView = recyclerView;
        this.headerView = headerView;
        this.scrollView = scrollView;
        this.firstIconCell = firstIconCell;
        this.secondIconCell = secondIconCell;
        this.thirdIconCell = thirdIconCell;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
