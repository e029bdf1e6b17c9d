/*
 * Declares the add photo screen's binding. It holds six final view references and the
 * AddPhotoViewModel they show. Among the views are a NestedScrollView, a RoundButton and a
 * StickyButtonModule.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.photo.AddPhotoViewModel;

public abstract class ActivityAddPhotoBinding extends ViewDataBinding {
    /**
     * Protected so a subclass can store and read the bound view model.
     */
    protected AddPhotoViewModel mViewModel;
    // views
    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;
    public final android.widget.ImageView imageView;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;
    public final com.quarolor.android.safe.button.round.RoundButton roundButton;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final com.quarolor.android.safe.button.module.StickyButtonModule stickyButton;

    /**
     * Each view is stored exactly as given. _localFieldCount goes to ViewDataBinding as the number
     * of observer slots.
     */
    protected ActivityAddPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.area.DescriptionArea descriptionArea
        , android.widget.ImageView imageView
        , com.quarolor.android.safe.toolbar.SafeToolbar toolbar
        , com.quarolor.android.safe.button.round.RoundButton roundButton
        , androidx.core.widget.NestedScrollView scrollView
        , com.quarolor.android.safe.button.module.StickyButtonModule stickyButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionArea = descriptionArea;
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.roundButton = roundButton;
        this.scrollView = scrollView;
        this.stickyButton = stickyButton;
    }
}
