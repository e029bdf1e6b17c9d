/*
 * Declares the view fields and the view-model slot for the test-unlock demo screen's binding. A
 * subclass looks up the views and passes them to this constructor, which stores each one once, and
 * fills mViewModel when the variable is set.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.PocTestUnlockDemoViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityPocTestUnlockDemoBinding extends ViewDataBinding {
    public final StickyButtonModule button;
    public final DescriptionArea descriptionArea;
    public final View descriptionDivider;
    public final RecyclerView recyclerView;
    public final SafeToolbar toolbar;
    /**
     * Kept protected so subclasses can read the current model during binding and on clicks; it
     * starts out null.
     */
    protected PocTestUnlockDemoViewModel mViewModel;

    protected ActivityPocTestUnlockDemoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StickyButtonModule button
        , DescriptionArea descriptionArea
        , View descriptionDivider
        , RecyclerView recyclerView
        , SafeToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.descriptionArea = descriptionArea;
        this.descriptionDivider = descriptionDivider;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
