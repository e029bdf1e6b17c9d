/*
 * Binds a layout whose description area and LinearLayout are found by id and exposed to callers,
 * with no expression bound to either. The constructor maps three views, attaches itself to the
 * root and invalidates. setViewModel only stores the model, and executeBindings just clears the
 * pending flags, so the view model changes no view here.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.amazon.kfb.install.R;
import com.quarolor.android.safe.area.DescriptionArea;

public class FragmentServiceCallFeedbackItemListAbstractBindingImpl extends FragmentServiceCallFeedbackItemListAbstractBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Both child views are id-only lookups at indices 1 and 2; the root at 0 comes from its
        // binding tag.
        sViewsWithIds.put(R.id.descriptionArea, 1);
        sViewsWithIds.put(R.id.itemsListView, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentServiceCallFeedbackItemListAbstractBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Three mapped views: root 0, description 1, LinearLayout 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentServiceCallFeedbackItemListAbstractBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (DescriptionArea) bindings[1]
                , (LinearLayout) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's mapping tag is cleared; the two child views came by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a pending bind, so hasPendingBindings is true until executeBindings runs.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 10 is the only one accepted; others return false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel ViewModel) {
        // Sets no flag, so hasPendingBindings is unchanged by this call.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel ViewModel, int fieldId) {
        // A whole-model notice sets 0x1, making hasPendingBindings true until the next pass clears
        // it.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the pass's only effect; afterwards hasPendingBindings returns
            // false.
            dirtyFlags = mDirtyFlags;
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
