/*
 * Binds the barcode capture fragment's layout to an AbstractBarcodeCaptureViewModel. The
 * description area shows title, subtitle and button text from LiveData getters, both sticky
 * buttons share the getUnableToScan text, and each button's visibility comes from
 * getActionsEnabled combined with isManualEntryOpen. Change callbacks set bits in a dirty mask
 * under the object lock. executeBindings takes and clears the mask, re-reads only the dirty
 * sources, works out button visibility, then writes only the affected views. Clicks from the
 * description area and both buttons come back through onItemClick to the model.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import com.amazon.kfb.install.R;

public class FragmentBarcodeCaptureBindingImpl extends FragmentBarcodeCaptureBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only cameraPreview is found by id, in slot 4; slots 0–3 are the root, description area and
     * two buttons. executeBindings never writes to cameraPreview.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cameraPreview, 4);
    }
    /**
     * Bits: 0x1 actions-enabled, 0x2 unable-to-scan text, 0x4 subtitle, 0x8 title, 0x10 primary
     * button text, 0x20 view model, 0x40 full refresh with listener attachment. Bits 0x80–0x400
     * never live in this field; executeBindings adds them to its local copy to choose a visibility
     * branch.
     */
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Source ids for onItemClick: 1 is the description-area button, 2 the first button and 3 the
     * second button.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public FragmentBarcodeCaptureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the size of the bindings array, slots 0–4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentBarcodeCaptureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observed slots, 0–5, matching the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (com.amazon.kfb.install.abstractbarcodereader.ui.camera.CameraSourcePreview) bindings[4]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[1]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[2]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionArea.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind with bit 0x40, which attaches all three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask used below (0x61, 0x62, 0x64, 0x68, 0x70), so it
                // alone forces every view write and the listener block.
                mDirtyFlags = 0x40L;
        }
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted, the same id that setViewModel notifies; other ids
        // return false, and a value of the wrong type throws ClassCastException.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel ViewModel) {
        // The model sits in observed slot 5. Bit 0x20 is also part of every mask, so a new model
        // re-reads all five LiveData and, if actions are enabled, isManualEntryOpen.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends a change in slot N to the handler that sets bit 1 << N; an unknown slot returns
        // false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onLiveData0Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onLiveData1Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onLiveData2Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onLiveData3Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onLiveData4Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onViewModelChanged((com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the model dirty; any other property id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onLiveData0Changed(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLiveData1Changed(androidx.lifecycle.LiveData<java.lang.String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLiveData2Changed(androidx.lifecycle.LiveData<java.lang.String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onLiveData3Changed(androidx.lifecycle.LiveData<java.lang.String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onLiveData4Changed(androidx.lifecycle.LiveData<java.lang.String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so changes made during this pass set
        // fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel ViewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelButtonsVisible = null;
        java.lang.Boolean viewModelButtonsVisibleValue = null;
        boolean buttonsVisible = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButtonText = null;
        java.lang.String viewModelButtonTextValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDescriptionSubText = null;
        java.lang.String viewModelDescriptionSubTextValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDescriptionText = null;
        java.lang.String viewModelDescriptionTextValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDescriptionButtonText = null;
        java.lang.String viewModelDescriptionButtonTextValue = null;
        boolean viewModelUseSecondButton = false;
        boolean viewModelUseFirstButton = false;
        boolean firstButtonVisible = false;
        boolean secondButtonVisible = false;

        // 0x7f is the union of all seven stored bits.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x40 | 0x20 | 0x1: a full refresh, a new model or a change to
            // getActionsEnabled. A null LiveData or value unboxes to false.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.getActionsEnabled()
                        viewModelButtonsVisible = ViewModel.getActionsEnabled();
                    }
                    updateLiveDataRegistration(0, viewModelButtonsVisible);


                    if (viewModelButtonsVisible != null) {
                        // read ViewModel.getActionsEnabled().getValue()
                        viewModelButtonsVisibleValue = viewModelButtonsVisible.getValue();
                    }


                    // read safeUnbox(ViewModel.getActionsEnabled().getValue())
                    buttonsVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelButtonsVisibleValue);
                // Records the branch in extra local bits: visible adds 0x400 and 0x100, hidden
                // adds 0x200 and 0x80. Only 0x500 and 0x400 are tested below, so isManualEntryOpen
                // is consulted only when actions are enabled.
                if((dirtyFlags & 0x61L) != 0) {
                    if(buttonsVisible) {
                            dirtyFlags |= 0x500L;
                    }
                    else {
                            dirtyFlags |= 0x280L;
                    }
                }
            }
            // 0x62 covers getUnableToScan; that one string becomes the label of both buttons.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.getUnableToScan()
                        viewModelButtonText = ViewModel.getUnableToScan();
                    }
                    updateLiveDataRegistration(1, viewModelButtonText);


                    if (viewModelButtonText != null) {
                        // read ViewModel.getUnableToScan().getValue()
                        viewModelButtonTextValue = viewModelButtonText.getValue();
                    }
            }
            // 0x64 covers getSubtitle, which feeds the description area's sub text.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.getSubtitle()
                        viewModelDescriptionSubText = ViewModel.getSubtitle();
                    }
                    updateLiveDataRegistration(2, viewModelDescriptionSubText);


                    if (viewModelDescriptionSubText != null) {
                        // read ViewModel.getSubtitle().getValue()
                        viewModelDescriptionSubTextValue = viewModelDescriptionSubText.getValue();
                    }
            }
            // 0x68 covers getTitle, which feeds the description area's main text.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.getTitle()
                        viewModelDescriptionText = ViewModel.getTitle();
                    }
                    updateLiveDataRegistration(3, viewModelDescriptionText);


                    if (viewModelDescriptionText != null) {
                        // read ViewModel.getTitle().getValue()
                        viewModelDescriptionTextValue = viewModelDescriptionText.getValue();
                    }
            }
            // 0x70 covers getPrimary, which becomes the description area's button label.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.getPrimary()
                        viewModelDescriptionButtonText = ViewModel.getPrimary();
                    }
                    updateLiveDataRegistration(4, viewModelDescriptionButtonText);


                    if (viewModelDescriptionButtonText != null) {
                        // read ViewModel.getPrimary().getValue()
                        viewModelDescriptionButtonTextValue = viewModelDescriptionButtonText.getValue();
                    }
            }
        }

        // isManualEntryOpen is a plain call with no observed slot, so a change to it alone
        // triggers no rebind. It is re-read only when bits 0x61 are dirty and actions are enabled.
        // With a null model, useSecondButton stays false.
        if ((dirtyFlags & 0x500L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.isManualEntryOpen()
                    viewModelUseSecondButton = ViewModel.isManualEntryOpen();
                }

            // The first button uses the opposite of the manual-entry state, so at most one of the
            // two buttons is chosen.
            if ((dirtyFlags & 0x400L) != 0) {
                    // read !ViewModel.isManualEntryOpen()
                    viewModelUseFirstButton = !viewModelUseSecondButton;
            }
        }

        // The visibility source is getActionsEnabled. Example: actions true with manual entry
        // closed gives first visible, second hidden; actions true with manual entry open gives the
        // reverse; actions false or null hides both whatever the manual state is.
        if ((dirtyFlags & 0x61L) != 0) {
                // both buttons stay hidden unless getButtonsVisible() is true
                secondButtonVisible = buttonsVisible ? viewModelUseSecondButton : false;
                firstButtonVisible = buttonsVisible ? viewModelUseFirstButton : false;
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.descriptionArea.setButtonText(viewModelDescriptionButtonTextValue);
        }
        // Listeners are attached only on a full refresh. Both buttons route to the same model
        // action through different source ids.
        if ((dirtyFlags & 0x40L) != 0) {

            this.descriptionArea.setOnButtonClickListener(mCallback1);
            this.firstButton.setOnClickListener(mCallback2);
            this.secondButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.descriptionArea.setSubText(viewModelDescriptionSubTextValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.descriptionArea.setText(viewModelDescriptionTextValue);
        }
        // Both buttons get the same label, so changing the unable-to-scan text updates the two
        // buttons together.
        if ((dirtyFlags & 0x62L) != 0) {

            this.firstButton.setText(viewModelButtonTextValue);
            this.secondButton.setText(viewModelButtonTextValue);
        }
        // Visibility is written only when bits 0x61 are dirty, so a text-only change such as 0x2
        // leaves the buttons' visibility untouched.
        if ((dirtyFlags & 0x61L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.firstButton, firstButtonVisible);
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.secondButton, secondButtonVisible);
        }
    }
    /**
     * Reads mViewModel when the click happens, and a click with no model does nothing. Source 1
     * (description-area button) calls onManualClicked, while sources 2 and 3 (first and second
     * button) both call onUnableToScan.
     */
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {

        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onManualClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onUnableToScan();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onUnableToScan();
                }
                break;
            }
        }
    }
}
