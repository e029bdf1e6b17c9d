package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.toolbar.SafeToolbar;

/**
 * Holds the four views of the unified error screen. The constructor's _localFieldCount is the
 * count of observed local fields and is passed on to ViewDataBinding.
 */
public abstract class ActivityUnifiedErrorBinding extends ViewDataBinding {
    public final DescriptionArea descriptionArea;
    public final View descriptionAreaDivider;
    public final LinearLayout errorItemContainer;
    public final SafeToolbar toolbar;

    protected ActivityUnifiedErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, DescriptionArea descriptionArea, View descriptionAreaDivider, LinearLayout errorItemContainer, SafeToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionArea = descriptionArea;
        this.descriptionAreaDivider = descriptionAreaDivider;
        this.errorItemContainer = errorItemContainer;
        this.toolbar = toolbar;
    }
}
