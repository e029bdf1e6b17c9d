/*
 * Two-way binds a contact-editing form to its view model. Each text field receives its LiveData
 * from the view model for display, plus an InverseBindingListener that writes edited text back
 * into that same LiveData. The phone field also receives a formatted country code and an error
 * string, the email field receives an error string, and the continue button is enabled from form
 * validity and calls submit when clicked. Model changes and LiveData updates set bits in
 * mDirtyFlags under a lock; executeBindings then snapshots and clears the bits, re-reads and
 * re-registers only the affected LiveData and applies them. The listeners are attached only on the
 * pass after invalidateAll and look up mViewModel at each event, so they follow a later
 * replacement of the view model.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

public class ActivityPocEditContactInfoBindingImpl extends ActivityPocEditContactInfoBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 9 are views found by id only; slots 0 to 6 hold the root and the six bound views
     * whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.amazon.kfb.install.R.id.pocEditContactInfoToolbar, 7);
        sViewsWithIds.put(com.amazon.kfb.install.R.id.pocEditContactInfoDescriptionArea, 8);
        sViewsWithIds.put(com.amazon.kfb.install.R.id.buttonDivider, 9);
    }
    /**
     * Root layout from slot 0, used only in the constructor to clear its tag.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The single click listener this binding builds, with source id 1; it forwards the continue
     * button's clicks to onItemClick.
     */
    private final android.view.View.OnClickListener mContinueClickListener;
    /**
     * Text-to-model path for the email field. On each text change it reads the field through
     * getTextOrNull, so the stored value may be null, and writes it into the view model's email
     * LiveData. With no model or a null LiveData, the edit is dropped.
     */
    private androidx.databinding.InverseBindingListener emailFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg = TextFieldBindingAdapter.getTextOrNull(emailField);
            // viewModel.emailLiveData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailFieldLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocContactInfoAbstractViewModel viewModel = mViewModel;


            // The local is typed as the shared base view model, whose getters give the same
            // LiveData the forward binding used. The null check stops an edit made before any
            // model is set from reaching a null reference.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.getEmailLiveData()
                viewModelEmailFieldLiveData = viewModel.getEmailLiveData();


                if (viewModelEmailFieldLiveData != null) {
                    // viewModel.emailLiveData.setValue(callbackArg)
                    viewModelEmailFieldLiveData.setValue(callbackArg);
                }
            }
        }
    };
    /**
     * Same path for the title field, writing into the title LiveData; the forward binding
     * registers that LiveData as local field 7.
     */
    private androidx.databinding.InverseBindingListener titleFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg = TextFieldBindingAdapter.getTextOrNull(titleField);
            // viewModel.titleLiveData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitleFieldLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocContactInfoAbstractViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.getTitleLiveData()
                viewModelTitleFieldLiveData = viewModel.getTitleLiveData();


                if (viewModelTitleFieldLiveData != null) {
                    // viewModel.titleLiveData.setValue(callbackArg)
                    viewModelTitleFieldLiveData.setValue(callbackArg);
                }
            }
        }
    };
    /**
     * Same path for the first-name field; its LiveData is observed as local field 5, so this write
     * comes back as bit 0x20.
     */
    private androidx.databinding.InverseBindingListener firstNameFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg = TextFieldBindingAdapter.getTextOrNull(firstNameField);
            // viewModel
            com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocContactInfoAbstractViewModel viewModel = mViewModel;
            // viewModel.firstNameLiveData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstNameFieldLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.getFirstNameLiveData()
                viewModelFirstNameFieldLiveData = viewModel.getFirstNameLiveData();


                if (viewModelFirstNameFieldLiveData != null) {
                    // viewModel.firstNameLiveData.setValue(callbackArg)
                    viewModelFirstNameFieldLiveData.setValue(callbackArg);
                }
            }
        }
    };
    /**
     * Same path for the last-name field; its LiveData is observed as local field 9, so this write
     * comes back as bit 0x200.
     */
    private androidx.databinding.InverseBindingListener lastNameFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg = TextFieldBindingAdapter.getTextOrNull(lastNameField);
            // viewModel.lastNameLiveData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastNameFieldLiveData = null;
            // viewModel
            com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocContactInfoAbstractViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.getLastNameLiveData()
                viewModelLastNameFieldLiveData = viewModel.getLastNameLiveData();


                if (viewModelLastNameFieldLiveData != null) {
                    // viewModel.lastNameLiveData.setValue(callbackArg)
                    viewModelLastNameFieldLiveData.setValue(callbackArg);
                }
            }
        }
    };
    /**
     * Same path for the phone field. Only the phone LiveData is written here; the country code the
     * field shows comes from a separate read-only LiveData and is never written back.
     */
    private androidx.databinding.InverseBindingListener phoneFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg = TextFieldBindingAdapter.getTextOrNull(phoneField);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneLiveData
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneFieldLiveData = null;
            // viewModel
            com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocContactInfoAbstractViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.getPhoneLiveData()
                viewModelPhoneFieldLiveData = viewModel.getPhoneLiveData();


                if (viewModelPhoneFieldLiveData != null) {
                    // viewModel.phoneLiveData.setValue(callbackArg)
                    viewModelPhoneFieldLiveData.setValue(callbackArg);
                }
            }
        }
    };

    /**
     * mapBindings fills a 10-slot array (indices 0 to 9, matching the highest slot 9 above).
     */
    public ActivityPocEditContactInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPocEditContactInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 10 gives one observable slot to each flag 0 to 9 in the mapping at the
        // end of the class.
        super(bindingComponent, root, 10
            , (com.quarolor.android.safe.textfield.TextField) bindings[3]
            , (android.view.View) bindings[9]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[6]
            , (com.quarolor.android.safe.textfield.TextField) bindings[5]
            , (com.quarolor.android.safe.textfield.TextField) bindings[1]
            , (com.quarolor.android.safe.textfield.TextField) bindings[2]
            , (com.quarolor.android.safe.textfield.PhoneTextField) bindings[4]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[8]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[7]
            );
        // Clears the tags that let mapBindings find the bound views; setRootTag then ties this
        // binding to root.
        this.emailField.setTag(null);
        this.continueButton.setTag(null);
        this.titleField.setTag(null);
        this.firstNameField.setTag(null);
        this.lastNameField.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneField.setTag(null);
        setRootTag(root);
        // The final click listener must exist before invalidateAll schedules the first pass, which
        // hands it to the continue button.
        mContinueClickListener = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only 0x400, a bit outside the ten mapped flags. Every group mask includes it, and it is
     * the only bit that runs the block attaching the inverse listeners and the click listener, so
     * those are installed on full passes and never on ordinary updates.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True between any change or invalidateAll and the next executeBindings, which zeroes the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any other id returns false, telling the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 10 is the binding variable id of the view model
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.editcontactinfo.PocEditContactInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the model as local field 8 and sets 0x100, which every group mask contains (for
     * example 0x501), so the next pass fetches all LiveData from the new model and moves their
     * observers. The 0x400 listener block does not rerun; the listeners need no reattaching
     * because they read mViewModel when each event arrives.
     */
    public void setViewModel(com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.editcontactinfo.PocEditContactInfoViewModel ViewModel) {
        updateRegistration(8, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Dispatches on the local field id used at registration: 0 to 7 and 9 are LiveData slots
     * registered in executeBindings, and 8 is the view model from setViewModel. An unknown id
     * returns false, so no rebind is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmailChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onPhoneChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onFormattedCountryCodeChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onFormValidityChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onEmailErrorChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onFirstNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onPhoneErrorChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.editcontactinfo.PocEditContactInfoViewModel) object, fieldId);
            case 9 :
                return onLastNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets its one bit only for fieldId 0, the catch-all property id, and
     * returns true to schedule a rebind. For example, an email edit goes through
     * emailFieldandroidTextAttrChanged into the LiveData, its observer lands here, and bit 0x1 is
     * set. The next pass then matches only the 0x501 masks and hands the email LiveData back to
     * the email field.
     */
    private boolean onEmailChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailFieldLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneFieldLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 affects only the phone field's country code (mask 0x504); it does not resend the
     * phone LiveData.
     */
    private boolean onFormattedCountryCodeChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedCountryCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds only the continue button's enabled state (mask 0x508).
     */
    private boolean onFormValidityChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFormValidity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes only the email field's error text (mask 0x510).
     */
    private boolean onEmailErrorChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelEmailFieldError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFirstNameFieldLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes only the phone field's error text (mask 0x540).
     */
    private boolean onPhoneErrorChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelPhoneFieldError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitleFieldLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets the same bit 0x100 as setViewModel, so a change notification from the model itself
     * re-reads every LiveData.
     */
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.editcontactinfo.PocEditContactInfoViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onLastNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLastNameFieldLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock. A change that lands while this pass runs sets a
     * fresh bit and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local keeps its null or false default when its group's bits are clear or the view
        // model is null.
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneFieldLiveData = null;
        java.lang.String viewModelEmailFieldErrorGetValue = null;
        java.lang.String viewModelFormattedCountryCodeGetValue = null;
        java.lang.Boolean viewModelFormValidityGetValue = null;
        java.lang.String viewModelFirstNameFieldLiveDataGetValue = null;
        boolean viewModelFormValidity = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailFieldLiveData = null;
        java.lang.String viewModelPhoneFieldLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastNameFieldLiveData = null;
        java.lang.String viewModelTitleFieldLiveDataGetValue = null;
        java.lang.String viewModelEmailFieldLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEmailFieldError = null;
        java.lang.String viewModelPhoneFieldError = null;
        java.lang.String viewModelLastNameFieldLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitleFieldLiveData = null;
        com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.editcontactinfo.PocEditContactInfoViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneFieldError1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedCountryCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstNameFieldLiveData = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFormValidity1 = null;

        // 0x7ff covers bits 0 to 10, that is, the ten mapped flags and the 0x400 invalidation bit.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each group fetches its LiveData from the current model and registers it under the
            // matching local field id before reading it, so replacing the model also moves every
            // observer to the new LiveData.
            if ((dirtyFlags & 0x501L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.emailLiveData
                        viewModelEmailFieldLiveData = viewModel.getEmailLiveData();
                    }
                    updateLiveDataRegistration(0, viewModelEmailFieldLiveData);


                    if (viewModelEmailFieldLiveData != null) {
                        // read viewModel.emailLiveData.getValue()
                        viewModelEmailFieldLiveDataGetValue = viewModelEmailFieldLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x502L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phoneLiveData
                        viewModelPhoneFieldLiveData = viewModel.getPhoneLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelPhoneFieldLiveData);


                    if (viewModelPhoneFieldLiveData != null) {
                        // read viewModel.phoneLiveData.getValue()
                        viewModelPhoneFieldLiveDataGetValue = viewModelPhoneFieldLiveData.getValue();
                    }
            }
            // The country code is observed as local field 2; only its current string value reaches
            // the phone field.
            if ((dirtyFlags & 0x504L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.formattedCountryCode
                        viewModelFormattedCountryCode = viewModel.getFormattedCountryCodeLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelFormattedCountryCode);


                    if (viewModelFormattedCountryCode != null) {
                        // read viewModel.formattedCountryCode.getValue()
                        viewModelFormattedCountryCodeGetValue = viewModelFormattedCountryCode.getValue();
                    }
            }
            // safeUnbox turns a null Boolean into false, so the continue button stays disabled
            // until form validity holds true; with no model it is also false.
            if ((dirtyFlags & 0x508L) != 0) {





                    if (viewModel != null) {
                        // read viewModel.formValidity
                        viewModelFormValidity1 = viewModel.getFormValidity();
                    }
                    updateLiveDataRegistration(3, viewModelFormValidity1);


                    if (viewModelFormValidity1 != null) {
                        // read viewModel.formValidity.getValue()
                        viewModelFormValidityGetValue = viewModelFormValidity1.getValue();
                    }


                    // read safeUnbox(viewModel.formValidity.getValue())
                    viewModelFormValidity = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormValidityGetValue);
            }
            // The error LiveData come from read-only getters, and only their current values reach
            // the fields, so a null value is passed as null to setTextFieldError.
            if ((dirtyFlags & 0x510L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.emailFieldError
                        viewModelEmailFieldError = viewModel.getEmailErrorLiveDataReadOnly();
                    }
                    updateLiveDataRegistration(4, viewModelEmailFieldError);


                    if (viewModelEmailFieldError != null) {
                        // read viewModel.emailFieldError.getValue()
                        viewModelEmailFieldErrorGetValue = viewModelEmailFieldError.getValue();
                    }
            }
            if ((dirtyFlags & 0x520L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.firstNameLiveData
                        viewModelFirstNameFieldLiveData = viewModel.getFirstNameLiveData();
                    }
                    updateLiveDataRegistration(5, viewModelFirstNameFieldLiveData);


                    if (viewModelFirstNameFieldLiveData != null) {
                        // read viewModel.firstNameLiveData.getValue()
                        viewModelFirstNameFieldLiveDataGetValue = viewModelFirstNameFieldLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x540L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phoneFieldError
                        viewModelPhoneFieldError1 = viewModel.getPhoneErrorLiveDataReadOnly();
                    }
                    updateLiveDataRegistration(6, viewModelPhoneFieldError1);


                    if (viewModelPhoneFieldError1 != null) {
                        // read viewModel.phoneFieldError.getValue()
                        viewModelPhoneFieldError = viewModelPhoneFieldError1.getValue();
                    }
            }
            if ((dirtyFlags & 0x580L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.titleLiveData
                        viewModelTitleFieldLiveData = viewModel.getTitleLiveData();
                    }
                    updateLiveDataRegistration(7, viewModelTitleFieldLiveData);


                    if (viewModelTitleFieldLiveData != null) {
                        // read viewModel.titleLiveData.getValue()
                        viewModelTitleFieldLiveDataGetValue = viewModelTitleFieldLiveData.getValue();
                    }
            }
            // Last name uses local field 9 because 8 is the view model; its mask 0x700 is 0x400,
            // 0x200 and 0x100 combined.
            if ((dirtyFlags & 0x700L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.lastNameLiveData
                        viewModelLastNameFieldLiveData = viewModel.getLastNameLiveData();
                    }
                    updateLiveDataRegistration(9, viewModelLastNameFieldLiveData);


                    if (viewModelLastNameFieldLiveData != null) {
                        // read viewModel.lastNameLiveData.getValue()
                        viewModelLastNameFieldLiveDataGetValue = viewModelLastNameFieldLiveData.getValue();
                    }
            }
        }
        // Write phase: text fields receive the LiveData object itself rather than its value, and
        // each call runs only when its group matched above.
        if ((dirtyFlags & 0x501L) != 0) {

            TextFieldBindingAdapter.setTextFieldLiveData(this.emailField, viewModelEmailFieldLiveData);
        }
        // Runs only on a pass that follows invalidateAll, so each inverse listener and the click
        // listener are attached once per full invalidation.
        if ((dirtyFlags & 0x400L) != 0) {

            TextFieldBindingAdapter.setTextFieldInverseBindingListener(this.emailField, emailFieldandroidTextAttrChanged);
            this.continueButton.setOnClickListener(mContinueClickListener);
            TextFieldBindingAdapter.setTextFieldInverseBindingListener(this.titleField, titleFieldandroidTextAttrChanged);
            TextFieldBindingAdapter.setTextFieldInverseBindingListener(this.firstNameField, firstNameFieldandroidTextAttrChanged);
            TextFieldBindingAdapter.setTextFieldInverseBindingListener(this.lastNameField, lastNameFieldandroidTextAttrChanged);
            TextFieldBindingAdapter.setTextFieldInverseBindingListener(this.phoneField, phoneFieldandroidTextAttrChanged);
        }
        // Takes the unboxed validity, which is false for a null value or a null model.
        if ((dirtyFlags & 0x508L) != 0) {

            this.continueButton.setEnabled(viewModelFormValidity);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            TextFieldBindingAdapter.setTextFieldError(this.emailField, viewModelEmailFieldErrorGetValue);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            TextFieldBindingAdapter.setTextFieldLiveData(this.titleField, viewModelTitleFieldLiveData);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            TextFieldBindingAdapter.setTextFieldLiveData(this.firstNameField, viewModelFirstNameFieldLiveData);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            TextFieldBindingAdapter.setTextFieldLiveData(this.lastNameField, viewModelLastNameFieldLiveData);
        }
        // The phone field gets three separate inputs under their own masks, so a country code
        // change (0x504) or an error change (0x540) does not resend the phone LiveData (0x502).
        if ((dirtyFlags & 0x504L) != 0) {

            BindingAdapters.setCountryPhoneText(this.phoneField, viewModelFormattedCountryCodeGetValue);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            TextFieldBindingAdapter.setTextFieldError(this.phoneField, viewModelPhoneFieldError);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            TextFieldBindingAdapter.setTextFieldLiveData(this.phoneField, viewModelPhoneFieldLiveData);
        }
    }
    /**
     * Called through the listener built with source id 1. sourceId is ignored because that is the
     * only callback this binding creates. A click with no model does nothing; otherwise it calls
     * submit.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackView) {
        // viewModel
        com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocContactInfoAbstractViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.submit();
        }
    }
    /**
     * Every bit is set at field initialization, but the constructor's invalidateAll immediately
     * replaces this with 0x400. Each bit in the mapping below equals the local field id of the
     * same number.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emailLiveData
        flag 1 (0x2L): viewModel.phoneLiveData
        flag 2 (0x4L): viewModel.formattedCountryCode
        flag 3 (0x8L): viewModel.formValidity
        flag 4 (0x10L): viewModel.emailFieldError
        flag 5 (0x20L): viewModel.firstNameLiveData
        flag 6 (0x40L): viewModel.phoneFieldError
        flag 7 (0x80L): viewModel.titleLiveData
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): viewModel.lastNameLiveData
    flag mapping end*/
}
