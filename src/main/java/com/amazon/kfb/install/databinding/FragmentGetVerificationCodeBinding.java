/*
 * Holds the typed views and the view-model field for the screen that requests a verification code.
 * The subclass maps the views and passes them to this constructor once, so each final field keeps
 * pointing at the same view for the life of the binding.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentGetVerificationCodeBinding extends ViewDataBinding {
    public final com.quarolor.android.safe.area.DescriptionArea passwordAssistanceArea;
    public final com.quarolor.android.safe.button.module.StickyButtonModule submitButton;
    public final com.quarolor.android.safe.textfield.TextField usernameField;
    /**
     * Assigned by the subclass's setViewModel and null until then; the click handler checks it for
     * null.
     */
    protected com.amazon.kfb.install.activityflows.login.password.GetCodeViewModel mViewModel;

    /**
     * The subclass passes a local field count of 2, one slot for the view model and one for its
     * String LiveData.
     */
    protected FragmentGetVerificationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.area.DescriptionArea passwordAssistanceArea
        , com.quarolor.android.safe.button.module.StickyButtonModule submitButton
        , com.quarolor.android.safe.textfield.TextField usernameField
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordAssistanceArea = passwordAssistanceArea;
        this.submitButton = submitButton;
        this.usernameField = usernameField;
    }
}
