/*
 * Binds a layout with one sticky button to a device-list view model. setViewModel registers the
 * model as observable slot 1 and requests a rebind. executeBindings reads the model's isInstallJob
 * LiveData, observes it in slot 0 and drives the button's visibility from its unboxed value, while
 * the click listener is attached only on full invalidation. Clicks come back through onItemClick,
 * which calls onAlternateClicked on the current model when one is set. Flag bits: 0x1 LiveData
 * value, 0x2 view model, 0x4 full invalidation.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import com.quarolor.android.safe.button.module.StickyButtonModule;

public class FragmentNoDevicesBindingImpl extends FragmentNoDevicesBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id-only views: both mapped views come from the layout's binding tags, the root at
        // index 0 and the button at 1.
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallback1;

    public FragmentNoDevicesBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentNoDevicesBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Local field count 2 gives observable slots 0 (the LiveData) and 1 (the view model).
        super(bindingComponent, root, 2
                , (StickyButtonModule) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-invalidation bit 0x4 is set, but executeBindings tests 0x7, so
            // visibility is recomputed and the click listener attached.
            mDirtyFlags = 0x4L;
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
        // Only variable id 10 maps to the view model; any other id returns false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListViewModel ViewModel) {
        // Registering in slot 1 routes the model's whole-object notices to onFieldChange, which
        // sets 0x2 again.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 10 changed, then schedules executeBindings
        // for the 0x2 bit.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the isInstallJob LiveData registered during executeBindings; slot 1 is
                // the view model registered in setViewModel.
                return onLiveDataChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        // A value change of the LiveData sets bit 0x1; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListViewModel ViewModel, int fieldId) {
        // A whole-model notice sets 0x2, which is inside the 0x7 mask, so the LiveData is read
        // again from the model.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> androidXLifecycleLiveDataJavaLangBooleanViewModelIsInstallJob = null;
        boolean viewModelIsInstallJob = false;
        java.lang.Boolean androidXDatabindingViewDataBindingSafeUnboxViewModelIsInstallJobGetValue = null;
        // Read once into a local so the whole pass works on one model even if setViewModel runs
        // meanwhile.
        com.amazon.kfb.install.activityflows.deviceslist.DeviceListAbstractViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelIsInstallJobGetValue = null;

        // Any bit re-reads the chain, since a model swap, a LiveData change and an invalidation
        // can each change the visibility value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isInstallJob
                    androidXLifecycleLiveDataJavaLangBooleanViewModelIsInstallJob = viewModel.isInstallJob();
                }
                // Keeps slot 0 observing whichever LiveData was just read, so its next value
                // change arrives as bit 0x1.
                updateLiveDataRegistration(0, androidXLifecycleLiveDataJavaLangBooleanViewModelIsInstallJob);


                // With no model, no LiveData or no value yet, the value stays null and safeUnbox
                // below turns it into false.
                if (androidXLifecycleLiveDataJavaLangBooleanViewModelIsInstallJob != null) {
                    // read viewModel.isInstallJob.getValue()
                    viewModelIsInstallJobGetValue = androidXLifecycleLiveDataJavaLangBooleanViewModelIsInstallJob.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInstallJob.getValue())
                androidXDatabindingViewDataBindingSafeUnboxViewModelIsInstallJobGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsInstallJobGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInstallJob.getValue())
                viewModelIsInstallJob = androidXDatabindingViewDataBindingSafeUnboxViewModelIsInstallJobGetValue;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: with no model set, this receives false.
            BindingAdapters.setViewVisible(this.button, viewModelIsInstallJob);
        }
        // Only full invalidation sets 0x4, so the listener is not reattached on model or value
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because this binding creates a single click listener; a null
        // model makes the click do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onAlternateClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isInstallJob
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
