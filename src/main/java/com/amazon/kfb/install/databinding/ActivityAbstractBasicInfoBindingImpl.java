/*
 * Concrete binding for the five-view layout, with nothing observed. The public constructor has
 * mapBindings collect the root and five id-matched views into a six-slot array. The private
 * constructor then casts those slots into the base fields and calls invalidateAll to schedule a
 * first rebind. Because executeBindings sets no view values, a rebind only clears mDirtyFlags,
 * after which hasPendingBindings reports false.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class ActivityAbstractBasicInfoBindingImpl extends ActivityAbstractBasicInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root
        // ConstraintLayout, so the ids take 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.descriptionAreaToolbar, 1);
        sViewsWithIds.put(R.id.descriptionArea, 2);
        sViewsWithIds.put(R.id.textButton, 3);
        sViewsWithIds.put(R.id.badge, 4);
        sViewsWithIds.put(R.id.buttonModule, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAbstractBasicInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAbstractBasicInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing is observed; slot 1 (descriptionAreaToolbar)
        // becomes the toolbar field.
        super(bindingComponent, root, 0
            , (com.quarolor.android.safe.badge.Badge) bindings[4]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[5]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[2]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[1]
            , (com.quarolor.android.safe.button.TextButton) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Resets the root's tag after mapBindings has read it; setRootTag then stores this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so any nonzero value means a rebind is pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written here, so a rebind only zeroes the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
