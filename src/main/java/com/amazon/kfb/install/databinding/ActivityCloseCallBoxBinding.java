/*
 * Declares the binding fields for a close-call-box screen: a sticky button, an icon value cell, a
 * description area, a toolbar and a device mount image, plus a protected slot for the
 * CloseCallBoxViewModel that subclasses fill and bind against.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.devicemounttype.closebox.CloseCallBoxViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityCloseCallBoxBinding extends ViewDataBinding {
    /**
     * Set by a subclass through its view model setter; it is null until then.
     */
    protected CloseCallBoxViewModel mViewModel;
    @NonNull
    public final StickyButtonModule stickyButton;
    @NonNull
    public final IconValueCell iconValueCell;
    @NonNull
    public final DescriptionArea descriptionArea;
    @NonNull
    public final SafeToolbar toolbar;
    @NonNull
    public final ImageView deviceMountImage;


    /**
     * _localFieldCount tells the base class how many observed values the subclass will register;
     * the views arrive already located and are stored unchanged.
     */
    protected ActivityCloseCallBoxBinding(Object _bindingComponent, View _root, int _localFieldCount, StickyButtonModule stickyButton, IconValueCell iconValueCell, DescriptionArea descriptionArea, SafeToolbar toolbar, ImageView deviceMountImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stickyButton = stickyButton;
        this.iconValueCell = iconValueCell;
        this.descriptionArea = descriptionArea;
        this.toolbar = toolbar;
        this.deviceMountImage = deviceMountImage;
    }
}
