/*
 * Binds the verification-code request screen to a GetCodeViewModel. The submit button is enabled
 * only while the String LiveData from getCodeLiveData holds a non-empty value, and a click on it
 * calls submitCode. Bits in mDirtyFlags are set under a lock: 0x1 when that LiveData changes, 0x2
 * when the view model is replaced or reports a change, and 0x4 for a full rebind. executeBindings
 * takes and clears them in one step and re-applies values only where the masks match.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class FragmentGetVerificationCodeBindingImpl extends FragmentGetVerificationCodeBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 hold views without binding expressions; slot 1 is the submit button, found
        // by its tag.
        sViewsWithIds.put(R.id.password_assistance, 2);
        sViewsWithIds.put(R.id.username, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    private final android.view.View.OnClickListener mCallback3;

    public FragmentGetVerificationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 slots: slot 0 is the root layout, slot 1 the submit button, and slots 2 and 3 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentGetVerificationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 observes the String LiveData and slot 1 the view model.
        super(bindingComponent, root, 2
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[2]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[1]
            , (com.quarolor.android.safe.textfield.TextField) bindings[3]
            );
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, covered by mask 0x7, and it also attaches the click
                // listener.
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
            setViewModel((com.amazon.kfb.install.activityflows.login.password.GetCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.login.password.GetCodeViewModel ViewModel) {
        // Slot 1 observes the view model, so its notifications arrive at onFieldChange as
        // localFieldId 1.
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
        // Slot 0 is the LiveData and slot 1 the view model; each handler ORs bit 1<<slot, and any
        // other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsernameData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.login.password.GetCodeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsernameData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsernameData, int fieldId) {
        // Only the catch-all fieldId 0, which a LiveData change reports, marks the slot dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.login.password.GetCodeViewModel ViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock keeps a change made during binding pending
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.amazon.kfb.install.activityflows.login.password.GetCodeViewModel viewModel = mViewModel;
        // viewModel.usernameData.getValue().length()
        int viewModelUsernameDataGetValueLength = 0;
        // viewModel.getUsernameData()
        androidx.lifecycle.LiveData<java.lang.String> viewModelUsernameData = null;
        // viewModel.usernameData.getValue()
        java.lang.String viewModelUsernameDataGetValue = null;
        // viewModel.usernameData.getValue().length() > 0
        boolean viewModelUsernameDataGetValueLengthGt0 = false;

        // Any dirty bit triggers a re-read of the LiveData and a recount of its length.
        if ((dirtyFlags & 0x7L) != 0) {



                        // read viewModel.getUsernameData()
                        viewModelUsernameData = (viewModel != null) ? viewModel.getCodeLiveData() : null;

                        // Keeps slot 0 on the current view model's LiveData, so edits to its value
                        // arrive as localFieldId 0.
                        updateLiveDataRegistration(0, viewModelUsernameData);


            if (viewModelUsernameData != null) {
                // read viewModel.getUsernameData().getValue()
                viewModelUsernameDataGetValue = viewModelUsernameData.getValue();





                // A null value keeps the length at 0. For example, "" gives 0 and disables the
                // button, while "123" gives 3 and enables it.
                if (viewModelUsernameDataGetValue != null) {
                    // read viewModel.getUsernameData().getValue().length()
                    viewModelUsernameDataGetValueLength = viewModelUsernameDataGetValue.length();
                }
            }


                        // read (viewModel.getUsernameData().getValue().length()) > (0)
                        viewModelUsernameDataGetValueLengthGt0 = (viewModelUsernameDataGetValueLength) > (0);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.submitButton.setEnabled(viewModelUsernameDataGetValueLengthGt0);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The callback object is fixed, so it is attached only on a full rebind.
            this.submitButton.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.amazon.kfb.install.activityflows.login.password.GetCodeViewModel viewModel = mViewModel;


        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read at click time, so a click does nothing while none is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.submitCode();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getUsernameData()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
