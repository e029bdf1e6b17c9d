/*
 * Binds the "before we start" connectivity screen's layout to its base binding class. The
 * constructor has mapBindings fill a nine-slot view array: slot 0 holds the root and slots 1 to 8
 * hold the views listed in the id table. It casts each slot to the field it feeds and then
 * schedules a first pass. The view model can be stored and its changes can set a dirty bit, but
 * executeBindings writes nothing to any view; a pass only clears the pending flags.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.kfb.install.R;

public class ActivityVirtualCallboxBeforeStartConnectivityBindingImpl extends ActivityVirtualCallboxBeforeStartConnectivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.virtualCallboxToolbar, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.vcBeforeConnectionCellOne, 3);
        sViewsWithIds.put(R.id.vcBeforeConnectionCellTwo, 4);
        sViewsWithIds.put(R.id.vcBeforeConnectionCellThree, 5);
        sViewsWithIds.put(R.id.installationPhotoHeader, 6);
        sViewsWithIds.put(R.id.imageCategoryRecyclerView, 7);
        sViewsWithIds.put(R.id.continueOrViewInstallationGuideButton, 8);
    }

    public ActivityVirtualCallboxBeforeStartConnectivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the views by slot. The casts in the
        // private constructor must match the indices in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityVirtualCallboxBeforeStartConnectivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.quarolor.android.safe.button.module.VerticalButtonModule) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.quarolor.android.safe.header.HeaderView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[3]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[5]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[1]
            );
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones starting flag word with just bit 1 and requests the first binding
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
        // Any set bit counts as pending work. The word is read under the same lock that every
        // writer takes.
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
        // Only variable id 10 (the view model) is accepted. Any other id returns false so the
        // caller knows the value was not taken.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxBeforeWeStartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxBeforeWeStartViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxBeforeWeStartViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxBeforeWeStartViewModel ViewModel, int fieldId) {
        // Only fieldId 0 sets bit 0 and returns true to ask for a rebind. Any other id returns
        // false and schedules nothing.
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
            // Clears every pending bit under the lock. No view setter runs in this pass.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll overwrites it with
     * 0x2 before any pass reads it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
