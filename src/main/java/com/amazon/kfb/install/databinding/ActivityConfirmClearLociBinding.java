/*
 * Holds three views of a layout, a toolbar, a description area and a sticky button, as final
 * fields that a subclass fills through the protected constructor.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ActivityConfirmClearLociBinding extends ViewDataBinding {

    @NonNull
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;

    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;

    public final com.quarolor.android.safe.button.module.StickyButtonModule stickyButton;

    /**
     * _localFieldCount is passed to the base binding as the number of observed local fields a
     * subclass registers.
     */
    protected ActivityConfirmClearLociBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , com.quarolor.android.safe.toolbar.SafeToolbar toolbar
        , com.quarolor.android.safe.area.DescriptionArea descriptionArea
        , com.quarolor.android.safe.button.module.StickyButtonModule stickyButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.descriptionArea = descriptionArea;
        this.stickyButton = stickyButton;
    }

}
