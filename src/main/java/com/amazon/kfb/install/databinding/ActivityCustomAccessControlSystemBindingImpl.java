/*
 * Two-way binds the two text fields to the view model's make and model LiveData. setViewModel
 * registers the view model as local field 2 and sets bit 0x4. executeBindings then fetches each
 * LiveData, registers it as local field 0 or 1 so that later value changes set 0x1 or 0x2 through
 * onFieldChange, and passes it to TextFieldBindingAdapter. On a full invalidate (0x8) it also
 * attaches inverse listeners that write typed text back into the same LiveData. mDirtyFlags is
 * shared between callers and guarded by synchronized(this).
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.accesscontrolsystem.custom.CustomAccessControlSystemViewModel;

public class ActivityCustomAccessControlSystemBindingImpl extends ActivityCustomAccessControlSystemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and slots 1 and 2 are the text fields, which have no id entry here, so
     * the toolbar and description take 3 and 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.customAccessControlSystemToolbar, 3);
        sViewsWithIds.put(R.id.customAccessControlSystemDescription, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Runs when the first field's text changes and writes that text into make, or null as returned
     * by getTextOrNull. If the view model or its make LiveData is null, the edit is not stored.
     */
    private androidx.databinding.InverseBindingListener firstTextFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.make.get()
            //         is viewModel.getMake().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextFieldBindingAdapter.getTextOrNull(firstTextField);
            // localize variables for thread safety
            CustomAccessControlSystemViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMake = viewModel.getMake();
                if (viewModelMake != null) {
                    viewModelMake.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same as the first listener, but it writes the second field's text into the model LiveData.
     */
    private androidx.databinding.InverseBindingListener secondTextFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.model.get()
            //         is viewModel.getModel().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextFieldBindingAdapter.getTextOrNull(secondTextField);
            // localize variables for thread safety
            CustomAccessControlSystemViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelModel = viewModel.getModel();
                if (viewModelModel != null) {
                    viewModelModel.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityCustomAccessControlSystemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 slots are the root, the two text fields, the toolbar and the description area.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCustomAccessControlSystemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three local fields are the make LiveData (0), the model LiveData (1) and the view
        // model (2), matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[4]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[3]
            , (com.quarolor.android.safe.textfield.TextField) bindings[1]
            , (com.quarolor.android.safe.textfield.TextField) bindings[2]
            );
        // Tags are cleared once the views have been mapped into the array.
        this.firstTextField.setTag(null);
        this.secondTextField.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit. Both masks 0xd and 0xe include it, so this
                // single bit rebinds both fields and attaches the listeners.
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
        // 10 is the binding id of the viewModel variable
        if (10 == variableId) {
            setViewModel((CustomAccessControlSystemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CustomAccessControlSystemViewModel ViewModel) {
        // Registers the new view model as local field 2 so its whole-object change notices reach
        // onViewModelChanged.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new view model re-fetches both LiveData.
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners on this binding that variable 10 changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot, and fieldId 0 means the whole object changed.
        // Each handler sets its bit only for fieldId 0 and returns true so that a rebind is
        // requested. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onFirstDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onSecondDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onViewModelChanged((CustomAccessControlSystemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onFirstDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> FirstData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> SecondData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(CustomAccessControlSystemViewModel ViewModel, int fieldId) {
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
        // The snapshot and clear happen together under the lock, so a change arriving mid-bind
        // sets a fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomAccessControlSystemViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> firstData = null;
        java.lang.String firstDataGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> secondData = null;
        java.lang.String secondDataGet = null;
        // 0xf matches any of the four bits.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8: make changed, view model replaced, or full invalidate.
            // Example: if only the model LiveData changed, dirtyFlags is 0x2, 0x2 & 0xd is 0, and
            // only the second field is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    firstData = viewModel.getMake();
                }
                // Runs even when firstData is null, so a missing view model also replaces the old
                // make registration in slot 0.
                updateLiveDataRegistration(0, firstData);
                if (firstData != null) {
                    firstDataGet = firstData.getValue();
                }
            }
            // 0xe is 0x2, 0x4 and 0x8: model changed, view model replaced, or full invalidate.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    secondData = viewModel.getModel();
                }
                updateLiveDataRegistration(1, secondData);
                if (secondData != null) {
                    secondDataGet = secondData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The adapter receives the LiveData object itself rather than its current value.
            TextFieldBindingAdapter.setTextFieldLiveData(this.firstTextField, firstData);
        }
        // The listeners are attached only on a full invalidate. They read mViewModel when they
        // fire, so they need no re-attaching when the view model changes.
        if ((dirtyFlags & 0x8L) != 0) {
            TextFieldBindingAdapter.setTextFieldInverseBindingListener(this.firstTextField, firstTextFieldandroidTextAttrChanged);
            TextFieldBindingAdapter.setTextFieldInverseBindingListener(this.secondTextField, secondTextFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextFieldBindingAdapter.setTextFieldLiveData(this.secondTextField, secondData);
        }
    }
    /**
     * Starts as all ones, and the constructor's invalidateAll narrows it to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getMake()
        flag 1 (0x2L): viewModel.getModel()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
