/*
 * Binds the virtual callbox connectivity screen to its view model. Twelve LiveData properties of
 * the model feed two RightIconCells, an IconValueCell and a VerticalButtonModule. Each observed
 * object has a local field id (0 to 11 for the LiveData, 12 for the model) and its own bit in
 * mDirtyFlags. A change callback sets that bit, and executeBindings snapshots and clears the word
 * under the lock, re-reads only the dirty properties and pushes them to the views. Bit 12 (a new
 * model) and bit 13 (a full invalidate) make every property be read again. Two click callbacks
 * route button presses back into the view model.
 */
package com.amazon.kfb.install.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxConnectivityState;
import com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxConnectivityViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.cell.RightIconCell;
import com.quarolor.android.safe.header.HeaderView;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityVirtualCallboxConnectivityBindingImpl extends ActivityVirtualCallboxConnectivityBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only six views with no bound expression are found by id, into slots 5 to 10. Slots 1 to
        // 4 hold the bound cells and the button module, which mapping finds by the tags the
        // constructor later clears, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.descriptionArea, 7);
        sViewsWithIds.put(R.id.networkHeader, 8);
        sViewsWithIds.put(R.id.connectionHeader, 9);
        sViewsWithIds.put(R.id.locationHeader, 10);
    }
    /**
     * Each listener wraps this binding with a fixed source id. Both clicks therefore end up in
     * onItemClick, which switches on that id.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ActivityVirtualCallboxConnectivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eleven slots: the root, four tagged views and six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityVirtualCallboxConnectivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 13 local fields is one per observed LiveData (0 to 11) plus the view model
        // itself (12). It matches the cases in onFieldChange.
        super(bindingComponent, root, 13
            , (HeaderView) bindings[9]
            , (RightIconCell) bindings[2]
            , (VerticalButtonModule) bindings[4]
            , (DescriptionArea) bindings[7]
            , (HeaderView) bindings[10]
            , (IconValueCell) bindings[3]
            , (HeaderView) bindings[8]
            , (RightIconCell) bindings[1]
            , (NestedScrollView) bindings[6]
            , (SafeToolbar) bindings[5]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tags that mapping used to find the four bound views and the root.
        this.primaryCell.setTag(null);
        this.verticalButton.setTag(null);
        this.valueCell.setTag(null);
        this.secondaryCell.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Both final listeners are assigned before invalidateAll requests the first pass, which is
        // the pass that attaches them to the button module.
        mCallback2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 13, yet every property block's mask includes 0x2000. A full
                // invalidate therefore re-reads all twelve LiveData and re-attaches the click
                // listeners; for example, 0x2000 & 0x3001 is non-zero.
                mDirtyFlags = 0x2000L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 (viewModel) is accepted. Other ids return false and change nothing.
        if (10 == variableId) {
            setViewModel((VirtualCallboxConnectivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable VirtualCallboxConnectivityViewModel viewModel) {
        // Registers the new model as local field 12, replacing any earlier registration, so the
        // model's own change notifications reach onViewModelChanged. Passing null drops the
        // observation.
        updateRegistration(12, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 12 is part of every property mask. The next pass therefore fetches every
            // LiveData again from the new model and moves the observers onto them.
            mDirtyFlags |= 0x1000L;
        }
        // Notifies listeners of this binding that variable 10 changed, then requests a pass.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId names the registered object that fired. The ids match the
        // updateLiveDataRegistration calls in executeBindings; for example, 8 is isLoading and 12
        // is the model.
        switch (localFieldId) {
            case 0 :
                return onSecondarySubTextColorChanged((LiveData<ColorStateList>) object, fieldId);
            case 1 :
                return onPrimaryValueTextColorChanged((LiveData<ColorStateList>) object, fieldId);
            case 2 :
                return onSecondarySubTextChanged((LiveData<String>) object, fieldId);
            case 3 :
                return onToggleChanged((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onSecondaryValueTextChanged((LiveData<String>) object, fieldId);
            case 5 :
                return onSecondaryValueTextColorChanged((LiveData<ColorStateList>) object, fieldId);
            case 6 :
                return onPrimarySubTextColorChanged((LiveData<ColorStateList>) object, fieldId);
            case 7 :
                return onValueTextChanged((LiveData<String>) object, fieldId);
            case 8 :
                return onDisabledStateChanged((LiveData<Boolean>) object, fieldId);
            case 9 :
                return onPrimarySubTextChanged((LiveData<String>) object, fieldId);
            case 10 :
                return onPrimaryValueTextChanged((LiveData<String>) object, fieldId);
            case 11 :
                return onConnectivityStateChanged((LiveData<VirtualCallboxConnectivityState>) object, fieldId);
            case 12 :
                return onViewModelChanged((VirtualCallboxConnectivityViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(VirtualCallboxConnectivityViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the model dirty. Any other id returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onPrimarySubTextChanged(LiveData<String> ViewModelDetailText, int fieldId) {
        // Bit 9 (0x200) is detailText, which is shown as primaryCell's sub text. A LiveData change
        // arrives with fieldId 0; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40) is detailColor, which is applied as primaryCell's sub text color.
     */
    private boolean onPrimarySubTextColorChanged(LiveData<ColorStateList> ViewModelDetailColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 (0x400) is buttonText, which is shown as primaryCell's value text.
     */
    private boolean onPrimaryValueTextChanged(LiveData<String> ViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2) is buttonColor, which is applied as primaryCell's value text color.
     */
    private boolean onPrimaryValueTextColorChanged(LiveData<ColorStateList> ViewModelButtonColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8) is buttonVisible, which feeds setTopButtonEnabled on the button module.
     */
    private boolean onToggleChanged(LiveData<Boolean> ViewModelButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80) is installationLocation, which is shown as valueCell's value text.
     */
    private boolean onValueTextChanged(LiveData<String> ViewModelInstallationLocation2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100) is isLoading, which is inverted and then feeds setBottomButtonEnabled.
     */
    private boolean onDisabledStateChanged(LiveData<Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4) is subtitleText, which is shown as secondaryCell's sub text.
     */
    private boolean onSecondarySubTextChanged(LiveData<String> ViewModelSubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0 (0x1) is iconTint, which is applied as secondaryCell's sub text color.
     */
    private boolean onSecondarySubTextColorChanged(LiveData<ColorStateList> ViewModelIconTint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10) is titleText, which is shown as secondaryCell's value text.
     */
    private boolean onSecondaryValueTextChanged(LiveData<String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 (0x20) is accentColor, which is applied as secondaryCell's value text color.
     */
    private boolean onSecondaryValueTextColorChanged(LiveData<ColorStateList> ViewModelAccentColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 (0x800) is state, whose progress drawable id goes to the right icon of both cells.
     */
    private boolean onConnectivityStateChanged(LiveData<VirtualCallboxConnectivityState> ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The word is snapshotted and cleared under the lock. A LiveData change that lands while
        // the views are being updated sets a fresh bit and gets its own later pass rather than
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelButtonVisibleGetValue = null;
        int androidSafeCellCellViewModelStateProgressDrawableResId = 0;
        java.lang.String viewModelDetailTextGetValue = null;
        android.content.res.ColorStateList androidSafeCellCellViewModelDetailColor = null;
        java.lang.String androidSafeCellCellViewModelSubtitleText = null;
        java.lang.String viewModelInstallationLocation2 = null;
        boolean viewModelIsLoadingGetValueInverse = false;
        // The model is read once into a local, so every block below works on the same model
        // reference for the whole pass.
        com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxConnectivityViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleTextGetValue = null;
        java.lang.String viewModelButtonTextGetValue = null;
        android.content.res.ColorStateList viewModelIconTintGetValue = null;
        android.content.res.ColorStateList viewModelButtonColorGetValue = null;
        android.content.res.ColorStateList viewModelAccentColorGetValue = null;
        com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxConnectivityState viewModelStateGetValue = null;
        androidx.lifecycle.LiveData<android.content.res.ColorStateList> viewModelIconTint = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        androidx.lifecycle.LiveData<android.content.res.ColorStateList> viewModelButtonColor = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitleText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelButtonVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleText = null;
        androidx.lifecycle.LiveData<android.content.res.ColorStateList> viewModelAccentColor = null;
        androidx.lifecycle.LiveData<android.content.res.ColorStateList> viewModelDetailColor = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInstallationLocation = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDetailText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButtonText = null;
        androidx.lifecycle.LiveData<com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxConnectivityState> viewModelState = null;

        // The mask 0x3fff covers bits 0 to 13; if none is set, nothing is read. Each inner block
        // tests 0x3000 plus its own bit, so a property is read again when it changed, when the
        // model was replaced or when everything was invalidated.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // For example, if iconTint alone emits, dirtyFlags is 0x1. Then 0x1 & 0x3001 runs this
            // block, while 0x1 & 0x3002 skips the buttonColor block.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconTint
                        viewModelIconTint = viewModel.getIconTint();
                    }
                    // Points observer slot 0 at the current model's LiveData, or at nothing when
                    // the model is null. The old LiveData of a replaced model then stops
                    // triggering rebinds.
                    updateLiveDataRegistration(0, viewModelIconTint);


                // A null LiveData or a null value leaves the local at null, and that null is what
                // the view setter receives.
                if (viewModelIconTint != null) {
                    // read viewModel.iconTint.getValue()
                    viewModelIconTintGetValue = viewModelIconTint.getValue();
                }
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonColor
                        viewModelButtonColor = viewModel.getButtonColor();
                    }
                    updateLiveDataRegistration(1, viewModelButtonColor);


                if (viewModelButtonColor != null) {
                    // read viewModel.buttonColor.getValue()
                    viewModelButtonColorGetValue = viewModelButtonColor.getValue();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitleText
                        viewModelSubtitleText = viewModel.getSubtitleText();
                    }
                    updateLiveDataRegistration(2, viewModelSubtitleText);


                if (viewModelSubtitleText != null) {
                    // read viewModel.subtitleText.getValue()
                    androidSafeCellCellViewModelSubtitleText = viewModelSubtitleText.getValue();
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonVisible
                        viewModelButtonVisible = viewModel.getButtonVisible();
                    }
                    updateLiveDataRegistration(3, viewModelButtonVisible);


                if (viewModelButtonVisible != null) {
                    // read viewModel.buttonVisible.getValue()
                    viewModelButtonVisibleGetValue = viewModelButtonVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    updateLiveDataRegistration(4, viewModelTitleText);


                if (viewModelTitleText != null) {
                    // read viewModel.titleText.getValue()
                    viewModelTitleTextGetValue = viewModelTitleText.getValue();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accentColor
                        viewModelAccentColor = viewModel.getAccentColor();
                    }
                    updateLiveDataRegistration(5, viewModelAccentColor);


                if (viewModelAccentColor != null) {
                    // read viewModel.accentColor.getValue()
                    viewModelAccentColorGetValue = viewModelAccentColor.getValue();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.detailColor
                        viewModelDetailColor = viewModel.getDetailColor();
                    }
                    updateLiveDataRegistration(6, viewModelDetailColor);


                if (viewModelDetailColor != null) {
                    // read viewModel.detailColor.getValue()
                    androidSafeCellCellViewModelDetailColor = viewModelDetailColor.getValue();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.installationLocation2
                        viewModelInstallationLocation = viewModel.getInstallationLocation();
                    }
                    updateLiveDataRegistration(7, viewModelInstallationLocation);


                if (viewModelInstallationLocation != null) {
                    // read viewModel.installationLocation2.getValue()
                    viewModelInstallationLocation2 = viewModelInstallationLocation.getValue();
                }
            }
            // safeUnbox turns a null isLoading value into false. Before the model posts any value,
            // the inverse is therefore true and the bottom button is enabled; isLoading true gives
            // false and disables it.
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    updateLiveDataRegistration(8, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                }


                // read !safeUnbox(viewModel.isLoading.getValue())
                viewModelIsLoadingGetValueInverse = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.detailText
                        viewModelDetailText = viewModel.getDetailText();
                    }
                    updateLiveDataRegistration(9, viewModelDetailText);


                if (viewModelDetailText != null) {
                    // read viewModel.detailText.getValue()
                    viewModelDetailTextGetValue = viewModelDetailText.getValue();
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.getButtonText();
                    }
                    updateLiveDataRegistration(10, viewModelButtonText);


                if (viewModelButtonText != null) {
                    // read viewModel.buttonText.getValue()
                    viewModelButtonTextGetValue = viewModelButtonText.getValue();
                }
            }
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getState();
                    }
                    updateLiveDataRegistration(11, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    viewModelStateGetValue = viewModelState.getValue();
                }


                // With no state value, the drawable id stays 0, and 0 is what both cells receive.
                if (viewModelStateGetValue != null) {
                    // read viewModel.state.getValue().getProgressDrawableResId()
                    androidSafeCellCellViewModelStateProgressDrawableResId = viewModelStateGetValue.getProgressDrawableResId();
                }
            }
        }
        // Both cells get the same drawable id from state. They are updated together whenever bit
        // 11, 12 or 13 is set.
        if ((dirtyFlags & 0x3800L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setRightIconAnimated(this.primaryCell, androidSafeCellCellViewModelStateProgressDrawableResId);
            com.amazon.kfb.install.databinding.BindingAdapters.setRightIconAnimated(this.secondaryCell, androidSafeCellCellViewModelStateProgressDrawableResId);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            this.primaryCell.setSubText(viewModelDetailTextGetValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            this.primaryCell.setSubTextColor(androidSafeCellCellViewModelDetailColor);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            this.primaryCell.setValueText(viewModelButtonTextGetValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            this.primaryCell.setValueTextColor(viewModelButtonColorGetValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setBottomButtonEnabled(this.verticalButton, viewModelIsLoadingGetValueInverse);
        }
        // The raw Boolean is passed without unboxing, so it may be null, unlike the isLoading
        // value above.
        if ((dirtyFlags & 0x3008L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setTopButtonEnabled(this.verticalButton, viewModelButtonVisibleGetValue);
        }
        // The listeners depend on no model data, so they are attached only on a full invalidate
        // (bit 13); setting a new model does not re-attach them. mCallback2 (source 2) is passed
        // before mCallback1 (source 1).
        if ((dirtyFlags & 0x2000L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setMainAndAlternateClickListeners(this.verticalButton, this.mCallback2, this.mCallback1);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            // Shows the installationLocation value read in the bit 7 block.
            this.valueCell.setValueText(viewModelInstallationLocation2);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            this.secondaryCell.setSubText(androidSafeCellCellViewModelSubtitleText);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            this.secondaryCell.setSubTextColor(viewModelIconTintGetValue);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            this.secondaryCell.setValueText(viewModelTitleTextGetValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            this.secondaryCell.setValueTextColor(viewModelAccentColorGetValue);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxConnectivityViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no model bound, the click is dropped without any call.
                if (viewModelJavaLangObjectNull) {
                    viewModel.refreshConnectivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxConnectivityViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.updateConnectivityType();
                }
                break;
            }
        }
    }
    /**
     * Every bit is set at construction, but invalidateAll in the constructor replaces the word
     * with 0x2000 before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.iconTint
        flag 1 (0x2L): viewModel.buttonColor
        flag 2 (0x4L): viewModel.subtitleText
        flag 3 (0x8L): viewModel.buttonVisible
        flag 4 (0x10L): viewModel.titleText
        flag 5 (0x20L): viewModel.accentColor
        flag 6 (0x40L): viewModel.detailColor
        flag 7 (0x80L): viewModel.installationLocation2
        flag 8 (0x100L): viewModel.isLoading
        flag 9 (0x200L): viewModel.detailText
        flag 10 (0x400L): viewModel.buttonText
        flag 11 (0x800L): viewModel.state
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
    flag mapping end*/
}
