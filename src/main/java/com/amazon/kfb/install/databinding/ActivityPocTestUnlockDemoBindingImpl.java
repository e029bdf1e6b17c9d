/*
 * Keeps the test-unlock demo screen's button in step with a PocTestUnlockDemoViewModel. The
 * model's proceedEnabled LiveData sets whether the button is enabled, and a click on the button
 * calls skipTestUnlock. The model and its LiveData occupy two observed slots, and changes in
 * either set bits in mDirtyFlags. executeBindings reads and clears those bits under this object's
 * monitor to decide which view updates to redo. invalidateAll sets the bit that forces a full
 * pass, and the constructor calls it for the first bind.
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
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.PocTestUnlockDemoViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityPocTestUnlockDemoBindingImpl extends ActivityPocTestUnlockDemoBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pocTestUnlockDemoToolbar, 2);
        sViewsWithIds.put(R.id.descriptionArea, 3);
        sViewsWithIds.put(R.id.descriptionDivider, 4);
        sViewsWithIds.put(R.id.pocTestUnlockDemoRecyclerView, 5);
    }
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback3;

    public ActivityPocTestUnlockDemoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPocTestUnlockDemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observed slots: slot 0 for the view model and slot 1 for its
        // proceedEnabled LiveData.
        super(bindingComponent, root, 2
            , (StickyButtonModule) bindings[1]
            , (DescriptionArea) bindings[3]
            , (View) bindings[4]
            , (RecyclerView) bindings[5]
            , (SafeToolbar) bindings[2]
            );
        this.button.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The callback is created before invalidateAll so that the first pass can attach it.
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own reaches both blocks of executeBindings, since 0x4 & 0x7 and 0x4 &
                // 0x4 are both non-zero.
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
        // 10 is the id of the viewModel variable
        if (10 == variableId) {
            setViewModel((PocTestUnlockDemoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PocTestUnlockDemoViewModel ViewModel) {
        // Slot 0 now observes this model. The LiveData slot is registered again on the next pass,
        // when proceedEnabled is read from the new model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // For example, with only 0x1 set, 0x1 & 0x7 re-evaluates the enabled state while 0x1 &
            // 0x4 is zero, so the click listener stays as it was attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PocTestUnlockDemoViewModel) object, fieldId);
            case 1 :
                // The cast relies on slot 1 being registered only by updateLiveDataRegistration(1,
                // ...) in executeBindings.
                return onChangeViewModelProceedEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PocTestUnlockDemoViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProceedEnabled(LiveData<Boolean> ViewModelProceedEnabled, int fieldId) {
        // Any value change of proceedEnabled sets 0x2, which falls inside the 0x7 mask, so the
        // button is enabled or disabled again.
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
            // Clearing under the lock means a change that arrives mid-pass leaves a bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelProceedEnabled = null;
        Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProceedEnabled = null;
        PocTestUnlockDemoViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProceedEnabled1 = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.proceedEnabled
                    viewModelProceedEnabled = viewModel.getProceedEnabled();
                }
                // This call runs even with a null LiveData, so switching to a null or different
                // model stops observing the old LiveData.
                updateLiveDataRegistration(1, viewModelProceedEnabled);

                if (viewModelProceedEnabled != null) {
                    // read viewModel.proceedEnabled.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProceedEnabled = viewModelProceedEnabled.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.proceedEnabled.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelProceedEnabled1 = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelProceedEnabled);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.button.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelProceedEnabled1);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The click listener is attached only on passes that carry 0x4, and it reads
            // mViewModel at click time.
            this.button.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onItemClick(int callbackArg_0, View callbackArg_1) {
        // viewModel
        PocTestUnlockDemoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click made while no view model is set does nothing.
        if (viewModelJavaLangObjectNull) {

            viewModel.skipTestUnlock();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.proceedEnabled
        flag 2 (0x4L): null
    flag mapping end*/
}
