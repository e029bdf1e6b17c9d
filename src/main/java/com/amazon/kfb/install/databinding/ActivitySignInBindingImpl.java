/*
 * Binds the sign-in layout, a LinearLayout root holding a toolbar, a help text and a content
 * container, to the base fields. No view reads the model, so executeBindings only resets the dirty
 * flags. setVariable and setViewModel store an AuthenticationSharedViewModel without scheduling a
 * rebind, and a change reported for local id 0 sets bit 0x1.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import com.amazon.kfb.install.R;

public class ActivitySignInBindingImpl extends ActivitySignInBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The help id feeds helpTextView through slot 2, and content_layout feeds the
        // fragmentContainer field through slot 3; slot 0 is the root.
        sViewsWithIds.put(R.id.authenticationToolbar, 1);
        sViewsWithIds.put(R.id.help, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivitySignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 only, replacing the all-ones start value, and schedules the first
        // pass.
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
        // Variable id 10 is the only one accepted; others return false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel ViewModel) {
        // Stores the model only; nothing marks the binding dirty.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel ViewModel, int fieldId) {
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
        synchronized(this) {
            // Clearing the flags is the whole pass, which makes hasPendingBindings false until a
            // change or invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
