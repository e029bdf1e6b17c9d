/*
 * Binds the device list layout to a DeviceListViewModel with one dirty bit per source: 0x1 for the
 * isInstallJob LiveData, 0x2 for the getFinishEnabled LiveData, 0x4 for the view model and 0x8 for
 * a full rebind. Observer callbacks enter through onFieldChange and set bits. executeBindings
 * takes the bits and updates only the affected views: the vertical button's click listener,
 * enabled state and visibility, and the sticky button's enabled state, visibility and click
 * listener. Sticky-button clicks go through mCallback1 to onItemClick, which calls onMainClicked.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.button.module.VerticalButtonModule;

public class FragmentDeviceListBindingImpl extends FragmentDeviceListBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The divider, recycler view and second divider carry no bound values but are located by id
     * into slots 3, 4 and 5 so the base class can expose them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.deviceListRecyclerView, 4);
        sViewsWithIds.put(R.id.divider2, 5);
    }
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;
    // values used for pending data binding changes
    private long mDirtyFlags = -1L;

    public FragmentDeviceListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for isInstallJob, 1 for getFinishEnabled and 2 for the view
        // model.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[4]
            , (View) bindings[3]
            , (View) bindings[5]
            , (VerticalButtonModule) bindings[2]
            , (StickyButtonModule) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stickyButton.setTag(null);
        this.verticalButton.setTag(null);
        setRootTag(root);
        // The only click callback; it is attached to the sticky button on a full rebind.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone runs every section, since each mask in executeBindings contains it.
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
        boolean variableSet = true;
        // 10 is the view model's variable id; any other id returns false.
        if (10 == variableId) {
            setViewModel((DeviceListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(DeviceListViewModel ViewModel) {
        // Slot 2 routes the view model's own notifications to onChangeViewModel, which sets the
        // same 0x4 bit.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n; every handler reacts only to fieldId 0.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelToggleState((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEnabledState((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModel((DeviceListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DeviceListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToggleState(LiveData<Boolean> ViewModelToggleState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabledState(LiveData<Boolean> ViewModelEnabledState, int fieldId) {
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
            // Taking and zeroing the flags under the lock keeps changes that arrive mid-pass for
            // the next pass.
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelToggleState = null;
        VerticalButtonModule.OnVerticalButtonClickListener viewModelCreateDevice = null;
        boolean viewModelToggleStateJavaLangBooleanValueUnboxed = false;
        LiveData<Boolean> viewModelEnabledState = null;
        DeviceListViewModel viewModel = mViewModel;
        boolean viewModelToggleStateJavaLangBooleanValueBooleanNot = false;
        Boolean viewModelEnabledStateGetValue = null;
        boolean viewModelEnabledStateJavaLangBooleanValueUnboxed = false;

        // 0xd covers isInstallJob, the view model and a full rebind; 0xc covers only the view
        // model and a full rebind; 0xe covers getFinishEnabled, the view model and a full rebind.
        // For example, a getFinishEnabled change sets 0x2, so only the 0xe section reruns and both
        // buttons keep their visibility.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelToggleState = viewModel.isInstallJob();
                    }
                    updateLiveDataRegistration(0, viewModelToggleState);

                    if (viewModelToggleState != null) {
                        viewModelToggleStateJavaLangBooleanValueUnboxed = safeUnbox(viewModelToggleState.getValue());
                    }
                    // the sticky button is shown exactly when the vertical button is not
                    viewModelToggleStateJavaLangBooleanValueBooleanNot = !viewModelToggleStateJavaLangBooleanValueUnboxed;
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        viewModelCreateDevice = viewModel.getButtonClickListener();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelEnabledState = viewModel.getFinishEnabled();
                    }
                    updateLiveDataRegistration(1, viewModelEnabledState);

                    if (viewModelEnabledState != null) {
                        viewModelEnabledStateGetValue = viewModelEnabledState.getValue();
                    }
                    // safeUnbox runs even when the LiveData is missing and turns null into false
                    // for the sticky button.
                    viewModelEnabledStateJavaLangBooleanValueUnboxed = safeUnbox(viewModelEnabledStateGetValue);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            BindingAdapters.setVerticalButtonClickListener(this.verticalButton, viewModelCreateDevice);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The vertical button gets the raw Boolean, which may be null, while the sticky button
            // below gets the unboxed value.
            BindingAdapters.setTopButtonEnabled(this.verticalButton, viewModelEnabledStateGetValue);
            this.stickyButton.setEnabled(viewModelEnabledStateJavaLangBooleanValueUnboxed);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no view model or a null isInstallJob value, the flag unboxes to false, so the
            // vertical button gets false and the sticky button gets true.
            BindingAdapters.setViewVisible(this.verticalButton, viewModelToggleStateJavaLangBooleanValueUnboxed);
            BindingAdapters.setViewVisible(this.stickyButton, viewModelToggleStateJavaLangBooleanValueBooleanNot);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set only on full rebinds; the callback reads mViewModel when clicked, so a new view
            // model needs no re-attach.
            this.stickyButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // Clicks before a view model is set, or after it is cleared, are dropped by the null
        // check.
        DeviceListViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onMainClicked();
        }
    }
}
