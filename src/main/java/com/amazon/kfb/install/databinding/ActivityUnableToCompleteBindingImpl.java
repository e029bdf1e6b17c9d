/*
 * Binds the unable-to-complete screen's views to an UnableToCompleteViewModel. setViewModel stores
 * the model and marks it dirty. executeBindings later reads nine LiveData sources from the model,
 * observes each under local ids 0 to 8, and pushes their values into text, visibility, enabled
 * state and an image. The long mDirtyFlags is the shared state: observers and setters OR in one
 * bit per source, and executeBindings takes and clears it under the object lock so only the
 * changed sources are reread. Text typed into the text field flows back through the inverse
 * listener into the model's typed-notes LiveData, and both button callbacks route clicks through
 * onItemClick to the model.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteViewModel;

public class ActivityUnableToCompleteBindingImpl extends ActivityUnableToCompleteBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the three views found by resource id to their slots (8, 9, 10) in the array that
     * mapBindings fills; the other bound views are collected through their layout binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.unableToCompleteToolbar, 8);
        sViewsWithIds.put(R.id.ucDescriptionArea, 9);
        sViewsWithIds.put(R.id.ucDescriptionAreaDivider, 10);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click listener for the sticky button; it carries source id 2, which onItemClick turns into a
     * submit call.
     */
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Click listener for the round button; it carries source id 1, which onItemClick turns into
     * onEditPhotoClicked.
     */
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Runs when the text field reports a text change. It copies the current text, or null as
     * getTextOrNull returns it, into the model's typed-notes MutableLiveData, which is the same
     * LiveData executeBindings observes under local id 4. It does nothing when no model is set or
     * that LiveData is null.
     */
    private InverseBindingListener textFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTypedNotes().getValue()
            String inputTextGetValue = TextFieldBindingAdapter.getTextOrNull(textField);
            // Reads the field once so that the null check and the write use the same model
            // instance.
            UnableToCompleteViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // read viewModel.getTypedNotes()
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTypedNotes = viewModel.getTypedNotes();
                if (viewModelTypedNotes != null) {
                    viewModelTypedNotes.setValue(((String) (inputTextGetValue)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root and collects 11 views into slots 0 to 10, then hands the array to
     * the private constructor.
     */
    public ActivityUnableToCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityUnableToCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the count of observed local ids (0 to 9), which matches the cases in
        // onFieldChange. The other arguments cast array slots to the typed view fields of the
        // superclass.
        super(bindingComponent, root, 10
            , (com.quarolor.android.safe.textfield.TextField) bindings[3]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[1]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[2]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[7]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[9]
            , (android.view.View) bindings[10]
            , (com.quarolor.android.safe.button.round.RoundButton) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[8]
            , (com.quarolor.android.safe.button.pill.PillButton) bindings[4]
            );
        // Slot 0 is the root ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views; the fields keep the
        // references.
        this.mboundView0.setTag(null);
        this.textField.setTag(null);
        this.firstIconValueCell.setTag(null);
        this.secondIconValueCell.setTag(null);
        this.stickyButton.setTag(null);
        this.roundButton.setTag(null);
        this.imageView.setTag(null);
        this.pillButton.setTag(null);
        // Associates this binding with the root view so that it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with the full-invalidation bit, so
        // the first pass reads every source and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the model. It moves observation slot 9 to the new object, stores the model, then sets
     * 0x200, a bit present in every section mask. For example, with nothing pending the next pass
     * sees 0x200, so all nine sources are reread and re-observed from the new model. The listener
     * block does not run, because 0x200 & 0x400 is zero. A null model is accepted, and the pass
     * then binds nulls and false values.
     */
    public void setViewModel(com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteViewModel ViewModel) {
        updateRegistration(9, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that variable 10 changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStateFlagA(((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object), fieldId);
            case 1 :
                return onChangeViewModelVisibleFlag(((androidx.lifecycle.LiveData<java.lang.Boolean>) object), fieldId);
            case 2 :
                return onChangeViewModelStateFlagB(((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object), fieldId);
            case 3 :
                return onChangeViewModelPrimarySubText(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
            case 4 :
                return onChangeViewModelInputText(((androidx.lifecycle.MutableLiveData<java.lang.String>) object), fieldId);
            case 5 :
                return onChangeViewModelImageUri(((androidx.lifecycle.MutableLiveData<android.net.Uri>) object), fieldId);
            case 6 :
                return onChangeViewModelLoadingFlag(((androidx.lifecycle.LiveData<java.lang.Boolean>) object), fieldId);
            case 7 :
                return onChangeViewModelSecondarySubText(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
            case 8 :
                return onChangeViewModelEnabledFlag(((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object), fieldId);
            case 9 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, the getNeedsPhoto LiveData. Only fieldId 0, a change of the value itself, sets 0x1
     * and returns true.
     */
    private boolean onChangeViewModelStateFlagA(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelStateFlagA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, the getHasSecondaryReason LiveData; sets 0x2.
     */
    private boolean onChangeViewModelVisibleFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, the getSubmitEnabled LiveData; sets 0x4.
     */
    private boolean onChangeViewModelStateFlagB(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelStateFlagB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, the getSecondaryReasonText LiveData; sets 0x8.
     */
    private boolean onChangeViewModelPrimarySubText(androidx.lifecycle.LiveData<java.lang.String> ViewModelPrimarySubText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, the getTypedNotes LiveData that the inverse listener writes to; sets 0x10.
     */
    private boolean onChangeViewModelInputText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInputText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, the getPhotoUri LiveData; sets 0x20.
     */
    private boolean onChangeViewModelImageUri(androidx.lifecycle.MutableLiveData<android.net.Uri> ViewModelImageUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, the getPrimaryNotOther LiveData; sets 0x40.
     */
    private boolean onChangeViewModelLoadingFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, the getPrimaryReasonText LiveData; sets 0x80.
     */
    private boolean onChangeViewModelSecondarySubText(androidx.lifecycle.LiveData<java.lang.String> ViewModelSecondarySubText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, the getPhotoEditEnabled LiveData; sets 0x100.
     */
    private boolean onChangeViewModelEnabledFlag(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelEnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, the model object itself. Bit 0x200 makes the next pass reread every LiveData source.
     */
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change reported while the views are
        // being updated sets new bits and is handled by a later pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a null model or null LiveData: references and values stay null and the
        // booleans stay false.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNeedsPhoto = null;
        boolean viewModelHasSecondaryReason1 = false;
        android.net.Uri viewModelImageUriGetValue = null;
        boolean viewModelSubmitEnabledBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputText = null;
        com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelPrimaryNotOtherBoolean = false;
        androidx.lifecycle.LiveData<android.net.Uri> viewModelImageUri = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSecondaryReasonText = null;
        java.lang.Boolean viewModelHasSecondaryReasonBoolean = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPrimaryReasonText = null;
        java.lang.Boolean viewModelPhotoEditEnabledBoolean = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPhotoEditEnabled = null;
        java.lang.Boolean viewModelNeedsPhotoGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasSecondaryReason = null;
        java.lang.String viewModelInputTextGetValue = null;
        java.lang.String viewModelSecondaryReasonTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPrimaryNotOther = null;
        java.lang.String viewModelPrimaryReasonTextGetValue = null;
        boolean viewModelPhotoEditEnabledBoolean1 = false;
        boolean viewModelPrimaryNotOtherBoolean1 = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmitEnabled = null;
        boolean viewModelNeedsPhotoBoolean1 = false;

        // 0x7ff covers all eleven bits, so the reading phase is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // With dirtyFlags 0x1 (needs-photo changed), 0x601 & 0x1 is nonzero while 0x602 & 0x1
            // and the other masks give zero. Only this read and the pill-button update run.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNeedsPhoto()
                        viewModelNeedsPhoto = viewModel.getNeedsPhoto();
                    }
                    // Observing slot 0 even with a null LiveData replaces any earlier observation
                    // in that slot, so an old model's LiveData stops reporting here.
                    updateLiveDataRegistration(0, viewModelNeedsPhoto);


                    if (viewModelNeedsPhoto != null) {
                        // read viewModel.getNeedsPhoto().getValue()
                        viewModelNeedsPhotoGetValue = viewModelNeedsPhoto.getValue();
                    }


                    // read safeUnbox(viewModel.getNeedsPhoto().getValue())
                    viewModelNeedsPhotoBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNeedsPhotoGetValue);
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getHasSecondaryReason()
                        viewModelHasSecondaryReason = viewModel.getHasSecondaryReason();
                    }
                    updateLiveDataRegistration(1, viewModelHasSecondaryReason);


                    if (viewModelHasSecondaryReason != null) {
                        // read viewModel.getHasSecondaryReason().getValue()
                        viewModelHasSecondaryReasonBoolean = viewModelHasSecondaryReason.getValue();
                    }


                    // read safeUnbox(viewModel.getHasSecondaryReason().getValue())
                    viewModelHasSecondaryReason1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasSecondaryReasonBoolean);
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSubmitEnabled()
                        viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                    }
                    updateLiveDataRegistration(2, viewModelSubmitEnabled);


                    // Here the value is unboxed only when the LiveData exists. Otherwise the false
                    // default stays and the sticky button is disabled.
                    if (viewModelSubmitEnabled != null) {
                        // read safeUnbox(viewModel.getSubmitEnabled().getValue())
                        viewModelSubmitEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmitEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSecondaryReasonText()
                        viewModelSecondaryReasonText = viewModel.getSecondaryReasonText();
                    }
                    updateLiveDataRegistration(3, viewModelSecondaryReasonText);


                    if (viewModelSecondaryReasonText != null) {
                        // read viewModel.getSecondaryReasonText().getValue()
                        viewModelSecondaryReasonTextGetValue = viewModelSecondaryReasonText.getValue();
                    }
            }
            // Keeps the LiveData object itself, because the text field is bound to the LiveData
            // rather than to a copy of its text.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTypedNotes()
                        viewModelInputText = viewModel.getTypedNotes();
                    }
                    updateLiveDataRegistration(4, viewModelInputText);


                    if (viewModelInputText != null) {
                        // read viewModel.getTypedNotes().getValue()
                        viewModelInputTextGetValue = viewModelInputText.getValue();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPhotoUri()
                        viewModelImageUri = viewModel.getPhotoUri();
                    }
                    updateLiveDataRegistration(5, viewModelImageUri);


                    if (viewModelImageUri != null) {
                        // read viewModel.getPhotoUri().getValue()
                        viewModelImageUriGetValue = viewModelImageUri.getValue();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPrimaryNotOther()
                        viewModelPrimaryNotOther = viewModel.getPrimaryNotOther();
                    }
                    updateLiveDataRegistration(6, viewModelPrimaryNotOther);


                    if (viewModelPrimaryNotOther != null) {
                        // read viewModel.getPrimaryNotOther().getValue()
                        viewModelPrimaryNotOtherBoolean = viewModelPrimaryNotOther.getValue();
                    }


                    // read safeUnbox(viewModel.getPrimaryNotOther().getValue())
                    viewModelPrimaryNotOtherBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPrimaryNotOtherBoolean);
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPrimaryReasonText()
                        viewModelPrimaryReasonText = viewModel.getPrimaryReasonText();
                    }
                    updateLiveDataRegistration(7, viewModelPrimaryReasonText);


                    if (viewModelPrimaryReasonText != null) {
                        // read viewModel.getPrimaryReasonText().getValue()
                        viewModelPrimaryReasonTextGetValue = viewModelPrimaryReasonText.getValue();
                    }
            }
            // One flag drives two views, the round button and the image view.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPhotoEditEnabled()
                        viewModelPhotoEditEnabled = viewModel.getPhotoEditEnabled();
                    }
                    updateLiveDataRegistration(8, viewModelPhotoEditEnabled);


                    if (viewModelPhotoEditEnabled != null) {
                        // read viewModel.getPhotoEditEnabled().getValue()
                        viewModelPhotoEditEnabledBoolean = viewModelPhotoEditEnabled.getValue();
                    }


                    // read safeUnbox(viewModel.getPhotoEditEnabled().getValue())
                    viewModelPhotoEditEnabledBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPhotoEditEnabledBoolean);
            }
        }
        // Hands the text field the typed-notes LiveData itself, which is null when no model is
        // set.
        if ((dirtyFlags & 0x610L) != 0) {

            TextFieldBindingAdapter.setTextFieldLiveData(this.textField, viewModelInputText);
        }
        // Only a full invalidation attaches the inverse text listener and both click listeners.
        // Swapping the model leaves them in place, since they read mViewModel at the moment of
        // each event.
        if ((dirtyFlags & 0x400L) != 0) {

            TextFieldBindingAdapter.setTextFieldInverseBindingListener(this.textField, textFieldandroidTextAttrChanged);
            this.stickyButton.setOnClickListener(mCallback2);
            this.roundButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // Text-field visibility follows the has-secondary-reason flag.
            BindingAdapters.setViewVisible(this.textField, viewModelHasSecondaryReason1);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // The first cell's subtext is the primary reason text, and may be null.
            this.firstIconValueCell.setSubText(viewModelPrimaryReasonTextGetValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.secondIconValueCell.setSubText(viewModelSecondaryReasonTextGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // Second-cell visibility follows the primary-not-other flag.
            BindingAdapters.setViewVisible(this.secondIconValueCell, viewModelPrimaryNotOtherBoolean1);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // Submit stays disabled whenever the flag is null or missing.
            this.stickyButton.setEnabled(viewModelSubmitEnabledBoolean);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            BindingAdapters.setViewVisible(this.roundButton, viewModelPhotoEditEnabledBoolean1);
            BindingAdapters.setViewVisible(this.imageView, viewModelPhotoEditEnabledBoolean1);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // Sets the image from the current photo uri value, re-applied whenever slot 5 or the
            // model changes.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.imageView, viewModelImageUriGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // Pill-button visibility follows the needs-photo flag.
            BindingAdapters.setViewVisible(this.pillButton, viewModelNeedsPhotoBoolean1);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg) {
        switch(sourceId) {
            case 1: {
                com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEditPhotoClicked();
                }
                break;
            }
            case 2: {
                com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.submit();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 0x400.
     * Bits 0 to 8 mark single LiveData sources, bit 9 the model and bit 10 a full invalidation;
     * every later read or write is inside synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getNeedsPhoto()
        flag 1 (0x2L): viewModel.getHasSecondaryReason()
        flag 2 (0x4L): viewModel.getSubmitEnabled()
        flag 3 (0x8L): viewModel.getSecondaryReasonText()
        flag 4 (0x10L): viewModel.getTypedNotes()
        flag 5 (0x20L): viewModel.getPhotoUri()
        flag 6 (0x40L): viewModel.getPrimaryNotOther()
        flag 7 (0x80L): viewModel.getPrimaryReasonText()
        flag 8 (0x100L): viewModel.getPhotoEditEnabled()
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): invalidate all
    flag mapping end*/
}
