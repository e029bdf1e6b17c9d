/*
 * Holds the walk-through screen's divider, description area, toolbar and vertical button module,
 * plus the PocWalkThroughViewModel. A subclass supplies the looked-up views to the constructor,
 * which keeps them for the life of the binding, and it assigns mViewModel when the variable is
 * set.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.pocsignoff.walkthrough.PocWalkThroughViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityPocWalkThroughBinding extends ViewDataBinding {
    public final View buttonDivider;
    public final DescriptionArea descriptionArea;
    public final SafeToolbar toolbar;
    public final VerticalButtonModule button;
    /**
     * Kept protected so the subclass's click handler can read the model at click time.
     */
    protected PocWalkThroughViewModel mViewModel;

    protected ActivityPocWalkThroughBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View buttonDivider
        , DescriptionArea descriptionArea
        , SafeToolbar toolbar
        , VerticalButtonModule button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonDivider = buttonDivider;
        this.descriptionArea = descriptionArea;
        this.toolbar = toolbar;
        this.button = button;
    }

}
