/*
 * Binds a layout with one vertical button so that the button's click listener comes from a scan
 * view model. setViewModel registers the model in observable slot 0, sets flag 0x1 and requests a
 * rebind. executeBindings then reads getButtonClickListener and hands it to
 * BindingAdapters.setVerticalButtonClickListener. A whole-model notice through onFieldChange
 * reuses the 0x1 flag and invalidateAll uses 0x2; either bit reruns the single binding.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import com.quarolor.android.safe.button.module.VerticalButtonModule;

public class FragmentPictorMiniScanErrorBindingImpl extends FragmentPictorMiniScanErrorBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentPictorMiniScanErrorBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Maps two views: the root layout at index 0 and the button at 1, both from binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentPictorMiniScanErrorBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // One observable slot, used by the view model.
        super(bindingComponent, root, 1
                , (VerticalButtonModule) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Both bits lead to the same work because executeBindings tests 0x3, so a full
            // invalidation re-reads the listener.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is accepted; other ids return false without touching the binding.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.pictormini.scan.PictorMiniScanDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.pictormini.scan.PictorMiniScanDeviceViewModel ViewModel) {
        // Registration in slot 0 lets the model's notices reach onFieldChange, which marks 0x1
        // again.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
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
                return onViewModelChanged((com.amazon.kfb.install.activityflows.pictormini.scan.PictorMiniScanDeviceViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.pictormini.scan.PictorMiniScanDeviceViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the flag; other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so bits set during the pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copy keeps one model for the whole pass.
        com.amazon.kfb.install.activityflows.pictormini.scan.PictorMiniScanDeviceViewModel viewModel = this.viewModel;
        com.quarolor.android.safe.button.module.VerticalButtonModule.OnVerticalButtonClickListener viewModelButtonClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no model the listener stays null, and null is what the adapter receives.
                if (viewModel != null) {
                    // read viewModel.buttonClickListener
                    viewModelButtonClickListener = viewModel.getButtonClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setVerticalButtonClickListener(this.button, viewModelButtonClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
