/*
 * Declares the typed view references and the view-model field for the pocContact info screen,
 * building on ViewDataBinding. The constructor forwards the binding component, root view and local
 * field count to ViewDataBinding, then stores fourteen views in public final fields. These are
 * five IconValueCell rows, six divider Views, a description area, a toolbar and a button module.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.contactinfo.PocContactInfoViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityPocContactInfoBinding extends ViewDataBinding {
    @NonNull
    public final View buttonDivider;
    @NonNull
    public final IconValueCell emailCell;
    @NonNull
    public final View emailDivider;
    @NonNull
    public final IconValueCell firstNameCell;
    @NonNull
    public final IconValueCell lastNameCell;
    @NonNull
    public final View partialFirstNameDivider;
    @NonNull
    public final View partialLastNameDivider;
    @NonNull
    public final View partialPhoneNumberDivider;
    @NonNull
    public final View partialTitleDivider;
    @NonNull
    public final IconValueCell phoneCell;
    @NonNull
    public final DescriptionArea pocContactInfoDescriptionArea;
    @NonNull
    public final SafeToolbar pocContactInfoToolbar;
    @NonNull
    public final IconValueCell titleCell;
    @NonNull
    public final VerticalButtonModule buttonModule;
    /**
     * The same PocContactInfoViewModel class that the Koin module constructs from three resolved
     * dependencies. No setter is declared here, so only subclasses assign it.
     */
    protected PocContactInfoViewModel mViewModel;
    /**
     * The five IconValueCell arguments share one type. Swapping firstNameCell and lastNameCell at
     * a call site therefore compiles and binds each field to the other row.
     */
    protected ActivityPocContactInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View buttonDivider, IconValueCell emailCell, View emailDivider, IconValueCell firstNameCell, IconValueCell lastNameCell, View partialFirstNameDivider, View partialLastNameDivider, View partialPhoneNumberDivider, View partialTitleDivider, IconValueCell phoneCell, DescriptionArea pocContactInfoDescriptionArea, SafeToolbar pocContactInfoToolbar, IconValueCell titleCell, VerticalButtonModule buttonModule) {
        // Runs first, as Java requires; ViewDataBinding keeps the root view for getRoot().
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonDivider = buttonDivider;
        this.emailCell = emailCell;
        this.emailDivider = emailDivider;
        this.firstNameCell = firstNameCell;
        this.lastNameCell = lastNameCell;
        this.partialFirstNameDivider = partialFirstNameDivider;
        this.partialLastNameDivider = partialLastNameDivider;
        this.partialPhoneNumberDivider = partialPhoneNumberDivider;
        this.partialTitleDivider = partialTitleDivider;
        this.phoneCell = phoneCell;
        this.pocContactInfoDescriptionArea = pocContactInfoDescriptionArea;
        this.pocContactInfoToolbar = pocContactInfoToolbar;
        this.titleCell = titleCell;
        this.buttonModule = buttonModule;
    }
}
