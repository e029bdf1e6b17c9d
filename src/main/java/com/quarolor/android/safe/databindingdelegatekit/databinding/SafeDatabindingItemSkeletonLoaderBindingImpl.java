/*
 * Binds a SkeletonLoaderItem onto a root SkeletonLoader view, forwarding its type and items count
 * to SkeletonLoaderContainerBindingAdapter. setItem and invalidateAll set bits in mDirtyFlags
 * under lock and request a rebind. executeBindings takes and clears the bits and, when either bit
 * is set, reads both properties and applies them.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarolor.android.safe.databindingdelegatekit.BR;

public class SafeDatabindingItemSkeletonLoaderBindingImpl extends SafeDatabindingItemSkeletonLoaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SafeDatabindingItemSkeletonLoaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped; slot 0 is the root view, which the private constructor casts to
        // SkeletonLoader.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SafeDatabindingItemSkeletonLoaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarolor.android.safe.loading.SkeletonLoader) bindings[0]
            );
        // Drops the tag mapBindings used, ties this binding to the root, then forces the first
        // full bind.
        this.skeletonLoader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any pending bits yet still passes the 0x3 test, so both properties
                // are rebound.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is handled; other ids return false and leave the binding untouched.
        if (BR.item == variableId) {
            setItem((com.quarolor.android.safe.databindingdelegatekit.SkeletonLoaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.quarolor.android.safe.databindingdelegatekit.SkeletonLoaderItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0 is set under the lock executeBindings uses, so if a pass is under way the
            // change is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.quarolor.android.safe.databindingdelegatekit.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so later changes start a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarolor.android.safe.loading.SkeletonType type = null;
        com.quarolor.android.safe.databindingdelegatekit.SkeletonLoaderItem item = mItem;
        // Stays 0, and type stays null, when the item is null; both are still passed to the
        // adapters.
        int itemItemsCount = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.type
                    type = item.getType();
                    // read item.itemsCount
                    itemItemsCount = item.getItemsCount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.quarolor.android.safe.databinding.loading.SkeletonLoaderContainerBindingAdapter.setItemsCount(this.skeletonLoader, itemItemsCount);
            com.quarolor.android.safe.databinding.loading.SkeletonLoaderContainerBindingAdapter.setType(this.skeletonLoader, type);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
