/*
 * Writes a view model's title LiveData into the description area, and binds nothing to either
 * button. setViewModel and the change callbacks set bits in mDirtyFlags under the lock and request
 * a rebind. executeBindings takes and clears the mask, then reads the title again whenever any bit
 * is set. Because the LiveData is registered under local id 1, a new title value marks 0x2 and
 * reaches the view on the next pass.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class ActivityRebootTimedOutBindingImpl extends ActivityRebootTimedOutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The toolbar, the link button and the got-it button (slots 2 to 4) are found by id. The root
     * and the description area use layout tags. The two buttons are therefore only held as
     * references.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rebootTimedOutToolbar, 2);
        sViewsWithIds.put(R.id.linkButton, 3);
        sViewsWithIds.put(R.id.gotItButton, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // runtime
    private long mDirtyFlags = -1L;

    public ActivityRebootTimedOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRebootTimedOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable sources: local id 0 is the view model and local id 1 is its title
        // LiveData.
        super(bindingComponent, root, 2
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[1]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[4]
            , (com.quarolor.android.safe.button.TextButton) bindings[3]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[2]
            );
        this.descriptionArea.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The first pass uses 0x4, which falls inside 0x7, so the title is read and shown
                // right away.
                mDirtyFlags = 4L;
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
            setViewModel((com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.RebootTimedOutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.RebootTimedOutViewModel ViewModel) {
        // Registers under local id 0 so the view model's own events reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.RebootTimedOutViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.RebootTimedOutViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData ViewModelTitle, int fieldId) {
        // Only field id 0 marks the title dirty. Other ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken under the lock, so a change reported mid-pass sets a new bit
            // and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.RebootTimedOutViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
                // Runs even with a null LiveData, so replacing the view model drops the old title
                // observer.
                updateLiveDataRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.getTitle().getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // If the view model, its LiveData or the value is null, setText receives null.
            this.descriptionArea.setText(viewModelTitleGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): null
    flag mapping end*/
}
