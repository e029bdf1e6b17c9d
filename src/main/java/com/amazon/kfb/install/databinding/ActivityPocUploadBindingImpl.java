/*
 * Pushes the state of a PocUploadAbstractViewModel into the upload screen. Five LiveData values
 * feed the description area's icon, subtext and text and the button module's loading state and
 * visibility, and the model's vertical button listener is attached to the button module. Each
 * LiveData and the model own one observed slot and one flag bit, from 0x1 to 0x20, with 0x40
 * forcing a full rebind. executeBindings reads each value only when its bits are dirty and applies
 * it under the same mask, so one LiveData change touches only its own view property.
 */
package com.amazon.kfb.install.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.pocsignoff.upload.base.PocUploadAbstractViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityPocUploadBindingImpl extends ActivityPocUploadBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pocUploadToolbar, 3);
    }
    private final ConstraintLayout mboundView0;

    public ActivityPocUploadBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are four binding slots: 0 is the root, 1 the description area, 2 the button module
        // and 3 the toolbar found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPocUploadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are six observed slots: 0 to 4 for the LiveData values in the order onFieldChange
        // handles them, and 5 for the view model.
        super(bindingComponent, root, 6
            , (DescriptionArea) bindings[1]
            , (SafeToolbar) bindings[3]
            , (VerticalButtonModule) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionArea.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        // The first pass runs with 0x40, which lies inside every read and write mask in
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the pending bits rather than adding to them. Since 0x40 is in
                // every mask, every bound property is still redrawn.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including bits that arrived during a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 10 is the id of the viewModel variable
        if (10 == variableId) {
            setViewModel((PocUploadAbstractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PocUploadAbstractViewModel ViewModel) {
        // The model takes slot 5. Its LiveData slots are refreshed on the next pass, when each
        // getter is called on the new model.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 appears in every block mask from 0x60 to 0x70, so a new model re-reads all
            // five LiveData values and the button listener.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        // It also tells observers of this binding that its viewModel variable changed, before the
        // pass is scheduled.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings and the flag
        // bits 1 << slot. An unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                // The unchecked casts rely on each slot being registered only with the LiveData
                // type that is read for it.
                return onChangeViewModelMainButtonState((LiveData<Drawable>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelErrorMessage((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelUploadStatus((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelAlternateButtonState((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModel((PocUploadAbstractViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMainButtonState(LiveData<Drawable> ViewModelMainButtonState, int fieldId) {
        // This handler and the four after it differ only in the bit they set. Each marks its bit
        // when field id 0 is reported, and returns false without marking anything for any other
        // field id.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorMessage(LiveData<Boolean> ViewModelErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploadStatus(LiveData<String> ViewModelUploadStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlternateButtonState(LiveData<String> ViewModelAlternateButtonState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PocUploadAbstractViewModel ViewModel, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so bits set by callbacks during the
            // pass survive for the next one.
            mDirtyFlags = 0;
        }
        // Locals default to null or false. A block that does not run leaves its local unused,
        // because the matching write is guarded by the same mask.
        String androidxDatabindingViewDataBindingSafeUnboxViewModelUploadStatusGetValue = null;
        String androidxDatabindingViewDataBindingSafeUnboxViewModelAlternateButtonStateGetValue = null;
        LiveData<Drawable> viewModelMainButtonState = null;
        Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = null;
        LiveData<Boolean> viewModelLoading = null;
        VerticalButtonModule.OnVerticalButtonClickListener viewModelVerticalButtonListener = null;
        Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelErrorMessageGetValue = null;
        LiveData<Boolean> viewModelErrorMessage = null;
        PocUploadAbstractViewModel viewModel = mViewModel;
        LiveData<String> viewModelUploadStatus = null;
        LiveData<String> viewModelAlternateButtonState = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelErrorMessageGetValue1 = false;
        Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelMainButtonStateGetValue = null;

        // 0x7f covers every bit, so a pass with nothing dirty does no reads.
        if ((dirtyFlags & 0x7fL) != 0) {

                // Only a model change or a full rebind (0x20 | 0x40) re-reads the listener,
                // because it comes from a plain getter with no observed slot.
                if ((dirtyFlags & 0x60L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.verticalButtonListener
                            viewModelVerticalButtonListener = viewModel.getVerticalButtonListener();
                        }
                }
                // For example, a mainButtonState update sets 0x1. 0x1 & 0x61 is non-zero while 0x1
                // & 0x62, 0x64, 0x68 and 0x70 are all zero, so only this block and the icon write
                // run.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mainButtonState
                            viewModelMainButtonState = viewModel.getMainButtonState();
                        }
                        // The registration runs even when the LiveData is null, so a swapped model
                        // stops the old LiveData from triggering passes.
                        updateLiveDataRegistration(0, viewModelMainButtonState);

                        if (viewModelMainButtonState != null) {
                            // read viewModel.mainButtonState.getValue()
                            androidxDatabindingViewDataBindingSafeUnboxViewModelMainButtonStateGetValue = viewModelMainButtonState.getValue();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.getLoading();
                        }
                        // This follows the same pattern as the icon block: a loading change sets
                        // 0x2 and reaches only this read and the setLoading write.
                        updateLiveDataRegistration(1, viewModelLoading);

                        if (viewModelLoading != null) {
                            // read viewModel.loading.getValue()
                            androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = viewModelLoading.getValue();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.errorMessage
                            viewModelErrorMessage = viewModel.getErrorMessage();
                        }
                        updateLiveDataRegistration(2, viewModelErrorMessage);

                        if (viewModelErrorMessage != null) {
                            // read viewModel.errorMessage.getValue()
                            androidxDatabindingViewDataBindingSafeUnboxViewModelErrorMessageGetValue = viewModelErrorMessage.getValue();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.errorMessage.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelErrorMessageGetValue1 = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelErrorMessageGetValue);
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.uploadStatus
                            viewModelUploadStatus = viewModel.getUploadStatus();
                        }
                        updateLiveDataRegistration(3, viewModelUploadStatus);

                        if (viewModelUploadStatus != null) {
                            // read viewModel.uploadStatus.getValue()
                            androidxDatabindingViewDataBindingSafeUnboxViewModelUploadStatusGetValue = viewModelUploadStatus.getValue();
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.alternateButtonState
                            viewModelAlternateButtonState = viewModel.getAlternateButtonState();
                        }
                        updateLiveDataRegistration(4, viewModelAlternateButtonState);

                        if (viewModelAlternateButtonState != null) {
                            // read viewModel.alternateButtonState.getValue()
                            androidxDatabindingViewDataBindingSafeUnboxViewModelAlternateButtonStateGetValue = viewModelAlternateButtonState.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The drawable from mainButtonState, which may be null, becomes the description area's
            // icon.
            this.descriptionArea.setIcon(androidxDatabindingViewDataBindingSafeUnboxViewModelMainButtonStateGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The subtext comes from alternateButtonState and the main text from uploadStatus, and
            // each is passed through as read, null included.
            this.descriptionArea.setSubText(androidxDatabindingViewDataBindingSafeUnboxViewModelAlternateButtonStateGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.descriptionArea.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelUploadStatusGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // BindingAdapters receives the raw Boolean, so null reaches it when the model, the
            // LiveData or its value is absent.
            BindingAdapters.setLoading(this.button, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // With no model, a null listener is passed.
            BindingAdapters.setVerticalButtonClickListener(this.button, viewModelVerticalButtonListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Visibility follows errorMessage, and a missing value is treated as false.
            BindingAdapters.setViewVisible(this.button, androidxDatabindingViewDataBindingSafeUnboxViewModelErrorMessageGetValue1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mainButtonState
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel.errorMessage
        flag 3 (0x8L): viewModel.uploadStatus
        flag 4 (0x10L): viewModel.alternateButtonState
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
