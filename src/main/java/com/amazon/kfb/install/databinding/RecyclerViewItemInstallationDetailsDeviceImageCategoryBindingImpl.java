/*
 * Binds one image-category row of a list. An item given through setVariable or
 * setImageCategoryItem is stored, marked dirty and a rebind is requested. executeBindings later
 * asks the item for cell attributes and hands them to BindingAdapters for the right-icon cell.
 * mDirtyFlags, guarded by a lock on this instance, records pending work and is what
 * hasPendingBindings reports.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.kfb.install.R;

public class RecyclerViewItemInstallationDetailsDeviceImageCategoryBindingImpl extends RecyclerViewItemInstallationDetailsDeviceImageCategoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider is placed at index 2 of the array that mapBindings returns, matching the
        // cast of bindings[2] in the constructor; the count of 3 covers indexes 0 to 2.
        sViewsWithIds.put(R.id.partialDivider, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RecyclerViewItemInstallationDetailsDeviceImageCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemInstallationDetailsDeviceImageCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarolor.android.safe.cell.RightIconCell) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.rightIconCell.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. executeBindings tests the mask 0x3, so this bit
                // alone forces a rebind even when no item was ever set, and the cell then receives
                // null attributes.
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
        // 3 is the variable id for the image-category item; any other id changes nothing and
        // returns false.
        if (3 == variableId) {
            setImageCategoryItem((com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCodeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageCategoryItem(@Nullable com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCodeItem ImageCategoryItem) {
        this.imageCategoryItem = ImageCategoryItem;
        synchronized(this) {
            // Bit 0x1 records the item change, notifyPropertyChanged(3) tells observers of
            // variable 3, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            // The flags are copied and cleared in one locked step, so a change made while the bind
            // runs sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCodeItem imageCategoryItem = this.imageCategoryItem;
        com.amazon.kfb.install.activityflows.installationdetails.data.RightIconCellAttributes imageCategoryItemCreateCellAttributes = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (imageCategoryItem != null) {
                    // read imageCategoryItem.createCellAttributes()
                    imageCategoryItemCreateCellAttributes = imageCategoryItem.createCellAttributes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after only setImageCategoryItem the flags are 0x1, and 0x1 & 0x3 is
            // nonzero, so the new item's attributes, or null for a null item, are pushed to the
            // cell.
            BindingAdapters.bindRightIconCellAttributes(this.rightIconCell, imageCategoryItemCreateCellAttributes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageCategoryItem
        flag 1 (0x2L): null
        flag mapping end*/
}
