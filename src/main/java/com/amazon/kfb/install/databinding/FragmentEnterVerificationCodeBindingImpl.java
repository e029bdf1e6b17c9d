/*
 * Binds an enter-code screen to an EnterCodeViewModel. Two secure fields show error text read from
 * two String LiveData, the action button's enabled state follows a Boolean LiveData, and a click
 * on that button calls the view model's updatePassword. A change to the view model or to any
 * observed LiveData sets a bit in mDirtyFlags under a lock and requests a rebind. executeBindings
 * later takes and clears those bits in one step, then re-reads and re-applies only the values
 * whose masks match. The constructor maps the views and creates the click callback before
 * invalidateAll, because the first full rebind is what attaches that callback.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class FragmentEnterVerificationCodeBindingImpl extends FragmentEnterVerificationCodeBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no binding expression to their slots in the bindings array, here
     * 4 and 5; slots 0 to 3 hold the root and the views found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reset_password, 4);
        sViewsWithIds.put(R.id.verification_code, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    /**
     * Click listener with source id 1 that forwards to onItemClick; it is built once here and
     * attached only when the full-rebind bit is set.
     */
    private final android.view.View.OnClickListener mCallback2;

    public FragmentEnterVerificationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills an array of 6 slots: slot 0 is the
        // root layout, slots 1 to 3 are tagged views, and slots 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentEnterVerificationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 sizes the table of observed objects and matches registration
        // slots 0 to 3, which onFieldChange dispatches on.
        super(bindingComponent, root, 4
            , (com.quarolor.android.safe.textfield.SecureTextField) bindings[2]
            , (com.quarolor.android.safe.textfield.SecureTextField) bindings[1]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[4]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[3]
            , (com.quarolor.android.safe.textfield.TextField) bindings[5]
            );
        // Clears the binding tags that mapBindings used to locate these views, now that each view
        // is held in a field.
        this.secureCodeField.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.secureRepeatField.setTag(null);
        this.actionButton.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings reads every value and attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. The full-rebind bit 0x10 is part of every mask in
                // executeBindings (0x13, 0x16, 0x1a, 0x10), so dropping the other pending bits
                // loses nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from the moment any change sets a bit until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 10, the id this class also passes to notifyPropertyChanged for the view
        // model, is accepted; any other id returns false so the caller knows the variable was not
        // set here.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.login.password.EnterCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.login.password.EnterCodeViewModel ViewModel) {
        // Registration slot 1 makes this binding observe the view model, so its notifications come
        // back to onFieldChange with localFieldId 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is part of all three LiveData masks (0x13, 0x16, 0x1a), so a new view model
            // forces each LiveData to be fetched again from it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot whose object changed. Each slot n has a handler
        // that sets bit 1<<n, and an unknown slot returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorMessageData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.login.password.EnterCodeViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelHelperMessageData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelButtonEnabledData((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelErrorMessageData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorMessageData, int fieldId) {
        // Only fieldId 0, the catch-all id that a LiveData change reports, marks the slot dirty;
        // ids of single properties are not read by this binding and return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x1 matches only mask 0x13, so just the error on secureRepeatField is read again
            // and re-applied.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.login.password.EnterCodeViewModel ViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelHelperMessageData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHelperMessageData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x4 matches only mask 0x16, which refreshes the error on secureCodeField.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelButtonEnabledData(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelButtonEnabledData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x8 matches only mask 0x1a, which refreshes whether actionButton is enabled.
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the same lock means a change that arrives
        // mid-binding sets fresh bits for a later pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.passwordResult.getValue()
        java.lang.String viewModelPasswordResultGetValue = null;
        // viewModel.getPasswordResult()
        androidx.lifecycle.LiveData<java.lang.String> viewModelPasswordResult = null;
        // viewModel
        com.amazon.kfb.install.activityflows.login.password.EnterCodeViewModel viewModel = mViewModel;
        // viewModel.buttonEnabledData.getValue()
        java.lang.Boolean viewModelButtonEnabledDataGetValue = null;
        // viewModel.mismatchError.getValue()
        java.lang.String viewModelMismatchErrorGetValue = null;
        // viewModel.getMismatchError()
        androidx.lifecycle.LiveData<java.lang.String> viewModelMismatchError1 = null;
        // viewModel.buttonEnabledData
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelButtonEnabledData1 = null;

        // 0x1f is the union of all five bits. For example, with only 0x4 set, just the 0x16 branch
        // runs and the other two LiveData are not touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {
                        // read viewModel.getPasswordResult()
                        viewModelPasswordResult = (viewModel != null) ? viewModel.getPasswordResult() : null;

                        // Re-registering slot 0 on every pass keeps it on the LiveData of the
                        // current view model, whose later changes arrive as localFieldId 0.
                        updateLiveDataRegistration(0, viewModelPasswordResult);


                if (viewModelPasswordResult != null) {
                    // read viewModel.getPasswordResult().getValue()
                    viewModelPasswordResultGetValue = viewModelPasswordResult.getValue();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                        // read viewModel.getMismatchError()
                        viewModelMismatchError1 = (viewModel != null) ? viewModel.getMismatchError() : null;

                        updateLiveDataRegistration(2, viewModelMismatchError1);


                if (viewModelMismatchError1 != null) {
                    // read viewModel.getMismatchError().getValue()
                    viewModelMismatchErrorGetValue = viewModelMismatchError1.getValue();
                }
            }
            // This LiveData, taken from getValidity, fills slot 3, so its changes set bit 0x8.
            if ((dirtyFlags & 0x1aL) != 0) {


                        // read viewModel.getButtonEnabledData()
                        viewModelButtonEnabledData1 = (viewModel != null) ? viewModel.getValidity() : null;

                        updateLiveDataRegistration(3, viewModelButtonEnabledData1);


                if (viewModelButtonEnabledData1 != null) {
                    // read viewModel.getButtonEnabledData().getValue()
                    viewModelButtonEnabledDataGetValue = viewModelButtonEnabledData1.getValue();
                }
            }
        }
        // Runs on 0x2, 0x4 or a full rebind. The value is null when the view model, its LiveData
        // or the held value is null.
        if ((dirtyFlags & 0x16L) != 0) {

            this.secureCodeField.setError(viewModelMismatchErrorGetValue);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.secureRepeatField.setError(viewModelPasswordResultGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // safeUnbox turns a null Boolean into false, so the button stays disabled until the
            // LiveData holds true.
            this.actionButton.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelButtonEnabledDataGetValue));
        }
        // The callback object never changes, so it is attached only on a full rebind and later
        // passes skip this step.
        if ((dirtyFlags & 0x10L) != 0) {

            this.actionButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.amazon.kfb.install.activityflows.login.password.EnterCodeViewModel viewModel = mViewModel;


        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked, since this layout has one callback. mViewModel is read at click
        // time, so a click reaches the current view model and does nothing while none is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.updatePassword();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getPasswordResult()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.getMismatchError()
        flag 3 (0x8L): viewModel.getButtonEnabledData()
        flag 4 (0x10L): full rebind
    flag mapping end*/
}
