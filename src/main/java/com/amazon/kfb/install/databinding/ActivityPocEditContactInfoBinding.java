/*
 * Holds public references to the widgets of a contact-editing screen: text fields, including one
 * for phone numbers, a sticky continue button module, a description area, a toolbar and a divider.
 * It also has a protected slot for the view model, which a concrete subclass assigns and reads.
 * The constructor stores exactly what it is given, and the local field count it passes on sets how
 * many observable slots the base binding tracks.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPocEditContactInfoBinding extends ViewDataBinding {

    public final com.quarolor.android.safe.textfield.TextField emailField;
    public final View buttonDivider;
    public final com.quarolor.android.safe.button.module.StickyButtonModule continueButton;
    public final com.quarolor.android.safe.textfield.TextField titleField;
    public final com.quarolor.android.safe.textfield.TextField firstNameField;
    public final com.quarolor.android.safe.textfield.TextField lastNameField;
    public final com.quarolor.android.safe.textfield.PhoneTextField phoneField;
    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;

    /**
     * Stays null until a subclass's setter assigns it; subclass listeners read it at event time,
     * so they must handle null.
     */
    protected com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.editcontactinfo.PocEditContactInfoViewModel mViewModel;

    /**
     * The view arguments come from the subclass, already cast to these types from its bindings
     * array.
     */
    protected ActivityPocEditContactInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quarolor.android.safe.textfield.TextField emailField
        , View buttonDivider
        , com.quarolor.android.safe.button.module.StickyButtonModule continueButton
        , com.quarolor.android.safe.textfield.TextField titleField
        , com.quarolor.android.safe.textfield.TextField firstNameField
        , com.quarolor.android.safe.textfield.TextField lastNameField
        , com.quarolor.android.safe.textfield.PhoneTextField phoneField
        , com.quarolor.android.safe.area.DescriptionArea descriptionArea
        , com.quarolor.android.safe.toolbar.SafeToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailField = emailField;
        this.buttonDivider = buttonDivider;
        this.continueButton = continueButton;
        this.titleField = titleField;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.phoneField = phoneField;
        this.descriptionArea = descriptionArea;
        this.toolbar = toolbar;
    }
}
