/*
 * Holds the view references for the verification-code screen: two secure text fields, a
 * description area, a sticky button module and a plain text field. It also holds the
 * EnterCodeViewModel slot that a subclass assigns and reads during binding.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.login.password.EnterCodeViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.textfield.SecureTextField;
import com.quarolor.android.safe.textfield.TextField;

public abstract class FragmentEnterVerificationCodeBinding extends ViewDataBinding {

    public final SecureTextField secureCodeField;

    public final SecureTextField secureRepeatField;

    protected EnterCodeViewModel mViewModel;

    /**
     * Stores each mapped view as given; the final fields declared after the constructor are still
     * assigned here, since Java field order does not affect constructor assignment.
     */
    protected FragmentEnterVerificationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, SecureTextField secureCodeField, SecureTextField secureRepeatField, DescriptionArea descriptionArea, StickyButtonModule actionButton, TextField codeTextField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secureCodeField = secureCodeField;
        this.secureRepeatField = secureRepeatField;
        this.descriptionArea = descriptionArea;
        this.actionButton = actionButton;
        this.codeTextField = codeTextField;
    }

    public final DescriptionArea descriptionArea;

    public final StickyButtonModule actionButton;

    public final TextField codeTextField;
}
