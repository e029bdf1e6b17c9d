/*
 * Binds the unified error screen's views with no variables and no observed sources. The
 * constructor collects the root layout and four id-mapped views, then calls invalidateAll, and
 * executeBindings only clears the pending flag. setVariable reports any id as accepted without
 * storing anything, and onFieldChange never requests a rebind.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityUnifiedErrorBindingImpl extends ActivityUnifiedErrorBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 4 are the id-mapped views; slot 0 is the root, collected by mapBindings
        // without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.descriptionArea, 2);
        sViewsWithIds.put(R.id.descriptionAreaDivider, 3);
        sViewsWithIds.put(R.id.errorItemContainer, 4);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ActivityUnifiedErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityUnifiedErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, since nothing is observed.
        super(bindingComponent, root, 0, (DescriptionArea) bindings[2], (View) bindings[3], (LinearLayout) bindings[4], (SafeToolbar) bindings[1]);
        // This all-ones start is replaced by invalidateAll a few steps later.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to push into views, a pass only clears the flag, so hasPendingBindings
            // becomes false.
            this.mDirtyFlags = 0L;
        }
    }
}
