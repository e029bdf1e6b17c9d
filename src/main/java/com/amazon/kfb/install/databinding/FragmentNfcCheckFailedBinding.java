/*
 * Holds the views and the AbstractNfcCheckViewModel field for the NFC check failure layout: a
 * vertical button module, a text button and a description area. The subclass maps them and passes
 * them to this constructor once, so each final field keeps pointing at the same view for the life
 * of the binding.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentNfcCheckFailedBinding extends ViewDataBinding {
    public final com.quarolor.android.safe.button.module.VerticalButtonModule actionButtons;
    public final com.quarolor.android.safe.button.TextButton textButton;
    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;
    protected com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel mViewModel;

    protected FragmentNfcCheckFailedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.button.module.VerticalButtonModule actionButtons
        , com.quarolor.android.safe.button.TextButton textButton
        , com.quarolor.android.safe.area.DescriptionArea descriptionArea
    ) {
        // The subclass passes a local field count of 1, the slot that observes the view model.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButtons = actionButtons;
        this.textButton = textButton;
        this.descriptionArea = descriptionArea;
    }
}
