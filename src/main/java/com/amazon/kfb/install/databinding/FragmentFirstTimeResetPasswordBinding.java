/*
 * Holds the typed view references and the view-model field for the first-time password reset
 * layout. The concrete subclass maps the views and hands them to this constructor once; because
 * the fields are final, each one keeps pointing at the same view for the life of the binding.
 * mViewModel is protected so that the subclass can both assign it and read it when a click
 * arrives.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentFirstTimeResetPasswordBinding extends ViewDataBinding {
    public final com.quarolor.android.safe.textfield.SecureTextField confirmPasswordField;
    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;
    public final com.quarolor.android.safe.textfield.TextField firstNameField;
    public final com.quarolor.android.safe.textfield.TextField lastNameField;
    public final com.quarolor.android.safe.textfield.SecureTextField passwordField;
    public final com.quarolor.android.safe.button.module.StickyButtonModule submitButton;
    /**
     * Null until the subclass's setViewModel assigns it; the click handler checks it for null
     * before calling into it.
     */
    protected com.amazon.kfb.install.activityflows.login.password.FirstTimeLoginViewModel mViewModel;

    /**
     * _localFieldCount sizes the parent's table of observed objects; the subclass passes 2, one
     * slot for the view model and one for its LiveData.
     */
    protected FragmentFirstTimeResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.textfield.SecureTextField confirmPasswordField
        , com.quarolor.android.safe.area.DescriptionArea descriptionArea
        , com.quarolor.android.safe.textfield.TextField firstNameField
        , com.quarolor.android.safe.textfield.TextField lastNameField
        , com.quarolor.android.safe.textfield.SecureTextField passwordField
        , com.quarolor.android.safe.button.module.StickyButtonModule submitButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmPasswordField = confirmPasswordField;
        this.descriptionArea = descriptionArea;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.passwordField = passwordField;
        this.submitButton = submitButton;
    }
}
