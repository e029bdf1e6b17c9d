/*
 * Renders one access-point row from an AccessPointItem. It shows the name, a type line built from
 * the device friendly name and the type's display name, and a status icon whose drawable and
 * content description are both chosen by isReady. Nothing is observed, so the row changes only
 * when setAccessPointItem (bit 0x1) or invalidateAll (bit 0x2) marks mDirtyFlags and
 * executeBindings runs. A null item is treated as not ready, giving the in-progress icon.
 */
package com.amazon.kfb.install.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem;
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType;

public class RecyclerViewItemAccessPointBindingImpl extends RecyclerViewItemAccessPointBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The icon and divider are found by id into slots 4 and 5. Slots 0 to 3 hold the root and
        // the three views with bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accessPointImageView, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }
    // views
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public RecyclerViewItemAccessPointBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-slot array that the private constructor casts into the typed
        // fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemAccessPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the item is a plain object, so onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (ImageView) bindings[3]
            , (View) bindings[5]
            );
        this.nameText.setTag(null);
        this.typeText.setTag(null);
        this.statusIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 3 is accepted; other ids return false.
        if (3 == variableId) {
            setAccessPointItem((AccessPointListItem.AccessPointItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccessPointItem(AccessPointListItem.AccessPointItem AccessPointItem) {
        this.accessPointItem = AccessPointItem;
        synchronized(this) {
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
        // Copying and zeroing the flags under the lock keeps any bit marked during the view writes
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccessPointListItem.AccessPointItem accessPointItem = this.accessPointItem;
        boolean accessPointItemAccessPointNameNull = false;
        String nameTextValue = null;
        String accessPointItemAccessPointName;
        String statusIconContentDescription;
        Drawable statusIconDrawable;
        String typeTextValue;

        // 0x3 matches either trigger, so any pending change recomputes every row value from the
        // current item. For example, flags 0x1 after setAccessPointItem give 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean accessPointItemIsReady;
                AccessPointType accessPointItemType;
                String accessPointItemDeviceFriendlyName;
                if (accessPointItem != null) {
                    accessPointItemAccessPointName = accessPointItem.getAccessPointName();
                    accessPointItemIsReady = accessPointItem.isReady();
                    accessPointItemType = accessPointItem.getType();
                    accessPointItemDeviceFriendlyName = accessPointItem.getDeviceFriendlyName();
                } else {
                    // With no item the row is built as not ready, with null name, friendly name
                    // and type.
                    accessPointItemIsReady = false;
                    accessPointItemDeviceFriendlyName = null;
                    accessPointItemAccessPointName = null;
                    accessPointItemType = null;
                }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= accessPointItemIsReady ? 0xA0L : 0x50L;
            }
                if (accessPointItemAccessPointName == null) {
                    accessPointItemAccessPointNameNull = true;
                }
                // isReady picks both the spoken status and the icon. True gives the complete
                // string and the success drawable; false gives the unassigned string and the
                // in-progress drawable.
                statusIconContentDescription = statusIcon.getResources().getString(accessPointItemIsReady
                        ? R.string.accessPointView_iconPortStatusComplete
                        : R.string.accessPointView_iconPortStatusUnassigned);
                Context statusIconContext;
                int statusIconDrawableRes;
                if (accessPointItemIsReady) {
                    statusIconContext = statusIcon.getContext();
                    statusIconDrawableRes = R.drawable.ic_access_point_success;
                } else {
                    statusIconContext = statusIcon.getContext();
                    statusIconDrawableRes = R.drawable.ic_access_point_in_progress;
                }
                statusIconDrawable = AppCompatResources.getDrawable(statusIconContext, statusIconDrawableRes);
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= accessPointItemAccessPointNameNull ? 0x8L : 0x4L;
            }
                // A null type passes null as the display-name argument instead of calling
                // getDisplayName.
                String accessPointItemTypeDisplayName = accessPointItemType != null ? accessPointItemType.getDisplayName() : null;
                // The type line is a single formatted resource string, taking the device friendly
                // name first and the type display name second.
                typeTextValue = typeText.getResources().getString(R.string.access_point_friendly_name_with_type, accessPointItemDeviceFriendlyName, accessPointItemTypeDisplayName);
        } else {
            // With no bit of 0x3 set these stay null, but the writes below are skipped by the same
            // mask, so the views keep their previous values.
            typeTextValue = null;
            statusIconContentDescription = null;
            accessPointItemAccessPointName = null;
            statusIconDrawable = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // a missing access point name is shown as unassigned
            nameTextValue = accessPointItemAccessPointNameNull ? nameText.getResources().getString(R.string.unassigned) : accessPointItemAccessPointName;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameTextValue);
            TextViewBindingAdapter.setText(this.typeText, typeTextValue);
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusIconDrawable);
            // The content description is written only when getBuildSdkInt() returns 4 or more.
            if(getBuildSdkInt() >= 4) {
                this.statusIcon.setContentDescription(statusIconContentDescription);
            }
        }
    }
}
