/*
 * Binds the service call feedback layout without pushing any data into views. The constructor maps
 * the root, toolbar and fragment container into the base fields and marks a full refresh, and
 * executeBindings only clears the dirty flags. The model can be set through setVariable or
 * setViewModel, which store it without registering it or rebinding. onFieldChange records a
 * reported change to the model as bit 0x1.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import com.amazon.kfb.install.R;

public class ActivityServiceCallFeedbackBindingImpl extends ActivityServiceCallFeedbackBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The toolbar and container have ids but no expressions; they take slots 1 and 2 of the 3-slot
     * array, and slot 0 is the root layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.serviceCallFeedbackToolbar, 1);
        sViewsWithIds.put(R.id.fragmentContainer, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityServiceCallFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityServiceCallFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local slot, id 0, for the model.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the single 0x2 bit, so hasPendingBindings reports
        // work until the first executeBindings.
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
        // Only variable id 10 is accepted; other ids return false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel ViewModel) {
        // Only stores the model; no flag is set and no rebind is requested here.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel ViewModel, int fieldId) {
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
            // Clears every bit; no view is updated because nothing in this layout reads the model.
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
