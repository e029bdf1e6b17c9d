/*
 * Maps the toolbar and fragment container out of the inflated layout and hands them to the base
 * class. The layout has no variables, so binding only clears the dirty flags. invalidateAll sets
 * one bit and requests a rebind, executeBindings resets the flags to zero, and hasPendingBindings
 * reports whether that reset has happened yet.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityFragmentToolbarBindingImpl extends ActivityFragmentToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Dirty bits of the bindings that still have to be executed; all set until the first rebind.
    private long mDirtyFlags = -1L;
    // The ROOT or top view of the inflated layout
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, and the toolbar and container take slots 1 and 2, which is why
        // mapBindings is given 3 slots.
        sViewsWithIds.put(R.id.safeToolbar, 1);
        sViewsWithIds.put(R.id.fragmentContainer, 2);
    }

    public ActivityFragmentToolbarBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityFragmentToolbarBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange always
        // returning false.
        super(
                bindingComponent,
                root,
                0,
                (FrameLayout) bindings[2],
                (SafeToolbar) bindings[1]
        );

        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            if (mDirtyFlags == 0x0L) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this layout uses. It just marks that a rebind is owed.
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        return false;
    }

    @Override
    public boolean setVariable(
            int variableId,
            Object variable
    ) {
        // Returns true for every id and stores nothing, so any variable set on this layout is
        // accepted without effect.
        return true;
    }

}
