/*
 * Binding for the access-point list layout, whose views carry no bound expressions. The
 * constructor resolves the root, the toolbar, the description area and the recycler view through
 * mapBindings, then schedules a bind. setViewModel just stores the view model, and executeBindings
 * only resets the dirty flags, so the views are filled elsewhere.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint.VirtualCallboxAccessPointListViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityVirtualcallboxAccessPointListBindingImpl extends ActivityVirtualcallboxAccessPointListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wallCallAccessPointToolbar, 1);
        sViewsWithIds.put(R.id.wallCallAccessPointDescriptionArea, 2);
        // All three views are looked up by id into slots 1–3 of the 4-slot array; slot 0 is the
        // root layout.
        sViewsWithIds.put(R.id.wallCallAccessPointListRecyclerView, 3);
    }
    private final ConstraintLayout rootLayout;

    public ActivityVirtualcallboxAccessPointListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityVirtualcallboxAccessPointListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single local field slot, the one onFieldChange maps to the view model.
        super(bindingComponent, root, 1
            , (DescriptionArea) bindings[2]
            , (RecyclerView) bindings[3]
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
                // 0x2 is the full-refresh bit; hasPendingBindings stays true until the next
                // executeBindings resets it.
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
            setViewModel((VirtualCallboxAccessPointListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(VirtualCallboxAccessPointListViewModel ViewModel) {
        // Only the reference is kept. No observer is registered and no rebind is requested, so
        // onChangeViewModel is not triggered by this call.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((VirtualCallboxAccessPointListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(VirtualCallboxAccessPointListViewModel ViewModel, int fieldId) {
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
            // There are no view updates to perform, so resetting the flags is all a bind pass
            // does.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
