/*
 * Binds the mount-surface screen's layout to a VirtualCallboxMountSurfaceViewModel. Two value
 * cells show text from the model's getSelectedPreset and getCustomSurface LiveData, a sticky
 * button is enabled from getCanContinue, and clicks on those three views go back to model methods.
 * Change callbacks set bits in a shared dirty mask while holding the object's lock.
 * executeBindings takes and clears that mask, re-reads only the sources whose bits are set, and
 * pushes the values into the views. Clicks do nothing until setViewModel supplies a model, because
 * each click handler skips a null model.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import com.amazon.kfb.install.R;

public class ActivityVirtualcallboxMountSurfaceBindingImpl extends ActivityVirtualcallboxMountSurfaceBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots 4–11 of the bindings array that mapBindings fills; as the private
     * constructor's casts show, slots 0–3 hold the root, the two cells and the sticky button.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mountSurfaceToolbar, 4);
        sViewsWithIds.put(R.id.mountSurfaceScrollView, 5);
        sViewsWithIds.put(R.id.mountSurfaceDescriptionArea, 6);
        sViewsWithIds.put(R.id.descriptionBottomDivider, 7);
        sViewsWithIds.put(R.id.partialDivider, 8);
        sViewsWithIds.put(R.id.enterCustomCellBottomDivider, 9);
        sViewsWithIds.put(R.id.enterCustomHintCell, 10);
        sViewsWithIds.put(R.id.acsDoneButtonDivider, 11);
    }
    /**
     * Dirty mask bits: 0x1 is the custom-surface LiveData, 0x2 the selected-preset LiveData, 0x4
     * the view model, 0x8 the can-continue LiveData, and 0x10 a full refresh that also attaches
     * click listeners. It starts at -1, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each callback carries a source id that onItemClick switches on: 1 is the secondary cell, 2
     * the surface cell and 3 the sticky button.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ActivityVirtualcallboxMountSurfaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is the size of the bindings array: slots 0–3 plus the eight id slots 4–11 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityVirtualcallboxMountSurfaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed slots, 0–3, matching the cases in onFieldChange. The casts
        // read views from fixed slot indices, so any change to which view sits in which slot must
        // keep these indices in step.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[11]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            , (com.quarolor.android.safe.cell.HintCell) bindings[10]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[3]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[6]
            , (android.widget.ScrollView) bindings[5]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[4]
            , (android.view.View) bindings[8]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[1]
            );
        this.surfaceCell.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stickyButton.setTag(null);
        this.secondaryCell.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind with only bit 0x10 set, so every branch of executeBindings runs
        // and the listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of each of the masks 0x15, 0x16 and 0x1c, so setting it alone
                // refreshes all three views and runs the listener block.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted; it is the same id that setViewModel passes to
        // notifyPropertyChanged. Any other id returns false so the caller knows the value was not
        // applied, and a value of the wrong type fails the cast with ClassCastException.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface.VirtualCallboxMountSurfaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface.VirtualCallboxMountSurfaceViewModel ViewModel) {
        // Registers the model in observed slot 2 so its own change notifications reach
        // onViewModelChanged. Bit 0x4 makes the next pass re-read all three LiveData getters. With
        // a null model, both cells get null text and the button gets false.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends a change in observed slot N to the handler that sets that slot's bit; an unknown
        // slot returns false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onLiveData0Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onLiveData1Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface.VirtualCallboxMountSurfaceViewModel) object, fieldId);
            case 3 :
                return onLiveData3Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface.VirtualCallboxMountSurfaceViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the model dirty; any other property id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onLiveData0Changed(androidx.lifecycle.LiveData<java.lang.String> LiveData, int fieldId) {
        // A change to the LiveData in slot 0 arrives here with fieldId 0 and sets bit 0x1, which
        // feeds the secondary cell's text.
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
    private boolean onLiveData3Changed(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSecondaryValueTextValue = null;
        com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface.VirtualCallboxMountSurfaceViewModel ViewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSecondaryValueText = null;
        java.lang.Boolean viewModelStickyButtonEnabledValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSurfaceValueText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelStickyButtonEnabled = null;
        boolean stickyButtonEnabled = false;
        java.lang.String viewModelSurfaceValueTextValue = null;

        // 0x1f is the union of all five bits, so every read below is skipped when nothing is
        // dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is 0x10 | 0x4 | 0x1: a full refresh, a new model or a change to
            // getCustomSurface. For example, if only the selected preset changes, the mask is 0x2;
            // that misses 0x15 and 0x1c and hits only 0x16, so only surfaceCell's text is
            // rewritten.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.getCustomSurface()
                        viewModelSecondaryValueText = ViewModel.getCustomSurface();
                    }
                    // Registering slot 0 again on each pass ties later change callbacks to
                    // whichever LiveData the current model returns. With no model, null is
                    // registered.
                    updateLiveDataRegistration(0, viewModelSecondaryValueText);


                    // A null LiveData or an unset value leaves the text null, and null is passed
                    // as-is to setValueText.
                    if (viewModelSecondaryValueText != null) {
                        // read ViewModel.getCustomSurface().getValue()
                        viewModelSecondaryValueTextValue = viewModelSecondaryValueText.getValue();
                    }
            }
            // 0x16 is 0x10 | 0x4 | 0x2: a full refresh, a new model or a change to
            // getSelectedPreset, which feeds surfaceCell.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.getSelectedPreset()
                        viewModelSurfaceValueText = ViewModel.getSelectedPreset();
                    }
                    updateLiveDataRegistration(1, viewModelSurfaceValueText);


                    if (viewModelSurfaceValueText != null) {
                        // read ViewModel.getSelectedPreset().getValue()
                        viewModelSurfaceValueTextValue = viewModelSurfaceValueText.getValue();
                    }
            }
            // 0x1c is 0x10 | 0x8 | 0x4: a full refresh, a new model or a change to getCanContinue.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.getCanContinue()
                        viewModelStickyButtonEnabled = ViewModel.getCanContinue();
                    }
                    updateLiveDataRegistration(3, viewModelStickyButtonEnabled);


                    // safeUnbox turns a null Boolean into false, so the sticky button stays
                    // disabled until getCanContinue holds true.
                    if (viewModelStickyButtonEnabled != null) {
                        // read ViewModel.getCanContinue().getValue()
                        viewModelStickyButtonEnabledValue = viewModelStickyButtonEnabled.getValue();
                    }


                    // read safeUnbox(ViewModel.getCanContinue().getValue())
                    stickyButtonEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStickyButtonEnabledValue);
            }
        }
        // Listeners are attached only on a full refresh (first bind or invalidateAll), not on
        // ordinary data changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.surfaceCell.setOnClickListener(mCallback2);
            this.stickyButton.setOnClickListener(mCallback3);
            this.secondaryCell.setOnClickListener(mCallback1);
        }
        // Each view is written under the same mask that guarded its read, so a view is touched
        // only when its value was re-read on this pass.
        if ((dirtyFlags & 0x16L) != 0) {

            this.surfaceCell.setValueText(viewModelSurfaceValueTextValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.stickyButton.setEnabled(stickyButtonEnabled);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.secondaryCell.setValueText(viewModelSecondaryValueTextValue);
        }
    }
    /**
     * Reads mViewModel when the click happens, so a model set after binding still receives clicks,
     * and a click with no model does nothing. Source 1 (secondary cell) calls goToCustomSurface, 2
     * (surface cell) calls goToPresetSurface and 3 (sticky button) calls submitSurface; any other
     * id matches no case.
     */
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {

        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface.VirtualCallboxMountSurfaceViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.goToCustomSurface();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface.VirtualCallboxMountSurfaceViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.goToPresetSurface();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface.VirtualCallboxMountSurfaceViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.submitSurface();
                }
                break;
            }
        }
    }
}
