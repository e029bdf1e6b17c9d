/*
 * Binds the lockbox error layout's vertical button module to a click listener object taken from an
 * AssignLockboxViewModel. That listener is passed through
 * BindingAdapters.setVerticalButtonClickListener whenever the view model is set, reports a change,
 * or a full rebind runs. Only two bits are used in mDirtyFlags: 0x1 for the view model and 0x2 for
 * a full rebind. Both are set under a lock and cleared by executeBindings in one step.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentLockboxDsnErrorBindingImpl extends FragmentLockboxDsnErrorBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view this binding keeps is found by its binding tag, so no extra ids
        // need mapping.
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    public FragmentLockboxDsnErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 slots: slot 0 is the root layout and slot 1 the button module.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentLockboxDsnErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 observes the view model.
        super(bindingComponent, root, 1
            , (com.quarolor.android.safe.button.module.VerticalButtonModule) bindings[1]
            );
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and is covered by mask 0x3.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.lockbox.assignlockbox.AssignLockboxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.lockbox.assignlockbox.AssignLockboxViewModel ViewModel) {
        // Slot 0 observes the view model, so its notifications arrive as localFieldId 0 and set
        // bit 0x1.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.lockbox.assignlockbox.AssignLockboxViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.lockbox.assignlockbox.AssignLockboxViewModel ViewModel, int fieldId) {
        // Only the catch-all fieldId 0 marks the view model dirty; single property ids are
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock keeps a change made during binding pending
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.amazon.kfb.install.activityflows.lockbox.assignlockbox.AssignLockboxViewModel viewModel = mViewModel;
        // viewModel.getButtonClickListener()
        com.quarolor.android.safe.button.module.VerticalButtonModule.OnVerticalButtonClickListener viewModelGetButtonClickListener = null;

        // Either bit re-reads the listener. With a null view model, null is what gets passed to
        // the adapter.
        if ((dirtyFlags & 0x3L) != 0) {



                // read viewModel.getButtonClickListener()
                viewModelGetButtonClickListener = (viewModel != null) ? viewModel.getButtonClickListener() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setVerticalButtonClickListener(this.button, viewModelGetButtonClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
