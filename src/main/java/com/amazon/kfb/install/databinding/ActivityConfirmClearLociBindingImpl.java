/*
 * Binds the clear-loci confirmation layout to fields without binding any data. The public
 * constructor has mapBindings collect the root and three id'd views into an array, passes the
 * toolbar, description area and sticky button up to the base binding, and then marks the binding
 * dirty. executeBindings only clears the dirty flag, and setVariable keeps nothing, so a rebind
 * changes no view.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class ActivityConfirmClearLociBindingImpl extends ActivityConfirmClearLociBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * ids take slots 1 to 3, and these must match the indexes cast in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.confirmClearLociToolbar, 1);
        sViewsWithIds.put(R.id.descriptionArea, 2);
        sViewsWithIds.put(R.id.resetAndTestAgainButton, 3);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityConfirmClearLociBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the array size: the root plus the three id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityConfirmClearLociBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, so onFieldChange has nothing
        // to report and always returns false.
        super(bindingComponent, root, 0
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[1]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[2]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout has no variables, so bit 0x1, the full-invalidate bit, is the only
                // one used.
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
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so the value is dropped and every id reports true.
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
            // With no expressions to evaluate, clearing the flags is the only work, and it is what
            // lets hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    /**
     * Set to all ones once the super constructor returns; the constructor's invalidateAll then
     * narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
