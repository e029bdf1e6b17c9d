/*
 * Binds the NFC pre-check layout to an AbstractNfcCheckViewModel. The layout's toolbar and
 * fragment container are found by id rather than by binding tags. No view reads from the view
 * model: setViewModel only stores it, and executeBindings only clears the dirty bits, so the
 * pending state returns to false after each pass.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import com.amazon.kfb.install.R;

public class ActivityNfcPreCheckBindingImpl extends ActivityNfcPreCheckBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both views are found by id and placed at indexes 1 and 2 of the three-element bindings
     * array; index 0 is the root ConstraintLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.nfcCheckToolbar, 1);
        sViewsWithIds.put(R.id.fragmentContainer, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityNfcPreCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityNfcPreCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives the view model observer slot 0, whose handler sets bit
        // 0x1.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit here. The pass it schedules writes nothing to the
                // views.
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
        // Only variable id 10 is accepted; any other id returns false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without registering it in slot 0, setting a dirty bit or requesting a
     * rebind.
     */
    public void setViewModel(com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing every pending bit under the lock makes hasPendingBindings return false
        // afterwards; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
