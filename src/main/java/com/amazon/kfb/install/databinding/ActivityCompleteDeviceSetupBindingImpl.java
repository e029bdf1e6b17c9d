/*
 * Binds a device-setup screen's views to a CompleteDeviceSetupAbstractViewModel. Plain getters
 * supply titles, button texts and the bottom button's click listener, while twenty-three observed
 * LiveData sources drive loading states, colors, texts, an icon and view visibility. Each observed
 * LiveData, and the view model itself, owns one bit of mDirtyFlags; a change sets that bit through
 * onFieldChange and a rebind is requested. executeBindings then snapshots and clears the bits,
 * re-reads only the sources whose bits are set, and writes the results to the matching views.
 * Clicks on the back and retry buttons come back through onItemClick, which forwards them to the
 * current view model.
 */
package com.amazon.kfb.install.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel;
import com.amazon.kfb.install.data.proguardexempt.model.LoadingState;
import com.quarolor.android.safe.button.module.VerticalButtonModule;

/**
 * Unchecked casts are needed in onFieldChange, where each observed object arrives as a plain
 * Object and is cast back to the LiveData type it was registered with.
 */
@SuppressWarnings("unchecked")
public class ActivityCompleteDeviceSetupBindingImpl extends ActivityCompleteDeviceSetupBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    /**
     * Left null, so mapBindings resolves no included sub-layouts for this binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views that are found by id rather than by binding expression, with their slot in
     * the bindings array; slots 0 to 15 hold the bound views and slots 16 to 20 hold these.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot here must match the index the private constructor reads: 16 for the toolbar,
        // 17 for the scroll view and 18 to 20 for the three dividers.
        sViewsWithIds.put(R.id.completeDeviceSetupToolbar, 16);
        sViewsWithIds.put(R.id.scrollView, 17);
        sViewsWithIds.put(R.id.divider2, 18);
        sViewsWithIds.put(R.id.divider3, 19);
        sViewsWithIds.put(R.id.divider4, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 serves the back button and mCallback2 the retry button; both are created once in
     * the constructor and attached only on a full-invalidate pass in executeBindings.
     */
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Resolves the root's view tree into 21 slots, indices 0 to 20, with mapBindings, then hands
     * that array to the private constructor.
     */
    public ActivityCompleteDeviceSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityCompleteDeviceSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 24 is the number of observed local fields: ids 0 to 22 for the LiveData sources and 23
        // for the view model. The casts must follow the superclass constructor's parameter order,
        // and each index must be the slot mapBindings filled for that view, or the wrong view
        // lands in a field.
        super(bindingComponent, root, 24
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (com.amazon.kfb.install.customviews.LoadingSuccessFailureView) bindings[7]
            , (com.amazon.kfb.install.customviews.LoadingSuccessFailureView) bindings[9]
            , (com.amazon.kfb.install.customviews.LoadingSuccessFailureView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.quarolor.android.safe.button.module.VerticalButtonModule) bindings[15]
            );
        // Resets the tag of each bound view, and of the root at slot 0 below, once the view has
        // been taken from the bindings array.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.iconView.setTag(null);
        this.progressText.setTag(null);
        this.backButton.setTag(null);
        this.createAcuLoadingView.setTag(null);
        this.secondStepLoadingView.setTag(null);
        this.loadingView.setTag(null);
        // Slot 0 is the root ConstraintLayout; it has no field in the superclass, so this class
        // keeps it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.retryView.setTag(null);
        this.notTerminalView.setTag(null);
        this.retryButton.setTag(null);
        this.currentCountText.setTag(null);
        this.totalCountText.setTag(null);
        this.uploadButton.setTag(null);
        this.bottomButton.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        // Each listener carries a source id that onItemClick switches on: 1 for the back button, 2
        // for the retry button.
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        // Sets only the full-invalidate bit and requests a rebind, so the first executeBindings
        // runs every block and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with bit 24 alone is enough for a full pass, because every
                // block mask in executeBindings includes 0x1000000; any bits set earlier are
                // dropped here without loss.
                mDirtyFlags = 0x1000000L;
        }
        // The rebind is requested outside the lock; every read and write of mDirtyFlags shown in
        // this class happens under synchronized(this).
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, a single LiveData bit, the view model bit or the full-invalidate bit,
            // means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the variable id this binding handles as its view model; any other id leaves the
        // binding unchanged and returns false, telling the caller the variable is not part of this
        // layout.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null; executeBindings then falls back to null, false or 0 for every value and
     * registers null for each LiveData id.
     */
    public void setViewModel(@Nullable com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel ViewModel) {
        // Observes the view model itself as local field 23, so its own change notifications reach
        // onChangeViewModel and set the same bit this setter sets.
        updateRegistration(23, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 23 (0x800000) is part of every block mask, so a new view model makes
            // executeBindings re-read every getter and LiveData and re-register each LiveData id
            // against the new model's instances.
            mDirtyFlags |= 0x800000L;
        }
        // Notifies observers of this binding that variable 10 changed before the rebind is
        // requested.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Receives the local field id a registration was made under: ids 0 to 22 come from
     * updateLiveDataRegistration in executeBindings and 23 from setViewModel. For example, a
     * change on the LiveData registered as id 4 arrives as localFieldId 4 and sets bit 0x10.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData0((androidx.lifecycle.LiveData<com.amazon.kfb.install.data.proguardexempt.model.LoadingState>) object, fieldId);
            case 1 :
                return onChangeLiveData1((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeLiveData2((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeLiveData3((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeLiveData4((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeLiveData5((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeLiveData6((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeLiveData7((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeLiveData8((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeLiveData9((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 10 :
                return onChangeLiveData10((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeLiveData11((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeLiveData12((androidx.lifecycle.LiveData<com.amazon.kfb.install.data.proguardexempt.model.LoadingState>) object, fieldId);
            case 13 :
                return onChangeLiveData13((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeLiveData14((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 15 :
                return onChangeLiveData15((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeLiveData16((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangeLiveData17((androidx.lifecycle.LiveData<com.amazon.kfb.install.data.proguardexempt.model.LoadingState>) object, fieldId);
            case 18 :
                return onChangeLiveData18((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeLiveData19((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 20 :
                return onChangeLiveData20((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 21 :
                return onChangeLiveData21((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 22 :
                return onChangeLiveData22((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 23 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel) object, fieldId);
        }
        // Ids outside 0 to 23 were never registered by this binding and report no change.
        return false;
    }
    /**
     * Every onChange handler follows one pattern: when fieldId is 0 it sets the bit equal to 1L
     * shifted by its own local id, here 0x1 for id 0, and returns true; any other fieldId is
     * ignored and returns false.
     */
    private boolean onChangeLiveData0(androidx.lifecycle.LiveData<com.amazon.kfb.install.data.proguardexempt.model.LoadingState> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes executeBindings reload the int passed to totalCountText.setText.
     */
    private boolean onChangeLiveData1(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 makes executeBindings re-resolve the string shown as the bottom button's top text.
     */
    private boolean onChangeLiveData2(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData3(androidx.lifecycle.LiveData<java.lang.String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 makes executeBindings re-read the color used as titleText's text color.
     */
    private boolean onChangeLiveData4(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData5(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData6(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData7(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData8(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes both the icon drawable and the icon's visibility, since the two are
     * derived from the same value.
     */
    private boolean onChangeLiveData9(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData10(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData11(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 updates only the state of secondStepLoadingView; that view's visibility comes
     * from id 18.
     */
    private boolean onChangeLiveData12(androidx.lifecycle.LiveData<com.amazon.kfb.install.data.proguardexempt.model.LoadingState> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData13(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData14(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData15(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData16(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 updates only loadingView's state; its visibility comes from id 16.
     */
    private boolean onChangeLiveData17(androidx.lifecycle.LiveData<com.amazon.kfb.install.data.proguardexempt.model.LoadingState> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData18(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData19(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData20(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData21(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000 recolors both progressText and uploadButton, which share this one source.
     */
    private boolean onChangeLiveData22(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000 has the same effect as the bit set in setViewModel: every block reruns with the
     * model's current values.
     */
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: it first reads each dirty source into a local, then writes those locals
     * to views, so a view is touched only when a bit in its mask is set. Locals start as null,
     * false or 0, and those defaults are what reach the views when the view model or a LiveData is
     * null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock; a change that arrives while
        // this pass runs sets a fresh bit that stays for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CompleteDeviceSetupAbstractViewModel viewModel = mViewModel;
        String viewModelGetUploadButtonText = null;
        String viewModelGetTitleText = null;
        String viewModelGetBackButtonText = null;
        VerticalButtonModule.OnVerticalButtonClickListener viewModelButtonClickListener = null;
        String viewModelGetSubtitleText = null;
        LoadingState createAcuLoadingLiveDataValue = null;
        int totalCountTextResLiveDataValue = 0;
        String subtitleResLiveDataValueString = null;
        String progressLiveDataValue = null;
        int secondStepColorLiveDataValue = 0;
        boolean primaryTextLiveDataValue = false;
        boolean finishedLiveDataValue = false;
        boolean currentCountVisibleLiveDataValue = false;
        int colorLiveDataValueColor = 0;
        Drawable iconLiveDataValue = null;
        boolean iconLiveDataValueNonNull = false;
        int createAcuColorLiveDataValue = 0;
        boolean retryEnabledLiveDataValue = false;
        LoadingState secondStepLoadingLiveDataValue = null;
        boolean buttonVisibleLiveDataValue = false;
        String messageResLiveDataValueString = null;
        boolean notTerminalLiveDataValue = false;
        boolean imagesLiveDataValue = false;
        LoadingState loadingLiveDataValue = null;
        boolean createAcuVisibleLiveDataValue = false;
        String retryButtonResLiveDataValueString = null;
        int currentCountTextResLiveDataValue = 0;
        boolean nextEnabledLiveDataValue = false;
        int uploadColorLiveDataValue = 0;

        // 0x1ffffff covers bits 0 to 24, every flag this binding uses; with none set, no source is
        // read.
        if ((dirtyFlags & 0x1ffffffL) != 0) {

            // The plain getters are read only on a new view model (bit 23) or a full invalidation
            // (bit 24). They are not observed, so a later change in what they return reaches the
            // views only through one of those two bits.
            if ((dirtyFlags & 0x1800000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.uploadButtonText
                        viewModelGetUploadButtonText = viewModel.getUploadButtonText();
                        // read viewModel.titleText
                        viewModelGetTitleText = viewModel.getTitleText();
                        // read viewModel.backButtonText
                        viewModelGetBackButtonText = viewModel.getBackButtonText();
                        // read viewModel.buttonClickListener
                        viewModelButtonClickListener = viewModel.getButtonClickListener();
                        // read viewModel.subtitleText
                        viewModelGetSubtitleText = viewModel.getSubtitleText();
                    }
            }
            // Each block mask is the source's own bit plus 0x1800000; for example 0x1800001 runs
            // when the LiveData at id 0 changes (bit 0), when the view model changes (bit 23) or
            // when everything is invalidated (bit 24).
            if ((dirtyFlags & 0x1800001L) != 0) {
                LiveData<LoadingState> viewModelCreateAcuLoadingLiveData = null;
                if (viewModel != null) {
                    // read viewModel.createAcuLoadingLiveData
                    viewModelCreateAcuLoadingLiveData = viewModel.getCreateAcuLoadingLiveData();
                }
                // Registers local id 0 on whatever LiveData the current view model returns, so
                // later changes of that LiveData reach onChangeLiveData0; with no view model, null
                // is registered.
                updateLiveDataRegistration(0, viewModelCreateAcuLoadingLiveData);
                if (viewModelCreateAcuLoadingLiveData != null) {
                    createAcuLoadingLiveDataValue = viewModelCreateAcuLoadingLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800002L) != 0) {
                LiveData<Integer> viewModelTotalCountTextResLiveData = null;
                if (viewModel != null) {
                    // read viewModel.totalCountTextResLiveData
                    viewModelTotalCountTextResLiveData = viewModel.getStatusMessageResLiveData();
                }
                updateLiveDataRegistration(1, viewModelTotalCountTextResLiveData);
                // safeUnbox turns a null LiveData or a null value into 0; the int is later handed
                // to totalCountText.setText as an int rather than as text.
                totalCountTextResLiveDataValue = ViewDataBinding.safeUnbox(viewModelTotalCountTextResLiveData != null ? viewModelTotalCountTextResLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800004L) != 0) {
                LiveData<Integer> viewModelSubtitleResLiveData = null;
                if (viewModel != null) {
                    // read viewModel.subtitleResLiveData
                    viewModelSubtitleResLiveData = viewModel.getSubtitleResLiveData();
                }
                updateLiveDataRegistration(2, viewModelSubtitleResLiveData);
                // read view.context.getString(viewModel.subtitleResLiveData.getValue())
                int subtitleRes = ViewDataBinding.safeUnbox(viewModelSubtitleResLiveData != null ? viewModelSubtitleResLiveData.getValue() : null);
                // The id is resolved with the root's context, so the LiveData must hold a valid
                // string resource id whenever this block runs; a missing or null value reaches
                // getString as 0.
                subtitleResLiveDataValueString = getRoot().getContext().getString(subtitleRes);
            }
            if ((dirtyFlags & 0x1800008L) != 0) {
                LiveData<String> viewModelGetProgressLiveData = null;
                if (viewModel != null) {
                    // read viewModel.progressLiveData
                    viewModelGetProgressLiveData = viewModel.getProgressTextLiveData();
                }
                updateLiveDataRegistration(3, viewModelGetProgressLiveData);
                if (viewModelGetProgressLiveData != null) {
                    progressLiveDataValue = viewModelGetProgressLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800010L) != 0) {
                LiveData<Integer> viewModelSecondStepColorLiveData = null;
                if (viewModel != null) {
                    // read viewModel.secondStepColorLiveData
                    viewModelSecondStepColorLiveData = viewModel.getSecondStepColorLiveData();
                }
                updateLiveDataRegistration(4, viewModelSecondStepColorLiveData);
                // This value is later passed straight to setTextColor, so it is used as a color
                // value, not a color resource id; null becomes 0.
                secondStepColorLiveDataValue = ViewDataBinding.safeUnbox(viewModelSecondStepColorLiveData != null ? viewModelSecondStepColorLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800020L) != 0) {
                LiveData<Boolean> viewModelPrimaryTextLiveData = null;
                if (viewModel != null) {
                    // read viewModel.primaryTextLiveData
                    viewModelPrimaryTextLiveData = viewModel.getPrimaryTextLiveData();
                }
                updateLiveDataRegistration(5, viewModelPrimaryTextLiveData);
                // The unboxed flag decides progressText's visibility; a missing value counts as
                // false.
                primaryTextLiveDataValue = ViewDataBinding.safeUnbox(viewModelPrimaryTextLiveData != null ? viewModelPrimaryTextLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800040L) != 0) {
                LiveData<Boolean> viewModelFinishedLiveData = null;
                if (viewModel != null) {
                    // read viewModel.finishedLiveData
                    viewModelFinishedLiveData = viewModel.getFinishedLiveData();
                }
                updateLiveDataRegistration(6, viewModelFinishedLiveData);
                // This flag decides the retry button's visibility, not the retry container's.
                finishedLiveDataValue = ViewDataBinding.safeUnbox(viewModelFinishedLiveData != null ? viewModelFinishedLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800080L) != 0) {
                LiveData<Boolean> viewModelCurrentCountVisibleLiveData = null;
                if (viewModel != null) {
                    // read viewModel.currentCountVisibleLiveData
                    viewModelCurrentCountVisibleLiveData = viewModel.getProgressVisibleLiveData();
                }
                updateLiveDataRegistration(7, viewModelCurrentCountVisibleLiveData);
                // This flag decides currentCountText's visibility; a missing value counts as
                // false.
                currentCountVisibleLiveDataValue = ViewDataBinding.safeUnbox(viewModelCurrentCountVisibleLiveData != null ? viewModelCurrentCountVisibleLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800100L) != 0) {
                LiveData<Integer> viewModelColorLiveData = null;
                if (viewModel != null) {
                    // read viewModel.colorLiveData
                    viewModelColorLiveData = viewModel.getColorLiveData();
                }
                updateLiveDataRegistration(8, viewModelColorLiveData);
                // read view.context.getColor(viewModel.colorLiveData.getValue())
                int colorRes = ViewDataBinding.safeUnbox(viewModelColorLiveData != null ? viewModelColorLiveData.getValue() : null);
                // Unlike the other color sources, this one holds a color resource id and is
                // resolved with Context.getColor before it becomes the icon tint; a missing value
                // gives id 0 to getColor.
                colorLiveDataValueColor = getRoot().getContext().getColor(colorRes);
            }
            if ((dirtyFlags & 0x1800200L) != 0) {
                LiveData<Drawable> viewModelIconLiveData = null;
                if (viewModel != null) {
                    // read viewModel.iconLiveData
                    viewModelIconLiveData = viewModel.getIconLiveData();
                }
                updateLiveDataRegistration(9, viewModelIconLiveData);
                if (viewModelIconLiveData != null) {
                    iconLiveDataValue = viewModelIconLiveData.getValue();
                }
                // the icon is only shown when there is a drawable
                iconLiveDataValueNonNull = (iconLiveDataValue) != (null);
            }
            if ((dirtyFlags & 0x1800400L) != 0) {
                LiveData<Integer> viewModelCreateAcuColorLiveData = null;
                if (viewModel != null) {
                    // read viewModel.createAcuColorLiveData
                    viewModelCreateAcuColorLiveData = viewModel.getCreateAcuColorLiveData();
                }
                updateLiveDataRegistration(10, viewModelCreateAcuColorLiveData);
                // Used as a raw color value for subtitleText's text color; null becomes 0.
                createAcuColorLiveDataValue = ViewDataBinding.safeUnbox(viewModelCreateAcuColorLiveData != null ? viewModelCreateAcuColorLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800800L) != 0) {
                LiveData<Boolean> viewModelRetryEnabledLiveData = null;
                if (viewModel != null) {
                    // read viewModel.retryEnabledLiveData
                    viewModelRetryEnabledLiveData = viewModel.getRetryEnabledLiveData();
                }
                updateLiveDataRegistration(11, viewModelRetryEnabledLiveData);
                retryEnabledLiveDataValue = ViewDataBinding.safeUnbox(viewModelRetryEnabledLiveData != null ? viewModelRetryEnabledLiveData.getValue() : null);
            }
            // The LoadingState may stay null, with no view model, no LiveData or no value, and is
            // passed unchanged to secondStepLoadingView.setState.
            if ((dirtyFlags & 0x1801000L) != 0) {
                LiveData<LoadingState> viewModelSecondStepLoadingLiveData = null;
                if (viewModel != null) {
                    // read viewModel.secondStepLoadingLiveData
                    viewModelSecondStepLoadingLiveData = viewModel.getSecondStepLoadingLiveData();
                }
                updateLiveDataRegistration(12, viewModelSecondStepLoadingLiveData);
                if (viewModelSecondStepLoadingLiveData != null) {
                    secondStepLoadingLiveDataValue = viewModelSecondStepLoadingLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1802000L) != 0) {
                LiveData<Boolean> viewModelButtonVisibleLiveData = null;
                if (viewModel != null) {
                    // read viewModel.buttonVisibleLiveData
                    viewModelButtonVisibleLiveData = viewModel.getBackToDevicesVisibleLiveData();
                }
                updateLiveDataRegistration(13, viewModelButtonVisibleLiveData);
                // The value from getBackToDevicesVisibleLiveData decides the back button's
                // visibility.
                buttonVisibleLiveDataValue = ViewDataBinding.safeUnbox(viewModelButtonVisibleLiveData != null ? viewModelButtonVisibleLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1804000L) != 0) {
                LiveData<Integer> viewModelMessageResLiveData = null;
                if (viewModel != null) {
                    // read viewModel.messageResLiveData
                    viewModelMessageResLiveData = viewModel.getMessageResLiveData();
                }
                updateLiveDataRegistration(14, viewModelMessageResLiveData);
                // read view.context.getString(viewModel.messageResLiveData.getValue())
                int messageRes = ViewDataBinding.safeUnbox(viewModelMessageResLiveData != null ? viewModelMessageResLiveData.getValue() : null);
                // Resolved with getString like the subtitle, so it must be a valid string resource
                // id when this block runs; the text becomes the bottom button's bottom text.
                messageResLiveDataValueString = getRoot().getContext().getString(messageRes);
            }
            if ((dirtyFlags & 0x1808000L) != 0) {
                LiveData<Boolean> viewModelNotTerminalLiveData = null;
                if (viewModel != null) {
                    // read viewModel.notTerminalLiveData
                    viewModelNotTerminalLiveData = viewModel.getNotTerminalLiveData();
                }
                updateLiveDataRegistration(15, viewModelNotTerminalLiveData);
                // This flag decides notTerminalView's visibility.
                notTerminalLiveDataValue = ViewDataBinding.safeUnbox(viewModelNotTerminalLiveData != null ? viewModelNotTerminalLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1810000L) != 0) {
                LiveData<Boolean> viewModelImagesLiveData = null;
                if (viewModel != null) {
                    // read viewModel.imagesLiveData
                    viewModelImagesLiveData = viewModel.getSecondStepVisibleLiveData();
                }
                updateLiveDataRegistration(16, viewModelImagesLiveData);
                // The value from getSecondStepVisibleLiveData decides loadingView's visibility,
                // while loadingView's state comes from getUploadImagesLoadingLiveData at id 17.
                imagesLiveDataValue = ViewDataBinding.safeUnbox(viewModelImagesLiveData != null ? viewModelImagesLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1820000L) != 0) {
                LiveData<LoadingState> viewModelLoadingLiveData = null;
                if (viewModel != null) {
                    // read viewModel.loadingLiveData
                    viewModelLoadingLiveData = viewModel.getUploadImagesLoadingLiveData();
                }
                updateLiveDataRegistration(17, viewModelLoadingLiveData);
                if (viewModelLoadingLiveData != null) {
                    loadingLiveDataValue = viewModelLoadingLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1840000L) != 0) {
                LiveData<Boolean> viewModelCreateAcuVisibleLiveData = null;
                if (viewModel != null) {
                    // read viewModel.createAcuVisibleLiveData
                    viewModelCreateAcuVisibleLiveData = viewModel.getCreateAcuVisibleLiveData();
                }
                updateLiveDataRegistration(18, viewModelCreateAcuVisibleLiveData);
                // This flag decides secondStepLoadingView's visibility, while that view's state
                // comes from id 12.
                createAcuVisibleLiveDataValue = ViewDataBinding.safeUnbox(viewModelCreateAcuVisibleLiveData != null ? viewModelCreateAcuVisibleLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1880000L) != 0) {
                LiveData<Integer> viewModelRetryButtonResLiveData = null;
                if (viewModel != null) {
                    // read viewModel.retryButtonResLiveData
                    viewModelRetryButtonResLiveData = viewModel.getRetryButtonResLiveData();
                }
                updateLiveDataRegistration(19, viewModelRetryButtonResLiveData);
                // read view.context.getString(viewModel.retryButtonResLiveData.getValue())
                int retryButtonRes = ViewDataBinding.safeUnbox(viewModelRetryButtonResLiveData != null ? viewModelRetryButtonResLiveData.getValue() : null);
                // Resolved with getString, so it must be a valid string resource id when this
                // block runs; the text goes to the retry button.
                retryButtonResLiveDataValueString = getRoot().getContext().getString(retryButtonRes);
            }
            if ((dirtyFlags & 0x1900000L) != 0) {
                LiveData<Integer> viewModelCurrentCountTextResLiveData = null;
                if (viewModel != null) {
                    // read viewModel.currentCountTextResLiveData
                    viewModelCurrentCountTextResLiveData = viewModel.getMessageResIdLiveData();
                }
                updateLiveDataRegistration(20, viewModelCurrentCountTextResLiveData);
                // The int from getMessageResIdLiveData is later handed to currentCountText.setText
                // as an int rather than as text; null becomes 0.
                currentCountTextResLiveDataValue = ViewDataBinding.safeUnbox(viewModelCurrentCountTextResLiveData != null ? viewModelCurrentCountTextResLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1a00000L) != 0) {
                LiveData<Boolean> viewModelNextEnabledLiveData = null;
                if (viewModel != null) {
                    // read viewModel.nextEnabledLiveData
                    viewModelNextEnabledLiveData = viewModel.getNextEnabledLiveData();
                }
                updateLiveDataRegistration(21, viewModelNextEnabledLiveData);
                // This flag decides the bottom button's visibility.
                nextEnabledLiveDataValue = ViewDataBinding.safeUnbox(viewModelNextEnabledLiveData != null ? viewModelNextEnabledLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1c00000L) != 0) {
                LiveData<Integer> viewModelUploadColorLiveData = null;
                if (viewModel != null) {
                    // read viewModel.uploadColorLiveData
                    viewModelUploadColorLiveData = viewModel.getUploadImagesColorLiveData();
                }
                updateLiveDataRegistration(22, viewModelUploadColorLiveData);
                // One color value is shared by progressText and uploadButton; null becomes 0.
                uploadColorLiveDataValue = ViewDataBinding.safeUnbox(viewModelUploadColorLiveData != null ? viewModelUploadColorLiveData.getValue() : null);
            }
        }
        // The write phase uses the same masks as the read phase, so every view write is paired
        // with a fresh read of its source in the same pass.
        if ((dirtyFlags & 0x1800000L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelGetTitleText);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelGetSubtitleText);
            TextViewBindingAdapter.setText(this.backButton, viewModelGetBackButtonText);
            TextViewBindingAdapter.setText(this.uploadButton, viewModelGetUploadButtonText);
            // The bottom button's click listener is replaced only on a new view model or a full
            // invalidation, like the four texts above.
            BindingAdapters.setVerticalButtonClickListener(this.bottomButton, viewModelButtonClickListener);
        }
        // titleText takes its color from the second-step color source, and subtitleText below from
        // createAcuColorLiveData, each as a raw color value.
        if ((dirtyFlags & 0x1800010L) != 0) {
            this.titleText.setTextColor(secondStepColorLiveDataValue);
        }
        if ((dirtyFlags & 0x1800400L) != 0) {
            this.subtitleText.setTextColor(createAcuColorLiveDataValue);
        }
        if ((dirtyFlags & 0x1800200L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconLiveDataValue);
            // Image and visibility are set together in one block, so the icon never shows a stale
            // drawable while visible.
            BindingAdapters.setViewVisible(this.iconView, iconLiveDataValueNonNull);
        }
        // The tint is applied only when the build SDK is 21 or above, since setImageTintList
        // exists from that level on; below it, colorLiveData changes leave the view untouched.
        if ((dirtyFlags & 0x1800100L) != 0 && getBuildSdkInt() >= 21) {
            this.iconView.setImageTintList(Converters.convertColorToColorStateList(colorLiveDataValueColor));
        }
        if ((dirtyFlags & 0x1c00000L) != 0) {
            this.progressText.setTextColor(uploadColorLiveDataValue);
            this.uploadButton.setTextColor(uploadColorLiveDataValue);
        }
        if ((dirtyFlags & 0x1800008L) != 0) {
            this.progressText.setText(progressLiveDataValue);
        }
        if ((dirtyFlags & 0x1800020L) != 0) {
            BindingAdapters.setViewVisible(this.progressText, primaryTextLiveDataValue);
        }
        // The listeners never change, so they are attached only on the full-invalidate pass
        // started by the constructor, not on a view model change.
        if ((dirtyFlags & 0x1000000L) != 0) {
            this.backButton.setOnClickListener(mCallback1);
            this.retryButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1802000L) != 0) {
            BindingAdapters.setViewVisible(this.backButton, buttonVisibleLiveDataValue);
        }
        // A null state from the read phase is passed to setState unchanged.
        if ((dirtyFlags & 0x1800001L) != 0) {
            this.createAcuLoadingView.setState(createAcuLoadingLiveDataValue);
        }
        if ((dirtyFlags & 0x1801000L) != 0) {
            this.secondStepLoadingView.setState(secondStepLoadingLiveDataValue);
        }
        if ((dirtyFlags & 0x1840000L) != 0) {
            BindingAdapters.setViewVisible(this.secondStepLoadingView, createAcuVisibleLiveDataValue);
        }
        if ((dirtyFlags & 0x1820000L) != 0) {
            this.loadingView.setState(loadingLiveDataValue);
        }
        if ((dirtyFlags & 0x1810000L) != 0) {
            BindingAdapters.setViewVisible(this.loadingView, imagesLiveDataValue);
        }
        // retryView's visibility follows the retry-enabled source, while the retry button inside
        // it follows the finished source.
        if ((dirtyFlags & 0x1800800L) != 0) {
            BindingAdapters.setViewVisible(this.retryView, retryEnabledLiveDataValue);
        }
        if ((dirtyFlags & 0x1808000L) != 0) {
            BindingAdapters.setViewVisible(this.notTerminalView, notTerminalLiveDataValue);
        }
        // The retry button's text and visibility come from two different sources and are updated
        // independently.
        if ((dirtyFlags & 0x1880000L) != 0) {
            this.retryButton.setText(retryButtonResLiveDataValueString);
        }
        if ((dirtyFlags & 0x1800040L) != 0) {
            BindingAdapters.setViewVisible(this.retryButton, finishedLiveDataValue);
        }
        // currentCountText and totalCountText below receive ints, and their visibility has
        // separate sources.
        if ((dirtyFlags & 0x1900000L) != 0) {
            this.currentCountText.setText(currentCountTextResLiveDataValue);
        }
        if ((dirtyFlags & 0x1800080L) != 0) {
            BindingAdapters.setViewVisible(this.currentCountText, currentCountVisibleLiveDataValue);
        }
        if ((dirtyFlags & 0x1800002L) != 0) {
            this.totalCountText.setText(totalCountTextResLiveDataValue);
        }
        // The bottom button's bottom text comes from messageResLiveData, its top text from
        // subtitleResLiveData and its visibility from nextEnabledLiveData.
        if ((dirtyFlags & 0x1804000L) != 0) {
            this.bottomButton.setBottomText(messageResLiveDataValueString);
        }
        if ((dirtyFlags & 0x1800004L) != 0) {
            this.bottomButton.setTopText(subtitleResLiveDataValueString);
        }
        if ((dirtyFlags & 0x1a00000L) != 0) {
            BindingAdapters.setViewVisible(this.bottomButton, nextEnabledLiveDataValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // A click while no view model is set is dropped, and a source id other than 1 or 2 passes
        // through the switch with no effect.
        switch(sourceId) {
            // Source id 1 is mCallback1, attached to backButton.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The null check is made on the local copy, so the call below goes to the same
                // instance that was checked.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBackToDevicesClicked();
                }
                break;
            }
            // Source id 2 is mCallback2, attached to retryButton; it calls onMainButtonClicked.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMainButtonClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.createAcuLoadingLiveData
        flag 1 (0x2L): viewModel.totalCountTextResLiveData
        flag 2 (0x4L): viewModel.subtitleResLiveData
        flag 3 (0x8L): viewModel.progressLiveData
        flag 4 (0x10L): viewModel.secondStepColorLiveData
        flag 5 (0x20L): viewModel.primaryTextLiveData
        flag 6 (0x40L): viewModel.finishedLiveData
        flag 7 (0x80L): viewModel.currentCountVisibleLiveData
        flag 8 (0x100L): viewModel.colorLiveData
        flag 9 (0x200L): viewModel.iconLiveData
        flag 10 (0x400L): viewModel.createAcuColorLiveData
        flag 11 (0x800L): viewModel.retryEnabledLiveData
        flag 12 (0x1000L): viewModel.secondStepLoadingLiveData
        flag 13 (0x2000L): viewModel.buttonVisibleLiveData
        flag 14 (0x4000L): viewModel.messageResLiveData
        flag 15 (0x8000L): viewModel.notTerminalLiveData
        flag 16 (0x10000L): viewModel.imagesLiveData
        flag 17 (0x20000L): viewModel.loadingLiveData
        flag 18 (0x40000L): viewModel.createAcuVisibleLiveData
        flag 19 (0x80000L): viewModel.retryButtonResLiveData
        flag 20 (0x100000L): viewModel.currentCountTextResLiveData
        flag 21 (0x200000L): viewModel.nextEnabledLiveData
        flag 22 (0x400000L): viewModel.uploadColorLiveData
        flag 23 (0x800000L): viewModel
        flag 24 (0x1000000L): null
    flag mapping end*/
}
