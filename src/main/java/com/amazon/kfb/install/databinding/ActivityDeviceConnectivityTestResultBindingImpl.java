/*
 * Drives the test-result screen from DeviceConnectivityTestResultViewModel. The icon, description
 * and title come from LiveData that executeBindings registers as local fields 0, 1 and 2, so their
 * updates set 0x1, 0x2 or 0x4. The badge label, the button visibility and the vertical-button
 * listener are plain getters, re-read only under 0x8 or 0x10. setViewModel registers the view
 * model as field 3 and sets 0x8. Clicks on the sticky action button go through mCallback16 to
 * onItemClick and then to onContinueClicked.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.deviceconnectivity.testresult.DeviceConnectivityTestResultViewModel;

public class ActivityDeviceConnectivityTestResultBindingImpl extends ActivityDeviceConnectivityTestResultBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the toolbar (7) and the anchor (8) have id entries. Slots 1 to 6 hold the bound views
     * and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.deviceConnectivityTestSuccessToolbar, 7);
        sViewsWithIds.put(R.id.anchor, 8);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once in the constructor with source id 1, and forwards clicks to this object's
     * onItemClick.
     */
    private final android.view.View.OnClickListener mCallback16;

    public ActivityDeviceConnectivityTestResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 9 slots are the root plus the eight views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceConnectivityTestResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four local fields are iconData (0), descriptionData (1), titleData (2) and viewModel
        // (3), matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[8]
            , (com.quarolor.android.safe.badge.Badge) bindings[3]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[6]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.quarolor.android.safe.button.module.VerticalButtonModule) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.badge.setTag(null);
        this.actionButton.setTag(null);
        this.statusIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.buttonModule.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Built before invalidateAll, so the listener exists when a later executeBindings attaches
        // it under bit 0x10.
        mCallback16 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidate bit. Every mask in executeBindings includes it, so
                // the first pass sets every view and the click listener.
                mDirtyFlags = 0x10L;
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
        // 10 is the binding id of the viewModel variable
        if (10 == variableId) {
            setViewModel((DeviceConnectivityTestResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(DeviceConnectivityTestResultViewModel ViewModel) {
        // Registers the view model as local field 3 so its whole-object change notices reach
        // onViewModelChanged.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in masks 0x19, 0x18, 0x1a and 0x1c, so a new view model refreshes every bound
            // view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes each registration slot to its handler. Each handler sets its own bit only for
        // fieldId 0 and returns true to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onIconDataChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onDescriptionDataChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onTitleDataChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onViewModelChanged((DeviceConnectivityTestResultViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onIconDataChanged(androidx.lifecycle.LiveData<java.lang.Integer> IconData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDescriptionDataChanged(androidx.lifecycle.LiveData<java.lang.String> DescriptionData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleDataChanged(androidx.lifecycle.LiveData<java.lang.String> TitleData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(DeviceConnectivityTestResultViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
        DeviceConnectivityTestResultViewModel viewModel = mViewModel;
        // These defaults apply when the view model is null: null texts and listener, false flags,
        // and icon resource 0 hidden.
        com.quarolor.android.safe.button.module.VerticalButtonModule.OnVerticalButtonClickListener viewModelButtonClickListener = null;
        java.lang.String viewModelNetworkProviderLabel = null;
        boolean viewModelContinueEnabled = false;
        boolean viewModelTestRun = false;
        boolean buttonModuleVisible = false;
        int statusIconResource = 0;
        boolean statusIconVisible = false;
        java.lang.String viewModelTitleDataGet = null;
        java.lang.String viewModelDescriptionDataGet = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x1, 0x8 and 0x10: icon value changed, view model replaced, or full
            // invalidate.
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> iconData = (viewModel != null) ? viewModel.getIconData() : null;
                updateLiveDataRegistration(0, iconData);
                java.lang.Integer iconDataGet = (iconData != null) ? iconData.getValue() : null;
                // the icon is only shown while a resource id is present
                statusIconVisible = iconDataGet != null;
                // safeUnbox turns a null Integer into 0. Example: a null icon value gives
                // statusIconVisible false and resource 0.
                statusIconResource = ViewDataBinding.safeUnbox(iconDataGet);
            }
            // 0x18 covers only view model replacement or full invalidate. These four values are
            // not registered, so changes to them inside the view model appear only after one of
            // those two bits is set.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    viewModelContinueEnabled = viewModel.isContinueEnabled();
                    viewModelTestRun = viewModel.isTestRun();
                    viewModelNetworkProviderLabel = viewModel.getNetworkProviderLabel();
                    viewModelButtonClickListener = viewModel.getButtonClickListener();
                }
                // The vertical button module shows exactly when continue is disabled, and the
                // action button shows exactly when it is enabled. Example: continueEnabled true
                // gives a visible action button and a hidden module; with a null view model both
                // stay false, so the module is shown.
                buttonModuleVisible = !viewModelContinueEnabled;
            }
            // 0x1a is 0x2, 0x8 and 0x10; the description text comes from getMessageData.
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> descriptionData = (viewModel != null) ? viewModel.getMessageData() : null;
                updateLiveDataRegistration(1, descriptionData);
                if (descriptionData != null) {
                    viewModelDescriptionDataGet = descriptionData.getValue();
                }
            }
            // 0x1c is 0x4, 0x8 and 0x10, covering a title change, view-model replacement or full
            // invalidate.
            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> titleData = (viewModel != null) ? viewModel.getTitleData() : null;
                updateLiveDataRegistration(2, titleData);
                if (titleData != null) {
                    viewModelTitleDataGet = titleData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The badge shows the network provider label and is visible only when testRun is true.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badge, viewModelNetworkProviderLabel);
            BindingAdapters.setViewVisible(this.badge, viewModelTestRun);
            BindingAdapters.setViewVisible(this.actionButton, viewModelContinueEnabled);
            BindingAdapters.setVerticalButtonClickListener(this.buttonModule, viewModelButtonClickListener);
            BindingAdapters.setViewVisible(this.buttonModule, buttonModuleVisible);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full invalidate. The callback reads mViewModel at click time, so
            // replacing the view model needs no re-attaching.
            this.actionButton.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The icon resource and its visibility are applied together from the same snapshot of
            // the icon value.
            this.statusIcon.setImageResource(statusIconResource);
            BindingAdapters.setViewVisible(this.statusIcon, statusIconVisible);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Refreshed only when the title LiveData, the view model or the full-invalidate bit is
            // dirty.
            this.titleText.setText(viewModelTitleDataGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.descriptionText.setText(viewModelDescriptionDataGet);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        DeviceConnectivityTestResultViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // If the view model is null the click is dropped. The local copy keeps a concurrent
        // setViewModel from changing the reference between the null check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onContinueClicked();
        }
    }
    /**
     * Starts as all ones, and the constructor's invalidateAll narrows it to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconData
        flag 1 (0x2L): descriptionData
        flag 2 (0x4L): titleData
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
