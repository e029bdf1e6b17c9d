/*
 * Fills an access-point row from an AccessPointListItem.AccessPointItem. The cell's main text
 * joins the device friendly name and the type's display name through a string resource, and its
 * sub text is the access point name or an unassigned string. Setting the item marks dirty bit 0x1
 * and requests a rebind, and invalidateAll sets 0x2. executeBindings consumes both bits under a
 * lock on this instance and writes both texts in one pass.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.kfb.install.R;

public class RecyclerViewItemPreSwapAccessPointBindingImpl extends RecyclerViewItemPreSwapAccessPointBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider fills index 2 of the three-slot array from mapBindings, matching bindings[2]
        // in the constructor.
        sViewsWithIds.put(R.id.divider, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RecyclerViewItemPreSwapAccessPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemPreSwapAccessPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // Bit 0x2 forces a full rebind. With no item set, the main text is formatted with
                // a null name and type, and the sub text falls back to the unassigned string.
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
        // Variable id 3 is the access-point item; other ids return false and change nothing.
        if (3 == variableId) {
            setAccessPointItem((com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem.AccessPointItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccessPointItem(@Nullable com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem.AccessPointItem AccessPointItem) {
        this.mAccessPointItem = AccessPointItem;
        synchronized(this) {
            // Marks the item change, tells observers of variable 3, then schedules
            // executeBindings.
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
            // Reading and zeroing the flags in one locked step means a change made during the bind
            // leaves its own bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem.AccessPointItem accessPointItem = mAccessPointItem;
        java.lang.String accessPointItemGetAccessPointName = null;
        com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType accessPointItemType = null;
        java.lang.String accessPointItemTypeGetDisplayName = null;
        boolean accessPointNameNull = false;
        java.lang.String friendlyNameWithType = null;
        java.lang.String accessPointItemDeviceFriendlyName = null;
        java.lang.String subText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Name, type and friendly name all stay null when no item is set.
                if (accessPointItem != null) {
                    // read accessPointItem.getAccessPointName()
                    accessPointItemGetAccessPointName = accessPointItem.getAccessPointName();
                    // read accessPointItem.getType()
                    accessPointItemType = accessPointItem.getType();
                    // read accessPointItem.getDeviceFriendlyName()
                    accessPointItemDeviceFriendlyName = accessPointItem.getDeviceFriendlyName();
                }


                // read (accessPointItem.getAccessPointName()) == (null)
                accessPointNameNull = (accessPointItemGetAccessPointName) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(accessPointNameNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // A null type leaves the display name null, and that null is still passed to
                // getString as a format argument.
                if (accessPointItemType != null) {
                    // read accessPointItem.getType().getDisplayName()
                    accessPointItemTypeGetDisplayName = accessPointItemType.getDisplayName();
                }

            // read rightIconCell.getResources().getString(R.string.access_point_friendly_name_with_type, accessPointItem.getDeviceFriendlyName(), accessPointItem.getType().getDisplayName())
            friendlyNameWithType = rightIconCell.getResources().getString(R.string.access_point_friendly_name_with_type, accessPointItemDeviceFriendlyName, accessPointItemTypeGetDisplayName);
        }
        // Example: a null name picks the unassigned resource, while an empty name is not null and
        // is shown as empty sub text.
        if ((dirtyFlags & 0x3L) != 0) {
            // a missing access point name is shown as "unassigned"
            subText = accessPointNameNull ? rightIconCell.getResources().getString(R.string.unassigned) : accessPointItemGetAccessPointName;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are set together whenever bit 0x1 or 0x2 is present, so the cell never
            // keeps one text from an earlier item.
            this.rightIconCell.setSubText(subText);
            this.rightIconCell.setText(friendlyNameWithType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accessPointItem
        flag 1 (0x2L): null
        flag 2 (0x4L): accessPointItem.getAccessPointName() != null
        flag 3 (0x8L): accessPointItem.getAccessPointName() == null
    flag mapping end*/
}
