/*
 * Binds a row whose layout carries no variables or expressions. The image-icon cell is the root
 * view at index 0 of a one-slot bindings array, and executeBindings only clears the dirty flags.
 * invalidateAll still records bit 0x1 and requests a rebind, so hasPendingBindings reports true
 * until that empty pass has run.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecyclerViewItemVirtualcallboxAccessPointBindingImpl extends RecyclerViewItemVirtualcallboxAccessPointBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is found by id alone, so mapBindings gets a null table and a count of 1 that
        // covers just the root.
        sViewsWithIds = null;
    }

    public RecyclerViewItemVirtualcallboxAccessPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemVirtualcallboxAccessPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarolor.android.safe.cell.ImageIconCell) bindings[0]
            );
        // The cell and the root are the same view: its tag is cleared, and then setRootTag
        // attaches this binding to it.
        this.imageIconCell.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the flags under the lock is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
