/*
 * Drives the walk-through screen's button module from a PocWalkThroughViewModel. Two Boolean
 * LiveData values, needsTestUnlock and continueEnabled, set the buttons' enabled state through
 * Extensions.setButtonsEnabled, and two click callbacks go through onItemClick to
 * onGoToTestUnlockDemo and onSkipClicked. The model and both LiveData values are observed in three
 * slots whose changes set bits 0x1 to 0x4 of mDirtyFlags, and 0x8 forces a full pass.
 * executeBindings reads and clears the bits under this object's monitor and redoes only the work
 * those bits select.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.pocsignoff.walkthrough.PocWalkThroughViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.amazon.kfb.install.util.Extensions;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityPocWalkThroughBindingImpl extends ActivityPocWalkThroughBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pocWalkThroughToolbar, 2);
        sViewsWithIds.put(R.id.pocWalkThroughDescriptionArea, 3);
        sViewsWithIds.put(R.id.buttonDivider, 4);
    }
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback9;

    public ActivityPocWalkThroughBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are five binding slots: 0 is the root, 1 the button module, and 2 to 4 hold the
        // toolbar, description area and divider found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPocWalkThroughBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three observed slots: 0 for needsTestUnlock, 1 for continueEnabled and 2 for
        // the view model.
        super(bindingComponent, root, 3
            , (View) bindings[4]
            , (DescriptionArea) bindings[3]
            , (SafeToolbar) bindings[2]
            , (VerticalButtonModule) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        // Callback ids 1 and 2 tell the two buttons apart in onItemClick. Both callbacks must
        // exist before the first pass attaches them.
        mCallback10 = new OnClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both masks used in executeBindings, so the first pass sets the
                // enabled state and attaches the click callbacks.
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
        // 10 is the id of the viewModel variable
        if (10 == variableId) {
            setViewModel((PocWalkThroughViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PocWalkThroughViewModel ViewModel) {
        // Slot 2 observes the model. The two LiveData slots are registered again on the next pass,
        // when their getters run on the new model.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 re-evaluates the enabled state (0x4 & 0xf is non-zero) but not the click
            // listeners (0x4 & 0x8 is zero), since the listeners read mViewModel themselves.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts assume slots 0 and 1 hold the Boolean LiveData registered in executeBindings.
        // Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNeedsTestUnlock((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelContinueEnabled((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModel((PocWalkThroughViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNeedsTestUnlock(LiveData<Boolean> ViewModelNeedsTestUnlock, int fieldId) {
        // This handler and the next two mark their bit only for field id 0; for any other field id
        // they return false without scheduling work.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContinueEnabled(LiveData<Boolean> ViewModelContinueEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PocWalkThroughViewModel ViewModel, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps bits that arrive during the pass for the next one.
            mDirtyFlags = 0;
        }
        Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelContinueEnabledGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNeedsTestUnlockGetValue1 = false;
        LiveData<Boolean> viewModelNeedsTestUnlock = null;
        LiveData<Boolean> viewModelContinueEnabled = null;
        Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNeedsTestUnlockGetValue2 = null;
        PocWalkThroughViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelContinueEnabledGetValue1 = false;

        // Both LiveData values are read together for any dirty bit. For example, when
        // continueEnabled changes it sets 0x2, and 0x2 & 0xf is non-zero. needsTestUnlock is then
        // read as well, and setButtonsEnabled gets the current pair.
        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.needsTestUnlock
                    viewModelNeedsTestUnlock = viewModel.getNeedsTestUnlock();
                    // read viewModel.continueEnabled
                    viewModelContinueEnabled = viewModel.getContinueEnabled();
                }
                // Both registrations run even when the LiveData is null, so with no model neither
                // old LiveData keeps triggering passes.
                updateLiveDataRegistration(0, viewModelNeedsTestUnlock);
                updateLiveDataRegistration(1, viewModelContinueEnabled);

                if (viewModelNeedsTestUnlock != null) {
                    // read viewModel.needsTestUnlock.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNeedsTestUnlockGetValue2 = viewModelNeedsTestUnlock.getValue();
                }
                if (viewModelContinueEnabled != null) {
                    // read viewModel.continueEnabled.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelContinueEnabledGetValue = viewModelContinueEnabled.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.needsTestUnlock.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelNeedsTestUnlockGetValue1 = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelNeedsTestUnlockGetValue2);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.continueEnabled.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelContinueEnabledGetValue1 = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelContinueEnabledGetValue);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // setButtonsEnabled receives both flags at once, since either one can affect the button.
            Extensions.setButtonsEnabled(this.button, androidxDatabindingViewDataBindingSafeUnboxViewModelNeedsTestUnlockGetValue1, androidxDatabindingViewDataBindingSafeUnboxViewModelContinueEnabledGetValue1);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // mCallback9 (id 1) is passed before mCallback10 (id 2), and only passes that carry
            // 0x8 attach them.
            BindingAdapters.setMainAndAlternateClickListeners(this.button, mCallback9, mCallback10);
        }
    }

    @Override
    public final void onItemClick(int callbackArg_0, View callbackArg_1) {
        // The id given to each callback when it was created picks the action. An id other than 1
        // or 2 does nothing.
        switch(callbackArg_0) {
            case 2: {
                // viewModel
                PocWalkThroughViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click made with no model set does nothing. The model is read at click time, so
                // the click follows later setViewModel calls.
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSkipClicked();
                }
                break;
            }
            case 1: {
                // viewModel
                PocWalkThroughViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onGoToTestUnlockDemo();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.needsTestUnlock
        flag 1 (0x2L): viewModel.continueEnabled
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
