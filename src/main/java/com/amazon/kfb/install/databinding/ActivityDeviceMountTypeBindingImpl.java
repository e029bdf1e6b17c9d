/*
 * Connects the device mount type layout to its binding. A static table maps view ids to slots in
 * the array that mapBindings fills, and the private constructor hands those slots to the base
 * class before marking the binding dirty. Dirty state lives in mDirtyFlags and is guarded by
 * synchronizing on this: invalidateAll and view model changes set bits, executeBindings clears
 * them, and hasPendingBindings reads them. executeBindings pushes no values to any view, so a
 * rebind only resets the flags.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.devicemounttype.DeviceMountTypeViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityDeviceMountTypeBindingImpl extends ActivityDeviceMountTypeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Dirty bits of the bindings that still have to be executed; all set until the first rebind.
    private long mDirtyFlags = -1L;
    // The ROOT or top view of the inflated layout
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;

        // Slot 0 is kept for the root layout and the three named views take slots 1 to 3, which is
        // why mapBindings is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deviceMountTypeToolbar, 1);
        sViewsWithIds.put(R.id.deviceMountTypeDescriptionArea, 2);
        sViewsWithIds.put(R.id.deviceMountTypeRecyclerView, 3);
    }

    public ActivityDeviceMountTypeBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityDeviceMountTypeBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The local field count of 1 reserves slot 0 for the view model, which onFieldChange
        // routes to onViewModelChanged.
        super(
                bindingComponent,
                root,
                1,
                (DescriptionArea) bindings[2],
                (RecyclerView) bindings[3],
                (SafeToolbar) bindings[1]
        );

        // The root's tag is cleared once it has been mapped, and setRootTag ties this binding to
        // the root view.
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /* Dirty flags callback when the view model changes. */
    private boolean onViewModelChanged(
            DeviceMountTypeViewModel viewModel,
            int fieldId
    ) {
        // Only field id 0 sets bit 0x1 and returns true; any other id leaves the flags alone and
        // returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Only stores the reference; no registration, dirty bit or rebind request follows.
     */
    public void setViewModel(DeviceMountTypeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Executes bindings and listeners.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    /**
     * Reports whether any binding is still dirty.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags == 0x0L) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so any earlier bits are dropped and only 0x2 remains until
            // executeBindings runs.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        switch (localFieldId) {
            case 0: {
                return onViewModelChanged(
                        (DeviceMountTypeViewModel) object,
                        fieldId
                );
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(
            int variableId,
            Object variable
    ) {
        switch (variableId) {
            // Variable id 10 is the only one accepted. Other ids return false, which tells the
            // caller that this layout does not take the variable.
            case 10: {
                setViewModel((DeviceMountTypeViewModel) variable);

                return true;
            }
        }

        return false;
    }

}
