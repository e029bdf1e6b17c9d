/*
 * Binding for the tamper-check screen layout, which has no expression-bound views. The constructor
 * resolves the root, the toolbar and the fragment container through mapBindings, then schedules
 * one bind. setViewModel only keeps the reference, and executeBindings only clears the dirty
 * flags, so no view is ever written from the view model.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.virtualcallbox.tampercheck.VirtualCallboxTamperCheckViewModel;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityVirtualCallboxTamperCheckBindingImpl extends ActivityVirtualCallboxTamperCheckBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both views are found by id only: the toolbar in slot 1 and the container in slot 2, with
        // the root in slot 0 of the 3-slot array.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragmentContainer, 2);
    }
    private final ConstraintLayout rootLayout;

    public ActivityVirtualCallboxTamperCheckBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityVirtualCallboxTamperCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, matching the single case handled in onFieldChange.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (SafeToolbar) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit; it makes hasPendingBindings report true until
                // executeBindings clears it.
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
        if (10 == variableId) {
            setViewModel((VirtualCallboxTamperCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(VirtualCallboxTamperCheckViewModel ViewModel) {
        // Only stores the reference. It neither registers for changes nor sets a dirty bit or
        // requests a rebind, so onChangeViewModel is not reached through this path.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((VirtualCallboxTamperCheckViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(VirtualCallboxTamperCheckViewModel ViewModel, int fieldId) {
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
        // With nothing to bind, clearing the flags is all that is needed for hasPendingBindings to
        // report false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
