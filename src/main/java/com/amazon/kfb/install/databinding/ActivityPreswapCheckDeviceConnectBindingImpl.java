/*
 * Binds a layout to a view model that is used only to handle one button click. The first binding
 * pass attaches the sticky button's listener. Later, a new view model or a change it reports sets
 * 0x1 and schedules a pass that touches no view. onItemClick forwards the click to
 * onContinueClicked when a view model is set.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.generated.callback.OnClickListener;

public class ActivityPreswapCheckDeviceConnectBindingImpl extends ActivityPreswapCheckDeviceConnectBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The toolbar (slot 2) and the description area (slot 3) are found by id. The root and the
     * sticky button are found through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preSwapCheckDeviceConnectToolbar, 2);
        sViewsWithIds.put(R.id.preSwapCheckDeviceConnectDescriptionArea, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private final android.view.View.OnClickListener mCallback5;
    // runtime
    private long mDirtyFlags = -1L;

    public ActivityPreswapCheckDeviceConnectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPreswapCheckDeviceConnectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable source, local id 0, which is the view model.
        super(bindingComponent, root, 1
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[1]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[3]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The description area was found by id, so only the root and the sticky button have tags
        // to clear.
        this.stickyButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the one-time bit. The view model bit is not needed because no view
                // reads from the view model.
                mDirtyFlags = 2L;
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
            setViewModel((com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect.PreSwapCheckDeviceConnectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect.PreSwapCheckDeviceConnectViewModel ViewModel) {
        // Registers under local id 0 so onFieldChange routes the view model's events to
        // onChangeViewModel.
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
                return onChangeViewModel((com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect.PreSwapCheckDeviceConnectViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect.PreSwapCheckDeviceConnectViewModel ViewModel, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the one-time bit leads to work. For example, a mask of 0x1 from setViewModel passes
        // through without changing any view.
        if ((dirtyFlags & 0x2L) != 0) {

            this.stickyButton.setOnClickListener(mCallback5);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked because only one listener exists. With no view model, the click
        // is ignored.
        boolean viewModelJavaLangObjectNull = false;
        com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect.PreSwapCheckDeviceConnectViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onContinueClicked();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
