/*
 * Holds the final unlock test screen's description area, list, toolbar and sticky button, plus a
 * protected view model that a subclass sets. The constructor only stores views that a subclass has
 * already located.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.activityflows.finaltestunlock.FinalTestUnlockViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityFinalTestUnlockBinding extends ViewDataBinding {

    /**
     * View
     */
    public final DescriptionArea descriptionArea;

    /**
     * View
     */
    public final RecyclerView recyclerView;

    /**
     * View
     */
    public final SafeToolbar toolbar;

    /**
     * View
     */
    public final StickyButtonModule stickyButton;


    /**
     * Presentation model
     */
    protected FinalTestUnlockViewModel viewModel;

    /**
     * Of these views, the subclass also binds stickyButton, by enabling it and wiring its click.
     * The other views are only stored.
     */
    protected ActivityFinalTestUnlockBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            DescriptionArea descriptionArea,
            RecyclerView recyclerView,
            SafeToolbar toolbar,
            StickyButtonModule stickyButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.descriptionArea = descriptionArea;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.stickyButton = stickyButton;
    }

}
