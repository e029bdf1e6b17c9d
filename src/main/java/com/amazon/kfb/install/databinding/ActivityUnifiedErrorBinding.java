package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.toolbar.SafeToolbar;

/**
 * Holds the four views of the unified error screen. The constructor's i is the count of observed
 * local fields and is passed on to ViewDataBinding.
 */
public abstract class ActivityUnifiedErrorBinding extends ViewDataBinding {
    public final DescriptionArea descriptionArea;
    public final View descriptionAreaDivider;
    public final LinearLayout errorItemContainer;
    public final SafeToolbar toolbar;

    protected ActivityUnifiedErrorBinding(Object obj, View view, int i, DescriptionArea descriptionArea, View view2, LinearLayout linearLayout, SafeToolbar safeToolbar) {
        super(obj, view, i);
        this.descriptionArea = descriptionArea;
        this.descriptionAreaDivider = view2;
        this.errorItemContainer = linearLayout;
        this.toolbar = safeToolbar;
    }
}
