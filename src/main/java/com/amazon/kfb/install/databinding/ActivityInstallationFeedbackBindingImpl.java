/*
 * Binds the installation feedback screen's views to an InstallationFeedbackAbstractViewModel and
 * sends two kinds of click back to it. The view model and five LiveData values each own a local
 * observer slot and a bit in mDirtyFlags. A change sets its bit through onFieldChange, and
 * requestRebind leads to executeBindings. That method re-reads and re-applies only the values
 * whose masks share a bit with the pending flags. Bit 0x40 stands for a full rebind and is the
 * only bit that attaches the click listeners, and onItemClick passes those clicks to the current
 * view model by source id.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class ActivityInstallationFeedbackBindingImpl extends ActivityInstallationFeedbackBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that mapBindings finds by resource id rather than by binding tag, each mapped to its
     * slot in the bindings array; slots 6 to 8 match the casts passed to the superclass
     * constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feedbackToolbar, 6);
        sViewsWithIds.put(R.id.installationRatingView, 7);
        sViewsWithIds.put(R.id.spacer, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public ActivityInstallationFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots, because the highest index used, the spacer at 8, needs an array of length 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityInstallationFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local observer slots, numbered 0 to 5 to match the cases in onFieldChange; each cast
        // must line up with the view index the layout assigns.
        super(bindingComponent, root, 6
            , (com.quarolor.android.safe.textfield.TextField) bindings[4]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[1]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[6]
            , (com.amazon.kfb.install.customviews.StarRatingView) bindings[7]
            , (android.view.View) bindings[3]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[2]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[5]
            , (android.view.View) bindings[8]
            );
        // Clears each tag that mapBindings used to locate a view, once that view has been stored
        // in its field.
        this.textField.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionArea.setTag(null);
        this.dividerView.setTag(null);
        this.iconValueCell.setTag(null);
        this.stickyButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        // Invalidate All
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is part of every mask in executeBindings (0x50,
                // 0x51, 0x52, 0x54, 0x58, 0x70 and 0x40 itself), so any narrower pending bits are
                // covered anyway.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-rebind bit, until executeBindings
            // clears mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted and it routes to setViewModel; any other id leaves the
        // binding unchanged and returns false, so the caller can tell the value was not applied.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractViewModel ViewModel) {
        // Moves observer slot 4 to the new view model, so notifications from the old one stop
        // marking this binding dirty.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every value mask except the bare 0x40, so swapping the view model
            // re-reads every value and re-registers every LiveData observer on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration or
        // updateLiveDataRegistration, and the result tells the caller whether a rebind is needed.
        // Slot 0 holds getCanSubmit(), 1 getReasonIsOther(), 2 getPrimaryReason(), 3
        // getReasonRequired(), 4 the view model and 5 getRatingIsValid().
        switch (localFieldId) {
            case 0 :
                return onSubmitEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onNextEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onReasonChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onHintTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractViewModel) object, fieldId);
            case 5 :
                return onLoadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractViewModel ViewModel, int fieldId) {
        // fieldId 0 means the whole object changed; any other property id returns false and marks
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, which executeBindings registers to getReasonIsOther(); bit 0x2 selects the
     * text field visibility update.
     */
    private boolean onNextEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> NextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds getPrimaryReason(); bit 0x4 refreshes the reason cell's subtext.
     */
    private boolean onReasonChanged(androidx.lifecycle.LiveData<java.lang.String> Reason, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds getReasonRequired(); bit 0x8 refreshes the description area text.
     */
    private boolean onHintTextChanged(androidx.lifecycle.LiveData<java.lang.String> HintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 holds getCanSubmit(); for example, bit 0x1 on its own matches only the 0x51 mask, so
     * executeBindings reads that LiveData and calls stickyButton.setEnabled and does nothing else.
     */
    private boolean onSubmitEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> SubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds getRatingIsValid(); bit 0x20 refreshes the visibility of the divider and the
     * reason cell.
     */
    private boolean onLoadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the shared flags under the lock, so a change that arrives while
        // views are being updated sets fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAdditionalNotesLabelGetValue = null;
        java.lang.String viewModelAdditionalNotesPlaceholderGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanSubmit = null;
        java.lang.Boolean viewModelCanSubmitGetValue = null;
        boolean viewModelSubmitEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelReasonIsOther1 = null;
        java.lang.Boolean viewModelReasonIsOtherGetValue = null;
        boolean viewModelReasonIsOtherGetValueBoolean0 = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPrimaryReason = null;
        java.lang.String viewModelPrimaryReasonGetValue = null;
        boolean viewModelPrimaryReasonGetValueNull = false;
        java.lang.String viewModelPrimaryReasonGetValueReasonHint = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelReasonRequired = null;
        java.lang.String viewModelReasonRequiredGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRatingIsValid1 = null;
        java.lang.Boolean viewModelRatingIsValidGetValue = null;
        boolean viewModelRatingIsValid = false;
        com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractViewModel viewModel = mViewModel;

        // 0x50 is the view-model bit plus the full-rebind bit; the notes label and placeholder are
        // plain getters, so they are re-read only on a swap or a full rebind, never on a LiveData
        // change.
        if ((dirtyFlags & 0x50L) != 0) {


            if (viewModel != null) {
                // read viewModel.getAdditionalNotesPlaceholder()
                viewModelAdditionalNotesPlaceholderGetValue = viewModel.getAdditionalNotesPlaceholder();
                // read viewModel.getAdditionalNotesLabel()
                viewModelAdditionalNotesLabelGetValue = viewModel.getAdditionalNotesLabel();
            }
        }
        if ((dirtyFlags & 0x51L) != 0) {


            if (viewModel != null) {
                // read viewModel.getCanSubmit()
                viewModelCanSubmit = viewModel.getCanSubmit();
            }
            // Registers whichever LiveData the view model returns now in place of the previous
            // observer in slot 0; with a null view model the slot is given null, so the old source
            // no longer triggers rebinds.
            updateLiveDataRegistration(0, viewModelCanSubmit);


            if (viewModelCanSubmit != null) {
                // read viewModel.getCanSubmit().getValue()
                viewModelCanSubmitGetValue = viewModelCanSubmit.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getCanSubmit().getValue())
            viewModelSubmitEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSubmitGetValue);
        }
        if ((dirtyFlags & 0x52L) != 0) {


            if (viewModel != null) {
                // read viewModel.getReasonIsOther()
                viewModelReasonIsOther1 = viewModel.getReasonIsOther();
            }
            updateLiveDataRegistration(1, viewModelReasonIsOther1);


            if (viewModelReasonIsOther1 != null) {
                // read viewModel.getReasonIsOther().getValue()
                viewModelReasonIsOtherGetValue = viewModelReasonIsOther1.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getReasonIsOther().getValue())
            viewModelReasonIsOtherGetValueBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelReasonIsOtherGetValue);
        }
        if ((dirtyFlags & 0x54L) != 0) {


            if (viewModel != null) {
                // read viewModel.getPrimaryReason()
                viewModelPrimaryReason = viewModel.getPrimaryReason();
            }
            updateLiveDataRegistration(2, viewModelPrimaryReason);


            if (viewModelPrimaryReason != null) {
                // read viewModel.getPrimaryReason().getValue()
                viewModelPrimaryReasonGetValue = viewModelPrimaryReason.getValue();
            }


            // read viewModel.getPrimaryReason().getValue() == null
            viewModelPrimaryReasonGetValueNull = (viewModelPrimaryReasonGetValue) == (null);
            if((dirtyFlags & 0x54L) != 0) {
                if(viewModelPrimaryReasonGetValueNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // read viewModel.getPrimaryReason().getValue() == null ? iconValueCell.getResources().getString(R.string.select_reason_hint) : viewModel.getPrimaryReason().getValue()
            viewModelPrimaryReasonGetValueReasonHint = ((viewModelPrimaryReasonGetValueNull) ? (iconValueCell.getResources().getString(R.string.select_reason_hint)) : (viewModelPrimaryReasonGetValue));
        }
        if ((dirtyFlags & 0x58L) != 0) {


            if (viewModel != null) {
                // read viewModel.getReasonRequired()
                viewModelReasonRequired = viewModel.getReasonRequired();
            }
            updateLiveDataRegistration(3, viewModelReasonRequired);


            if (viewModelReasonRequired != null) {
                // read viewModel.getReasonRequired().getValue()
                viewModelReasonRequiredGetValue = viewModelReasonRequired.getValue();
            }
        }
        // 0x70 combines the rating validity bit 0x20 with the view-model and full-rebind bits.
        if ((dirtyFlags & 0x70L) != 0) {


            if (viewModel != null) {
                // read viewModel.getRatingIsValid()
                viewModelRatingIsValid1 = viewModel.getRatingIsValid();
            }
            updateLiveDataRegistration(5, viewModelRatingIsValid1);


            if (viewModelRatingIsValid1 != null) {
                // read viewModel.getRatingIsValid().getValue()
                viewModelRatingIsValidGetValue = viewModelRatingIsValid1.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getRatingIsValid().getValue())
            viewModelRatingIsValid = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingIsValidGetValue);
        }

        // Every value is computed above before any view is touched, and each block below uses the
        // same mask as the read that produced its value, so a default null or false left by a
        // skipped read is never applied.
        if ((dirtyFlags & 0x50L) != 0) {

            this.textField.setHint(viewModelAdditionalNotesLabelGetValue);
            this.textField.setPlaceholder(viewModelAdditionalNotesPlaceholderGetValue);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // The text field is shown only when getReasonIsOther() holds true; a null value counts
            // as false after safeUnbox.
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.textField, viewModelReasonIsOtherGetValueBoolean0);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            this.descriptionArea.setText(viewModelReasonRequiredGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The divider and the reason cell share one flag, so they appear and disappear
            // together.
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.dividerView, viewModelRatingIsValid);
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.iconValueCell, viewModelRatingIsValid);
        }
        // Listeners are attached only on a full rebind, and they stay on the views afterwards
        // because clearing mDirtyFlags does not touch the views.
        if ((dirtyFlags & 0x40L) != 0) {

            this.iconValueCell.setOnClickListener(mCallback1);
            this.stickyButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            // Uses the hint-or-reason string chosen in the 0x54 block, where the hint was loaded
            // through iconValueCell's resources.
            this.iconValueCell.setSubText(viewModelPrimaryReasonGetValueReasonHint);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.stickyButton.setEnabled(viewModelSubmitEnabledGetValue);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractViewModel viewModel = mViewModel;
        // A click while no view model is set does nothing, and any source id other than 1 or 2 is
        // ignored.
        switch (sourceId) {
            case 1 :
                // reason cell
                if (viewModel != null) {
                    viewModel.onRatingReasonClicked();
                }
                break;
            case 2 :
                // submit button
                if (viewModel != null) {
                    viewModel.submitFeedback();
                }
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
