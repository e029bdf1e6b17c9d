/*
 * Binds the first-time password reset screen to a FirstTimeLoginViewModel. The submit button's
 * enabled state follows a Boolean LiveData, and a click on it calls updatePassword. The name
 * fields, password fields and description area are only mapped into fields, with no values bound
 * to them. Bits in mDirtyFlags are set under a lock: 0x1 when the view model is replaced or
 * reports a change, 0x2 when its LiveData changes, and 0x4 for a full rebind. executeBindings
 * takes and clears those bits in one step.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class FragmentFirstTimeResetPasswordBindingImpl extends FragmentFirstTimeResetPasswordBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These five views have no binding expression, so their slots 2 to 6 come from this table;
        // slot 1 is the submit button, found by its tag.
        sViewsWithIds.put(R.id.description_area, 2);
        sViewsWithIds.put(R.id.first_name, 3);
        sViewsWithIds.put(R.id.last_name, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.confirm_password, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    private final android.view.View.OnClickListener mCallback1;

    public FragmentFirstTimeResetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 slots: slot 0 is the root layout, slot 1 the submit button, and slots 2 to 6 the views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFirstTimeResetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 observes the view model and slot 1 the Boolean LiveData.
        super(bindingComponent, root, 2
            , (com.quarolor.android.safe.textfield.SecureTextField) bindings[6]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[2]
            , (com.quarolor.android.safe.textfield.TextField) bindings[3]
            , (com.quarolor.android.safe.textfield.TextField) bindings[4]
            , (com.quarolor.android.safe.textfield.SecureTextField) bindings[5]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[1]
            );
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It is covered by mask 0x7 and also attaches the
                // click listener.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.login.password.FirstTimeLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.login.password.FirstTimeLoginViewModel ViewModel) {
        // Slot 0 observes the view model itself, so its change notifications reach onFieldChange
        // as localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces that variable 10 changed to anyone observing this binding.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the handler; any other slot returns false, which means no rebind
        // is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.login.password.FirstTimeLoginViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelSubmitEnabledData((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.login.password.FirstTimeLoginViewModel ViewModel, int fieldId) {
        // Only the catch-all fieldId 0 marks the slot dirty; other property ids are not used by
        // this layout.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelSubmitEnabledData(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelSubmitEnabledData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Set when the LiveData in slot 1 changes; mask 0x7 then reads its value again.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock keeps a change made during binding pending
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.amazon.kfb.install.activityflows.login.password.FirstTimeLoginViewModel viewModel = mViewModel;
        // viewModel.submitEnabledData.getValue()
        java.lang.Boolean viewModelSubmitEnabledDataGetValue = null;
        // viewModel.submitEnabledData
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmitEnabledData1 = null;

        // Any of the three bits causes a re-read. For example, if only 0x2 is set after the
        // LiveData updates, the value is read and applied, while the listener step, which needs
        // 0x4, is skipped.
        if ((dirtyFlags & 0x7L) != 0) {



                        // read viewModel.getSubmitEnabledData()
                        viewModelSubmitEnabledData1 = (viewModel != null) ? viewModel.getValidity() : null;

                        // Keeps slot 1 on the LiveData of the current view model, so its changes
                        // arrive as localFieldId 1.
                        updateLiveDataRegistration(1, viewModelSubmitEnabledData1);


            if (viewModelSubmitEnabledData1 != null) {
                // read viewModel.getSubmitEnabledData().getValue()
                viewModelSubmitEnabledDataGetValue = viewModelSubmitEnabledData1.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // safeUnbox maps a null value to false, so the button is disabled until the LiveData
            // holds true.
            this.submitButton.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmitEnabledDataGetValue));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.submitButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.amazon.kfb.install.activityflows.login.password.FirstTimeLoginViewModel viewModel = mViewModel;


        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read at click time, so a click before setViewModel does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.updatePassword();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.getSubmitEnabledData()
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
