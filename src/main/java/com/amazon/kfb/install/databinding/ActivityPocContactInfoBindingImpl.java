/*
 * Binds a contact-info summary screen to its view model. Five cells show the view model's title,
 * first name, last name, phone and email strings. A vertical button module takes the view model's
 * click listener and an enabled state derived from its loading and form-validity flags. A new view
 * model or a LiveData change sets bits in mDirtyFlags, and a later executeBindings pass snapshots
 * and clears those bits, re-reads only the affected LiveData, re-registers observers on them and
 * pushes the results into the views. Every read and write of mDirtyFlags inside methods is wrapped
 * in synchronized(this), so a change arriving on one thread and a rebind running on another see
 * one consistent bit set.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

public class ActivityPocContactInfoBindingImpl extends ActivityPocContactInfoBinding {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for the eight views in slots 7 to 14, which
     * have ids but no bound values; slots 0 to 6 hold the root and the six bound views whose tags
     * the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.amazon.kfb.install.R.id.pocContactInfoToolbar, 7);
        sViewsWithIds.put(com.amazon.kfb.install.R.id.pocContactInfoDescriptionArea, 8);
        sViewsWithIds.put(com.amazon.kfb.install.R.id.partialFirstNameDivider, 9);
        sViewsWithIds.put(com.amazon.kfb.install.R.id.partialLastNameDivider, 10);
        sViewsWithIds.put(com.amazon.kfb.install.R.id.partialTitleDivider, 11);
        sViewsWithIds.put(com.amazon.kfb.install.R.id.partialPhoneNumberDivider, 12);
        sViewsWithIds.put(com.amazon.kfb.install.R.id.emailDivider, 13);
        sViewsWithIds.put(com.amazon.kfb.install.R.id.buttonDivider, 14);
    }
    /**
     * Root layout taken from slot 0; it is used only in the constructor, to clear its tag.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings walks root and fills a 15-slot array (indices 0 to 14, matching the highest slot
     * 14 above), which the private constructor unpacks.
     */
    public ActivityPocContactInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityPocContactInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 8 gives one observable slot to each flag 0 to 7 in the flag
        // mapping at the end of the class.
        super(bindingComponent, root, 8
            , (android.view.View) bindings[14]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[5]
            , (android.view.View) bindings[13]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[1]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[2]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[11]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[4]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[8]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[7]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[3]
            , (com.quarolor.android.safe.button.module.VerticalButtonModule) bindings[6]
            );
        // Clears the tags that let mapBindings find the bound views; setRootTag then ties this
        // binding to root, and invalidateAll schedules the first full bind once every view field
        // is assigned.
        this.titleCell.setTag(null);
        this.firstNameCell.setTag(null);
        this.lastNameCell.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneCell.setTag(null);
        this.emailCell.setTag(null);
        this.buttonModule.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x100 rather than OR-ing. That bit lies outside the eight mapped
     * flags but is part of every group mask in executeBindings, so the next pass refreshes every
     * view; for example 0x100 & 0x141 is nonzero, so the email cell is updated.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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
            setViewModel((com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.contactinfo.PocContactInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model as local field 6 so its own change notifications reach
     * onViewModelChanged, then sets bit 0x40. That bit is in every group mask, so the next pass
     * fetches every LiveData from the new model and moves each observer off the old one. A null
     * model leaves every string null and both button flags false.
     */
    public void setViewModel(com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.contactinfo.PocContactInfoViewModel ViewModel) {
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Dispatches on the local field id used at registration: 0 to 5 and 7 are the LiveData slots
     * registered in executeBindings, and 6 is the view model registered in setViewModel. An
     * unknown id returns false, meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmailChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onPhoneChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onFormValidityChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onFirstNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onIsLoadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.contactinfo.PocContactInfoViewModel) object, fieldId);
            case 7 :
                return onLastNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets its one bit only for fieldId 0, the catch-all property id, and
     * returns true so the base class schedules a rebind. For example, an email change leaves the
     * flags at 0x1; in executeBindings only the 0x141 masks contain that bit, so only the email
     * cell is touched.
     */
    private boolean onEmailChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFormValidityChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFormValidity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFirstNameLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 shares the 0x154 group with form validity, so a loading change re-reads both flags
     * before the buttons' enabled state is recomputed.
     */
    private boolean onIsLoadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoadingLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets the same bit 0x40 as setViewModel, so a change notification from the model itself
     * re-reads all of its LiveData.
     */
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.contactinfo.PocContactInfoViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onLastNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLastNameLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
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
        java.lang.Boolean isLoadingBox = false;
        java.lang.String titleLiveDataGetValue = null;
        java.lang.String emailLiveDataGetValue = null;
        java.lang.String firstNameLiveDataGetValue = null;
        java.lang.Boolean formValidityBox = false;
        java.lang.String phoneLiveDataGetValue = null;
        java.lang.String lastNameLiveDataGetValue = null;
        boolean isLoading = false;
        boolean formValidityViewModel = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleLiveData = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoadingLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneLiveData = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFormValidity = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstNameLiveData = null;
        com.quarolor.android.safe.button.module.VerticalButtonModule.OnVerticalButtonClickListener viewModelButtonClickListener = null;
        com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.contactinfo.PocContactInfoViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastNameLiveData = null;

        // 0x1ff is the union of the eight mapped bits and 0x100; the whole read phase is skipped
        // when none of them is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each group fetches its LiveData from the current model and registers it under the
            // matching local field id before reading the value, so replacing the model also moves
            // the observer to the new LiveData.
            if ((dirtyFlags & 0x141L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.emailLiveData
                        viewModelEmailLiveData = viewModel.getEmailLiveData();
                    }
                    updateLiveDataRegistration(0, viewModelEmailLiveData);


                    if (viewModelEmailLiveData != null) {
                        // read viewModel.emailLiveData.getValue()
                        emailLiveDataGetValue = viewModelEmailLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x142L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phoneLiveData
                        viewModelPhoneLiveData = viewModel.getPhoneLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelPhoneLiveData);


                    if (viewModelPhoneLiveData != null) {
                        // read viewModel.phoneLiveData.getValue()
                        phoneLiveDataGetValue = viewModelPhoneLiveData.getValue();
                    }
            }
            // Validity and loading are read together because the button state needs both.
            // safeUnbox turns a null Boolean into false, so a validity LiveData with no value yet
            // yields false.
            if ((dirtyFlags & 0x154L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.formValidity
                        viewModelFormValidity = viewModel.getFormValidity();
                        // read viewModel.isLoadingLiveData
                        viewModelIsLoadingLiveData = viewModel.isLoadingLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelFormValidity);
                    updateLiveDataRegistration(4, viewModelIsLoadingLiveData);


                    if (viewModelFormValidity != null) {
                        // read viewModel.formValidity.getValue()
                        formValidityBox = viewModelFormValidity.getValue();
                    }
                    if (viewModelIsLoadingLiveData != null) {
                        // read viewModel.isLoadingLiveData.getValue()
                        isLoadingBox = viewModelIsLoadingLiveData.getValue();
                    }


                    // read safeUnbox(viewModel.formValidity.getValue())
                    formValidityViewModel = androidx.databinding.ViewDataBinding.safeUnbox(formValidityBox);
                    // read safeUnbox(viewModel.isLoadingLiveData.getValue())
                    isLoading = androidx.databinding.ViewDataBinding.safeUnbox(isLoadingBox);
            }
            if ((dirtyFlags & 0x148L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.firstNameLiveData
                        viewModelFirstNameLiveData = viewModel.getFirstNameLiveData();
                    }
                    updateLiveDataRegistration(3, viewModelFirstNameLiveData);


                    if (viewModelFirstNameLiveData != null) {
                        // read viewModel.firstNameLiveData.getValue()
                        firstNameLiveDataGetValue = viewModelFirstNameLiveData.getValue();
                    }
            }
            // The click listener comes from a plain getter with no observer, so it is re-read only
            // when the model changes or on full invalidation (mask 0x140).
            if ((dirtyFlags & 0x140L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.buttonClickListener
                        viewModelButtonClickListener = viewModel.getButtonClickListener();
                    }
            }
            if ((dirtyFlags & 0x160L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.titleLiveData
                        viewModelTitleLiveData = viewModel.getTitleLiveData();
                    }
                    updateLiveDataRegistration(5, viewModelTitleLiveData);


                    if (viewModelTitleLiveData != null) {
                        // read viewModel.titleLiveData.getValue()
                        titleLiveDataGetValue = viewModelTitleLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.lastNameLiveData
                        viewModelLastNameLiveData = viewModel.getLastNameLiveData();
                    }
                    updateLiveDataRegistration(7, viewModelLastNameLiveData);


                    if (viewModelLastNameLiveData != null) {
                        // read viewModel.lastNameLiveData.getValue()
                        lastNameLiveDataGetValue = viewModelLastNameLiveData.getValue();
                    }
            }
        }
        // Write phase: each view is updated only when its group matched above, so cells whose bits
        // were clear keep their current text.
        if ((dirtyFlags & 0x160L) != 0) {

            this.titleCell.setSubText(titleLiveDataGetValue);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            this.firstNameCell.setSubText(firstNameLiveDataGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.lastNameCell.setSubText(lastNameLiveDataGetValue);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            this.phoneCell.setSubText(phoneLiveDataGetValue);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            this.emailCell.setSubText(emailLiveDataGetValue);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            BindingAdapters.setVerticalButtonClickListener(this.buttonModule, viewModelButtonClickListener);
        }
        if ((dirtyFlags & 0x154L) != 0) {

            // Both flags are false when the view model is null, because the boxed defaults start
            // as false.
            com.amazon.kfb.install.util.Extensions.setButtonsEnabled(this.buttonModule, isLoading, formValidityViewModel);
        }
    }
    /**
     * Every bit is set at field initialization, but the constructor's invalidateAll immediately
     * replaces this with 0x100. Each bit in the mapping below equals the local field id of the
     * same number.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emailLiveData
        flag 1 (0x2L): viewModel.phoneLiveData
        flag 2 (0x4L): viewModel.formValidity
        flag 3 (0x8L): viewModel.firstNameLiveData
        flag 4 (0x10L): viewModel.isLoadingLiveData
        flag 5 (0x20L): viewModel.titleLiveData
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): viewModel.lastNameLiveData
    flag mapping end*/
}
