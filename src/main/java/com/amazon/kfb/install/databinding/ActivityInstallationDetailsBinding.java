/*
 * Holds the installation details screen's toolbar, three headers, two icon value cells,
 * description area, list, sticky button and two plain views, plus a protected view model slot that
 * a subclass fills. A subclass finds each view and passes it in. The constructor stores them in
 * final fields and does no binding itself.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.header.HeaderView;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityInstallationDetailsBinding extends ViewDataBinding {

    /**
     * View
     */
    public final IconValueCell iconValueCell;

    /**
     * View
     */
    public final HeaderView headerView;

    /**
     * View
     */
    public final StickyButtonModule stickyButton;

    /**
     * View
     */
    public final RecyclerView recyclerView;

    /**
     * View
     */
    public final HeaderView headerView2;

    /**
     * View
     */
    public final DescriptionArea descriptionArea;

    /**
     * View
     */
    public final SafeToolbar toolbar;

    /**
     * View
     */
    public final IconValueCell iconValueCell2;

    /**
     * View
     */
    public final HeaderView headerView3;

    /**
     * View
     */
    public final View view;

    /**
     * View
     */
    public final View view2;


    /**
     * Presentation model
     */
    protected InstallationDetailsAbstractViewModel viewModel;

    /**
     * Three HeaderView arguments, two IconValueCell arguments and two View arguments share types.
     * Their order is the only thing tying each one to the right field, and swapping them still
     * compiles.
     */
    protected ActivityInstallationDetailsBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            IconValueCell iconValueCell,
            HeaderView headerView,
            StickyButtonModule stickyButton,
            RecyclerView recyclerView,
            HeaderView headerView2,
            DescriptionArea descriptionArea,
            SafeToolbar toolbar,
            IconValueCell iconValueCell2,
            HeaderView headerView3,
            View view,
            View view2
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.iconValueCell = iconValueCell;
        this.headerView = headerView;
        this.stickyButton = stickyButton;
        this.recyclerView = recyclerView;
        this.headerView2 = headerView2;
        this.descriptionArea = descriptionArea;
        this.toolbar = toolbar;
        this.iconValueCell2 = iconValueCell2;
        this.headerView3 = headerView3;
        // view and view2 are held only as View, so code that needs a narrower type has to cast
        // them.
        this.view = view;
        this.view2 = view2;
    }

}
