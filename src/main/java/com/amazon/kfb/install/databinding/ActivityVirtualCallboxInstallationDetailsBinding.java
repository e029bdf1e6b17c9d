/*
 * Declares the abstract binding for the installation details screen. It keeps final references to
 * an icon-value cell, a sticky button module, a recycler view, a description area, a plain footer
 * view and a toolbar, plus a bindable view model of the abstract installation details type. The
 * constructor forwards the local field count to ViewDataBinding and then stores each view exactly
 * as given.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityVirtualCallboxInstallationDetailsBinding extends ViewDataBinding {
    @NonNull
    public final IconValueCell iconValueCell;
    @NonNull
    public final StickyButtonModule stickyButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final DescriptionArea descriptionArea;
    @NonNull
    public final View footerView;
    @NonNull
    public final SafeToolbar toolbar;
    /**
     * Typed as the abstract view model, so any subclass of it can be bound to this layout. It
     * stays null until a model is set.
     */
    @Bindable
    protected InstallationDetailsAbstractViewModel mViewModel;

    /**
     * The caller supplies the views already cast. The parameter order here must match the order in
     * which the caller passes its mapped views.
     */
    protected ActivityVirtualCallboxInstallationDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconValueCell iconValueCell, StickyButtonModule stickyButton, RecyclerView recyclerView
        , DescriptionArea descriptionArea, View footerView, SafeToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconValueCell = iconValueCell;
        this.stickyButton = stickyButton;
        this.recyclerView = recyclerView;
        this.descriptionArea = descriptionArea;
        this.footerView = footerView;
        this.toolbar = toolbar;
    }
}
