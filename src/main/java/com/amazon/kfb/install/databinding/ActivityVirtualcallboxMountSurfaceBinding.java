/*
 * Base binding for the mount-surface screen. It declares the view model reference and every view
 * the layout exposes, including two IconValueCell rows, a hint cell, a sticky button module, a
 * description area inside a scroll view, and several plain spacer or background views. The
 * constructor receives each view already resolved by a subclass and stores it after
 * ViewDataBinding is set up.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface.VirtualCallboxMountSurfaceViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.HintCell;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityVirtualcallboxMountSurfaceBinding extends ViewDataBinding {
    /**
     * Assigned by a subclass; nothing in this class reads it.
     */
    protected VirtualCallboxMountSurfaceViewModel mViewModel;
    public final android.view.View backgroundView;
    public final IconValueCell surfaceCell;
    public final android.view.View dividerView;
    public final android.view.View spacerView;
    public final HintCell hintCell;
    public final StickyButtonModule stickyButton;
    public final DescriptionArea descriptionArea;
    public final ScrollView scrollView;
    public final SafeToolbar toolbar;
    public final android.view.View footerView;
    public final IconValueCell secondaryCell;

    /**
     * The parameter order is fixed, so a subclass must pass each resolved view in exactly this
     * position. Two IconValueCell and four plain View arguments are easy to swap by mistake
     * without the compiler noticing.
     */
    protected ActivityVirtualcallboxMountSurfaceBinding(Object _bindingComponent, View _root,
        int _localFieldCount, android.view.View backgroundView, IconValueCell surfaceCell,
        android.view.View dividerView, android.view.View spacerView, HintCell hintCell,
        StickyButtonModule stickyButton, DescriptionArea descriptionArea,
        ScrollView scrollView, SafeToolbar toolbar, android.view.View footerView,
        IconValueCell secondaryCell) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.surfaceCell = surfaceCell;
        this.dividerView = dividerView;
        this.spacerView = spacerView;
        this.hintCell = hintCell;
        this.stickyButton = stickyButton;
        this.descriptionArea = descriptionArea;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.footerView = footerView;
        this.secondaryCell = secondaryCell;
    }
}
