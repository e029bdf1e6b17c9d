/*
 * Binds one layout to a view model by keeping a bitmask of what changed. setViewModel and the
 * change callbacks set bits and request a rebind. executeBindings then takes and clears the mask
 * under the lock, copies the view model's selection state into the sticky button's enabled state,
 * and attaches the click listeners on the one-time pass. Clicks on the sticky button and the
 * description button return through onItemClick, which forwards them to the view model only when
 * one is set.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.generated.callback.OnClickListener;

public class ActivityPreSwapCheckAccessPointBindingImpl extends ActivityPreSwapCheckAccessPointBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids of views that are found by id rather than by layout tag to their slot in
     * the bindings array. The toolbar goes to slot 3 and the list to slot 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preSwapCheckAccessPointToolbar, 3);
        sViewsWithIds.put(R.id.accessPointListRecyclerView, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    // runtime
    private long mDirtyFlags = -1L;

    public ActivityPreSwapCheckAccessPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPreSwapCheckAccessPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable sources tracked. Local id 0 is the selection-state
        // LiveData and local id 1 is the view model itself.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[2]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[3]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views. setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.stickyButton.setTag(null);
        this.descriptionArea.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the field's starting value of -1.
                // 0x4 alone is enough, because executeBindings re-reads the selection state for
                // any bit in 0x7.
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
        // 10 is the only variable id accepted. Any other id returns false so the caller knows
        // nothing was applied.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.PreSwapCheckAccessPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.PreSwapCheckAccessPointViewModel ViewModel) {
        // Registers the new view model under local id 1, replacing the earlier registration, so
        // its change events reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectionState((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.PreSwapCheckAccessPointViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectionState(androidx.lifecycle.LiveData ViewModelSelectionState, int fieldId) {
        // Only field id 0 marks the selection state dirty. Other ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.PreSwapCheckAccessPointViewModel ViewModel, int fieldId) {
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
            // Copying and clearing under the lock means a change reported during binding sets a
            // fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListAbstractViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelSelectionStateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSelectionState = null;
        boolean viewModelSelectionStateBoxedViewModelSelectionStateGetValueBoolean = false;

        // Example: after setViewModel the mask is 0x2, and 0x2 & 0x7 is nonzero, so the enabled
        // state is refreshed. However, 0x2 & 0x4 is zero, so the listeners are not attached again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getSelectionState()
                    viewModelSelectionState = viewModel.getSelectionState();
                }
                // Runs even when the LiveData is null, so switching to a null view model drops the
                // old observer under local id 0.
                updateLiveDataRegistration(0, viewModelSelectionState);


                // If the view model, the LiveData or its value is null, the Boolean stays null.
                // safeUnbox turns that into false, so the button stays disabled until the state
                // holds true.
                if (viewModelSelectionState != null) {
                    // read viewModel.getSelectionState().getValue()
                    viewModelSelectionStateGetValue = viewModelSelectionState.getValue();
                }


                // read safeUnbox(viewModel.getSelectionState().getValue())
                viewModelSelectionStateBoxedViewModelSelectionStateGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectionStateGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The sticky button gets source id 1 (replace the device) and the description button source id 2 (why the
            // ports cannot be switched).
            this.stickyButton.setOnClickListener(mCallback3);
            com.amazon.kfb.install.databinding.DescriptionAreaBindingAdapter.setDescriptionButtonClickListener(this.descriptionArea, mCallback4);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.stickyButton.setEnabled(viewModelSelectionStateBoxedViewModelSelectionStateGetValueBoolean);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the constructor: 1 for the sticky button, 2 for the description
        // button.
        switch(sourceId) {
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.PreSwapCheckAccessPointViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the click is ignored.
                if (viewModelJavaLangObjectNull) {




                    viewModel.showReplaceDeviceConfirmation();
                }
                break;
            }
            case 2: {
                com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.PreSwapCheckAccessPointViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showWhyCannotSwitchPorts();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.selectionState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
