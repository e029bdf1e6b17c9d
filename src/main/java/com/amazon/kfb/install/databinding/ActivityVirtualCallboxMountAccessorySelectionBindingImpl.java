/*
 * Connects the mount-accessory selection layout to its binding by finding the toolbar, description
 * area and recycler view by id and exposing them through the base fields. It pushes no data into
 * any view. setViewModel only stores the reference, without observing it or requesting a rebind,
 * and executeBindings only clears the dirty bits. Dirty bits are still tracked: invalidateAll sets
 * 0x2, a change in observed slot 0 sets 0x1, and hasPendingBindings reports any set bit.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import com.amazon.kfb.install.R;

public class ActivityVirtualCallboxMountAccessorySelectionBindingImpl extends ActivityVirtualCallboxMountAccessorySelectionBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 1 to 3 are found by id. Index 0 is the root layout, read separately as
        // bindings[0].
        sViewsWithIds.put(R.id.mountAccessorySelectionToolbar, 1);
        sViewsWithIds.put(R.id.descriptionArea, 2);
        sViewsWithIds.put(R.id.mountAccessoryRecyclerView, 3);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityVirtualCallboxMountAccessorySelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots, indices 0 to 3, one for each view the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludedLayouts, sViewsWithIds));
    }
    private ActivityVirtualCallboxMountAccessorySelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, number 0, which onFieldChange maps to the view model.
        super(bindingComponent, root, 1
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit. hasPendingBindings reports true until the next
                // executeBindings.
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
        // 10 is the id of the viewModel variable
        if (10 == variableId) {
            // Uses the same variable id 10 as the installation-details binding.
            setViewModel((com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxMountAccessorySelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxMountAccessorySelectionViewModel ViewModel) {
        // Only stores the reference. Unlike the installation-details setter, it sets no dirty bit
        // and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxMountAccessorySelectionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxMountAccessorySelectionViewModel ViewModel, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks the view model bit, and returning true reports the change as handled.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing every bit makes hasPendingBindings return false after each pass. No view is
            // touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
