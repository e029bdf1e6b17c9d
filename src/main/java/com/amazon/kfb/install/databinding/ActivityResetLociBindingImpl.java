/*
 * Binds the layout's views to a ResetLociViewModel: seven LiveData values of the model drive the
 * sticky button's enabled state, label and click, the two LoadingSuccessFailureView states, the
 * subtitle visibility and two text colours. Each LiveData and the model itself are observed under
 * local ids 0 to 7. When one changes, onFieldChange sets the matching bit in mDirtyFlags and the
 * base class later runs executeBindings. That pass copies and clears the flags under the lock,
 * rereads only the dirty values and pushes them to the views. A button click goes through
 * onItemClick to the model's retry handler.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import com.amazon.kfb.install.R;

public class ActivityResetLociBindingImpl extends ActivityResetLociBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no bound expressions to array slots 7 to 10; slots 0 to 6
     * hold the root and the views that are bound.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.resetLociToolbar, 7);
        sViewsWithIds.put(R.id.descriptionArea, 8);
        sViewsWithIds.put(R.id.divider3, 9);
        sViewsWithIds.put(R.id.divider4, 10);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Single click listener for the sticky button; it forwards to onItemClick with source id 1 and
     * is created once, so the same instance is set on every full refresh.
     */
    private final android.view.View.OnClickListener mCallback1;

    public ActivityResetLociBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills an 11-slot array, one entry per mapped view,
        // which the private constructor then casts into the fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityResetLociBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local observable slots, matching the field ids 0 to 7 handled in
        // onFieldChange.
        super(bindingComponent, root, 8
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (com.amazon.kfb.install.customviews.LoadingSuccessFailureView) bindings[2]
            , (com.amazon.kfb.install.customviews.LoadingSuccessFailureView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[7]
            );
        // Clears each bound view's tag, which mapBindings used to locate it, now that the view is
        // held in a field.
        this.stickyButton.setTag(null);
        this.titleText.setTag(null);
        this.loadingView.setTag(null);
        this.resultView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        // Sets only the 0x100 bit, replacing the all-ones start value, so the first pass rereads
        // every value and also attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings, so it forces all views to
                // refresh, and it is the only bit that sets the click listener.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 10 is the only variable id accepted; any other id leaves the binding unchanged and
        // returns false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.ResetLociViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.ResetLociViewModel ViewModel) {
        // Registers the model under local id 7 so its own change notifications reach
        // onChangeViewModel; the slot 7 registration now points at this model.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every value mask, so a new model makes every LiveData be fetched and
            // registered again, while the click listener stays as set earlier.
            mDirtyFlags |= 0x80L;
        }
        // Reports the viewModel variable, id 10, as changed to observers of this binding, then
        // schedules a rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local id: 0 to 6 are the model's LiveData values as registered in
        // executeBindings, and 7 is the model itself. Returning true asks the base class to
        // rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelButtonLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelButtonLoadingState((androidx.lifecycle.LiveData<com.amazon.kfb.install.data.proguardexempt.model.LoadingState>) object, fieldId);
            case 3 :
                return onChangeViewModelActionAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelLoadingState((androidx.lifecycle.LiveData<com.amazon.kfb.install.data.proguardexempt.model.LoadingState>) object, fieldId);
            case 5 :
                return onChangeViewModelButtonColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelLoadingColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.ResetLociViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVisibility, int fieldId) {
        // Only fieldId 0, the whole-object change, is acted on; each handler below keeps the same
        // rule and sets its own bit from the flag mapping.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelButtonLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonLoadingState(androidx.lifecycle.LiveData<com.amazon.kfb.install.data.proguardexempt.model.LoadingState> ViewModelButtonLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelActionAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.LiveData<com.amazon.kfb.install.data.proguardexempt.model.LoadingState> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelButtonColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelLoadingColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.ResetLociViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear the flags under the lock; a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.amazon.kfb.install.data.proguardexempt.model.LoadingState> viewModelLoadingState = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelButtonColor = null;
        boolean viewModelFailedGetValue = false;
        // The model is read once into a local so a concurrent setViewModel cannot swap it
        // mid-pass; a null model leaves every value at the defaults above, so the button ends up
        // disabled with null text and both colours are 0.
        com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.ResetLociViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButtonLabel = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelLoadingColor = null;
        com.amazon.kfb.install.data.proguardexempt.model.LoadingState viewModelLoadingStateGetValue = null;
        androidx.lifecycle.LiveData<com.amazon.kfb.install.data.proguardexempt.model.LoadingState> viewModelButtonLoadingState = null;
        boolean viewModelActionAvailableGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFailed = null;
        com.amazon.kfb.install.data.proguardexempt.model.LoadingState viewModelButtonLoadingStateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelActionAvailable = null;
        int viewModelLoadingColorGetValue = 0;
        java.lang.String viewModelButtonLabelGetValue = null;
        int viewModelButtonColorGetValue = 0;

        // 0x1ff covers all nine bits; each inner test joins one value bit with 0x80 (new model)
        // and 0x100 (full refresh). Example: after only buttonLabel posts, dirtyFlags is 0x2; 0x2
        // & 0x182 is nonzero, so the label is reread, while 0x2 & 0x181 is 0, so failed is
        // skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.failed
                        viewModelFailed = viewModel.getFailed();
                    }
                    // Registers the current LiveData under id 0 so its later changes call
                    // onChangeViewModelVisibility; this runs whether or not the model was null, so
                    // the slot follows the current model.
                    updateLiveDataRegistration(0, viewModelFailed);


                    // safeUnbox gives false for a null Boolean instead of failing to unbox.
                    if (viewModelFailed != null) {
                        // read viewModel.failed.getValue()
                        viewModelFailedGetValue = safeUnbox(viewModelFailed.getValue());
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonLabel
                        viewModelButtonLabel = viewModel.getButtonLabel();
                    }
                    updateLiveDataRegistration(1, viewModelButtonLabel);


                    // The label is a String, so it is not unboxed; a null value reaches setText as
                    // null.
                    if (viewModelButtonLabel != null) {
                        // read viewModel.buttonLabel.getValue()
                        viewModelButtonLabelGetValue = viewModelButtonLabel.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonLoadingState
                        viewModelButtonLoadingState = viewModel.getButtonLoadingState();
                    }
                    updateLiveDataRegistration(2, viewModelButtonLoadingState);


                    if (viewModelButtonLoadingState != null) {
                        // read viewModel.buttonLoadingState.getValue()
                        viewModelButtonLoadingStateGetValue = viewModelButtonLoadingState.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionAvailable
                        viewModelActionAvailable = viewModel.getActionAvailable();
                    }
                    updateLiveDataRegistration(3, viewModelActionAvailable);


                    // A null actionAvailable becomes false, which disables the button at the
                    // enabled step below.
                    if (viewModelActionAvailable != null) {
                        // read viewModel.actionAvailable.getValue()
                        viewModelActionAvailableGetValue = safeUnbox(viewModelActionAvailable.getValue());
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelLoadingState = viewModel.getLoadingState();
                    }
                    updateLiveDataRegistration(4, viewModelLoadingState);


                    if (viewModelLoadingState != null) {
                        // read viewModel.loadingState.getValue()
                        viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonColor
                        viewModelButtonColor = viewModel.getButtonColor();
                    }
                    updateLiveDataRegistration(5, viewModelButtonColor);


                    // A null colour unboxes to 0, and 0 is then passed to setTextColor.
                    if (viewModelButtonColor != null) {
                        // read viewModel.buttonColor.getValue()
                        viewModelButtonColorGetValue = safeUnbox(viewModelButtonColor.getValue());
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingColor
                        viewModelLoadingColor = viewModel.getLoadingColor();
                    }
                    updateLiveDataRegistration(6, viewModelLoadingColor);


                    // Same unboxing as the button colour: a null value becomes 0.
                    if (viewModelLoadingColor != null) {
                        // read viewModel.loadingColor.getValue()
                        viewModelLoadingColorGetValue = safeUnbox(viewModelLoadingColor.getValue());
                    }
            }
        }
        // View updates use the same masks as the reads, so a view is touched only when the value
        // feeding it was reread in this pass.
        if ((dirtyFlags & 0x188L) != 0) {

            this.stickyButton.setEnabled(viewModelActionAvailableGetValue);
        }
        // Only the full-refresh bit attaches the listener; a model change alone does not need it,
        // because mCallback1 reads mViewModel at click time.
        if ((dirtyFlags & 0x100L) != 0) {

            this.stickyButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.stickyButton.setText(viewModelButtonLabelGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // titleText takes the loadingColor value, and footerText below takes buttonColor.
            this.titleText.setTextColor(viewModelLoadingColorGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.loadingView.setState(viewModelLoadingStateGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.resultView.setState(viewModelButtonLoadingStateGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // subtitleText visibility is driven by the failed value through a shared adapter
            // method.
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.subtitleText, viewModelFailedGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.footerText.setTextColor(viewModelButtonColorGetValue);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.ResetLociViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is copied into a local above and null-checked, so a click with no model set
        // does nothing; sourceId is not checked because this binding has one callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onRetryClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.failed
        flag 1 (0x2L): viewModel.buttonLabel
        flag 2 (0x4L): viewModel.buttonLoadingState
        flag 3 (0x8L): viewModel.actionAvailable
        flag 4 (0x10L): viewModel.loadingState
        flag 5 (0x20L): viewModel.buttonColor
        flag 6 (0x40L): viewModel.loadingColor
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
