/*
 * Binds the job list screen's views to a JobListViewModel, whose only link to the views is the
 * click handling of the two filter buttons. The constructor picks up the seven mapped views,
 * creates two click callbacks numbered 1 and 2, and marks everything dirty so the first
 * executeBindings pass attaches them. On a click, onItemClick switches on the callback number and
 * forwards to whatever view model is stored at that moment. Setting or changing the view model
 * only raises a dirty bit that executeBindings never tests, so the listeners stay attached for the
 * life of the binding.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListViewModel;

public class ActivityJobListBindingImpl extends ActivityJobListBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 3 to 6 are found by view id; slots 0 to 2 hold the root and the two filter buttons,
     * whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.jobListToolbar, 3);
        sViewsWithIds.put(R.id.addressSearchField, 4);
        sViewsWithIds.put(R.id.filterLayout, 5);
        sViewsWithIds.put(R.id.job_list_recycler_view, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener callbackListener2;
    private final android.view.View.OnClickListener callbackListener1;

    public ActivityJobListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityJobListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the single observable slot that setViewModel registers the view model
        // in.
        super(bindingComponent, root, 1
            , (com.quarolor.android.safe.cell.SearchFieldCell) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[3]
            , (com.quarolor.android.safe.button.option.OptionButton) bindings[2]
            , (com.quarolor.android.safe.button.option.OptionButton) bindings[1]
            );
        this.firstFilterButton.setTag(null);
        this.secondFilterButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        callbackListener2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        callbackListener1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        // Leaves the flags at exactly 0x2, replacing the all-ones start value, so the first pass
        // wires both listeners.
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
        // Variable id 10 is the view model; any other id returns false, telling the caller this
        // layout has no such variable.
        if (10 == variableId) {
            setViewModel((JobListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(JobListViewModel ViewModel) {
        // Registers the view model as local field 0 so its change notifications reach
        // onFieldChange with that id.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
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
                return onChangeViewModel((JobListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(JobListViewModel ViewModel, int fieldId) {
        // Only a change reported with field id 0 sets the view model bit and returns true.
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
            // Copies and clears the flags under the lock, so changes arriving mid-pass set fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The source ids decide the view model call: a tap on firstFilterButton arrives as
            // sourceId 2 and runs onJobStatusFilterButtonClicked, one on secondFilterButton as 1
            // and runs onJobTypeFilterButtonClicked.
            this.firstFilterButton.setOnClickListener(callbackListener2);
            this.secondFilterButton.setOnClickListener(callbackListener1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            case 1: {
                // viewModel.onJobTypeFilterClicked()
                JobListViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // The field is read once into a local, so a concurrent setViewModel cannot null it
                // between the check and the call; with no view model the click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onJobTypeFilterButtonClicked();
                }
                break;
            }
            case 2: {
                // viewModel.onJobStatusFilterClicked()
                JobListViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onJobStatusFilterButtonClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
