/*
 * Routes three clicks on the NFC check failure layout to an AbstractNfcCheckViewModel. The button
 * module's two actions and the text button each get a callback with its own source id, and all
 * three lead into the single switch in onItemClick. No view-model values are bound here, so
 * executeBindings acts only on the full-rebind bit 0x2; bit 0x1 from a new view model triggers no
 * view updates. Each callback reads mViewModel at click time, so replacing the view model still
 * redirects later clicks to the new one.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class FragmentNfcCheckFailedBindingImpl extends FragmentNfcCheckFailedBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 3 is the description area, which has no binding expression.
        sViewsWithIds.put(R.id.nfcPreCheckFailureDescription, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    /**
     * Source id 3, which onItemClick sends to onTryAgainClicked.
     */
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Source id 1, which onItemClick sends to onLinkButtonClicked.
     */
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Source id 2, which onItemClick sends to onNfcFailedAlternateClicked.
     */
    private final android.view.View.OnClickListener mCallback6;

    public FragmentNfcCheckFailedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 slots: slot 0 is the root layout, slot 1 the text button, slot 2 the button module and
        // slot 3 the description area.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentNfcCheckFailedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.quarolor.android.safe.button.module.VerticalButtonModule) bindings[2]
            , (com.quarolor.android.safe.button.TextButton) bindings[1]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[3]
            );
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.actionButtons.setTag(null);
        this.textButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit; it is the only bit that executeBindings checks.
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
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel ViewModel) {
        // Slot 0 observes the view model, but the bit 0x1 it sets leads to no view update here.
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
                return onChangeViewModel((com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel ViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are bound only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {

            // Passes the source-3 callback first and the source-2 callback second, so the order of
            // these two arguments decides which action on the module reaches which handler.
            BindingAdapters.setMainAndAlternateClickListeners(this.actionButtons, mCallback5, mCallback6);
            this.textButton.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // The source id given to each OnClickListener at construction picks the view-model method;
        // any other id does nothing.
        switch(sourceId) {
            case 3: {
                // viewModel
                com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Read at click time, so a click before setViewModel does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onTryAgainClicked();
                }
                break;
            }
            case 1: {
                // viewModel
                com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLinkButtonClicked();
                }
                break;
            }
            case 2: {
                // viewModel
                com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNfcFailedAlternateClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
