/*
 * Connects the installation-details layout to its view model. The layout's views are captured into
 * fields. The view model and two of its LiveData values are observed. Each change sets a bit in
 * mDirtyFlags under a lock and requests a rebind. executeBindings then takes and clears the bits
 * and updates only the notes cell subtext and the sticky button's enabled state, as the bits
 * select. Clicks on the cell and the button come back through onItemClick as source ids 1 and 2,
 * which call onNotes or onContinue on the current view model. Data shows only once setViewModel or
 * setVariable with id 10 supplies a view model.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import com.amazon.kfb.install.R;

public class ActivityVirtualCallboxInstallationDetailsBindingImpl extends ActivityVirtualCallboxInstallationDetailsBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Maps view ids to their index in the bindings array. The private constructor casts indices 3
     * to 6 back to these views, so the two lists must stay in step.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.virtualCallboxToolbar, 3);
        sViewsWithIds.put(R.id.installationDetailsTitle, 4);
        sViewsWithIds.put(R.id.imageCategoryRecyclerView, 5);
        sViewsWithIds.put(R.id.partialDivider2, 6);
    }
    /**
     * Each listener carries a fixed source id: 1 for the notes cell and 2 for the sticky button.
     * onItemClick switches on that id.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityVirtualCallboxInstallationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 7 slots, indices 0 to 6: the root, the two views bound to data, and the
        // four id-only views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludedLayouts, sViewsWithIds));
    }
    private ActivityVirtualCallboxInstallationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 is the completion LiveData, 1 is the notes LiveData and 2 is the
        // view model. onFieldChange switches on these same numbers.
        super(bindingComponent, root, 3
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[1]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[4]
            , (android.view.View) bindings[6]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[3]
            );
        this.iconValueCell.setTag(null);
        this.stickyButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind, which is the only pass that attaches the two click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of bit 0x8 is enough to refresh everything, because 0x8 & 0xd
                // and 0x8 & 0xe are both nonzero in executeBindings.
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false, so the caller can tell this layout has no such variable.
        boolean variableSet = true;
        // 10 is the id of the viewModel variable
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel ViewModel) {
        // Observing the view model in slot 2 routes its notifications to onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks, 0xd and 0xe, so a new view model rereads both LiveData
            // values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCompletionState((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelAdditionalNotes((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCompletionState(androidx.lifecycle.LiveData ViewModelCompletionState, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 matches only the 0xd mask (0x1 & 0xe is 0), so only the button's
                    // enabled state is recomputed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdditionalNotes(androidx.lifecycle.LiveData ViewModelAdditionalNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 matches only the 0xe mask, so only the notes subtext is refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock. A change that arrives during the pass sets
        // fresh bits for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAdditionalNotesGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCompletionState = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAdditionalNotes = null;
        boolean viewModelCompletionStateGetValueJavaLangBooleanFalse = false;
        com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelCompletionStateGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers the completion bit, the view model bit and the full-invalidate bit.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isCompleteEnabled
                    viewModelCompletionState = viewModel.isCompleteEnabled();
                }
                // The slot is re-pointed at whatever LiveData the current view model returns, even
                // null. Later value changes then set bit 0x1.
                updateLiveDataRegistration(0, viewModelCompletionState);

                if (viewModelCompletionState != null) {
                    // read viewModel.completionState.getValue()
                    viewModelCompletionStateGetValue = viewModelCompletionState.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.completionState.getValue())
                viewModelCompletionStateGetValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCompletionStateGetValue);
            }
            // 0xe covers the notes bit, the view model bit and the full-invalidate bit.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.additionalNotes
                    viewModelAdditionalNotes = viewModel.getAdditionalNotes();
                }
                updateLiveDataRegistration(1, viewModelAdditionalNotes);

                if(viewModelAdditionalNotes != null) {
                    // read viewModel.additionalNotes.getValue()
                    viewModelAdditionalNotesGetValue = viewModelAdditionalNotes.getValue();
                }
            }
        }
        // The callbacks never change, so the listeners are attached only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.iconValueCell.setOnClickListener(mCallback1);
            this.stickyButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.iconValueCell.setSubText(viewModelAdditionalNotesGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.stickyButton.setEnabled(viewModelCompletionStateGetValueJavaLangBooleanFalse);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Clicks that arrive before any view model is set do nothing.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onNotes();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onContinue();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.completionState
        flag 1 (0x2L): viewModel.additionalNotes
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
