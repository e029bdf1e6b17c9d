/*
 * Binds a device status report screen to its view model: five icon cells and a vertical button
 * module show values read from twenty LiveData slots, and seven click listeners pass taps on to
 * view-model methods. A change arrives through onFieldChange, which sets that slot's bit in
 * mDirtyFlags. The rebind that follows runs executeBindings, which takes and clears the bits under
 * the lock, re-reads only the LiveData whose bits are set, and pushes those values into the cells.
 * Bit 20 (the view model) and bit 21 (invalidateAll) are part of every mask, so either one
 * refreshes every cell, and only bit 21 installs the click listeners. Until setViewModel supplies
 * a view model, values unbox to 0, false or null and clicks do nothing.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.R;

/**
 * Implements the callback Listener so that each OnClickListener built in the constructor reports
 * back to onItemClick with its own source id, letting one method route all seven taps.
 */
public class ActivityVcServiceDeviceStatusReportBindingImpl extends ActivityVcServiceDeviceStatusReportBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    /**
     * Null: no other bound layouts are included here, and mapBindings takes this together with
     * sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array that mapBindings fills; the five views listed here get
     * slots 7 to 11, and slots 0 to 6 hold the root and the views that executeBindings updates.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index cast in the private constructor; for example, slot
        // 7 is passed on as the SafeToolbar argument.
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.checkListItemContainer, 9);
        sViewsWithIds.put(R.id.descriptionArea, 10);
        sViewsWithIds.put(R.id.descriptionAreaDivider, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback3;
    /**
     * Each listener wraps this binding with a fixed source id (mCallbackN uses id N). They are
     * built once in the constructor and attached to views only when the invalidate-all bit is set.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback2;

    /**
     * mapBindings walks root and fills a 12-element array, indices 0 to 11, which covers the
     * highest slot used below.
     */
    public ActivityVcServiceDeviceStatusReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityVcServiceDeviceStatusReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 21 is the count of local observable slots, ids 0 to 20: twenty LiveData slots registered
        // in executeBindings, plus slot 20 for the view model registered by setViewModel. Each
        // cast must match the view type that mapBindings placed in that slot.
        super(bindingComponent, root, 21
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[4]
            , (com.quarolor.android.safe.container.SafeLinearLayout) bindings[9]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[10]
            , (android.view.View) bindings[11]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[5]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[3]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[2]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[1]
            , (com.quarolor.android.safe.container.SafeScrollView) bindings[8]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[7]
            , (com.quarolor.android.safe.button.module.VerticalButtonModule) bindings[6]
            );
        // Clears the tag of each bound view; setRootTag then links this binding to the root view.
        this.headerValueCell.setTag(null);
        this.firstValueCell.setTag(null);
        this.secondValueCell.setTag(null);
        // Slot 0 is the root ConstraintLayout of the layout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thirdValueCell.setTag(null);
        this.fourthValueCell.setTag(null);
        this.buttonModule.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 3);
        // The numbers given here are the sourceId values that onItemClick switches on; changing
        // one means changing the matching case.
        mCallback4 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 7);
        mCallback6 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        // Must run last: it replaces the all-ones value from the field initializer with bit 21
        // alone and schedules the first executeBindings, which needs the callbacks above already
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Bit 21 alone is enough because it is in every mask in
        // executeBindings, so it covers any bits that were already pending.
        synchronized(this) {
                mDirtyFlags = 0x200000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set. No child bindings are included, so only this binding's own
        // flags are checked.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 10 (the view model) is accepted; any other id returns false and changes
        // nothing. A value of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel ViewModel) {
        // Registers the new view model as slot 20, so its own change reports reach
        // onChangeViewModel. Bit 20 is in every LiveData mask, so the next executeBindings
        // re-reads all twenty LiveData from this instance and swaps their registrations. Null is
        // allowed: the getters are skipped, registrations are set to null, and the cells receive
        // 0, false or null.
        updateRegistration(20, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        // Announces that variable 10 changed before the rebind is requested.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration.
        // Each case sets only that slot's bit, 1 << localFieldId. For example, slot 16
        // (getConnectionIconColor) sets 0x10000, and executeBindings then re-reads that value and
        // retints thirdValueCell. Which getter a slot carries is decided in executeBindings, not
        // by the handler name; the casts follow it, so slot 13 is Boolean (isSubmitEnabled) and
        // slot 14 is String (getDeviceItemTextResId).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBackTamperClickable((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPowerIcon((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelCanSubmit((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelFrontTamperText((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelFrontTamperIconColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelConnectionLabelColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelPowerTamperIconColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelFrontTamper((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelPowerLabel((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelFrontTamperClickable((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelDamageLabel((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelCanFindIssueScreen((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeViewModelBackTamperStatus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelBackTamperText((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelPowerClickable((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelDamageIcon((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 16 :
                return onChangeViewModelConnectionText((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 17 :
                return onChangeViewModelStatusLabel((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 18 :
                return onChangeViewModelConnectionLabel((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 19 :
                return onChangeViewModelDamageColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 20 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel) object, fieldId);
        }
        // An unknown slot id falls through and reports no change.
        return false;
    }
    /**
     * Slot 0 carries getActivityStatusTextColor, the sub-text color of headerValueCell. Like every
     * handler, it acts only when BR._all is reported; any other fieldId returns false, which tells
     * the caller nothing changed.
     */
    private boolean onChangeViewModelBackTamperClickable(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBackTamperClickable, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 carries getSelectedItemTextResColor, the sub-text color of firstValueCell.
     */
    private boolean onChangeViewModelPowerIcon(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPowerIcon, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 carries getConnectionIconText, the main text of thirdValueCell.
     */
    private boolean onChangeViewModelCanSubmit(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCanSubmit, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 carries getPowerIconColor, the icon tint of fourthValueCell.
     */
    private boolean onChangeViewModelFrontTamperText(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFrontTamperText, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 carries getBackPlateTamperIcon, the icon of secondValueCell.
     */
    private boolean onChangeViewModelFrontTamperIconColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFrontTamperIconColor, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 carries getBackPlateTamperText, the sub-text of secondValueCell.
     */
    private boolean onChangeViewModelConnectionLabelColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelConnectionLabelColor, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 carries getPowerIcon, the icon of fourthValueCell.
     */
    private boolean onChangeViewModelPowerTamperIconColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPowerTamperIconColor, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 carries getSelectedItemIconRes, the icon of firstValueCell.
     */
    private boolean onChangeViewModelFrontTamper(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFrontTamper, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 carries getFaceplateTamperStatusText, the sub-text of thirdValueCell.
     */
    private boolean onChangeViewModelPowerLabel(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPowerLabel, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 carries getFacePlateTamperIcon, the icon of headerValueCell.
     */
    private boolean onChangeViewModelFrontTamperClickable(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFrontTamperClickable, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 carries getConnectionIcon, the icon of thirdValueCell.
     */
    private boolean onChangeViewModelDamageLabel(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDamageLabel, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 carries getFacePlateTamperIconColor, the icon tint of headerValueCell.
     */
    private boolean onChangeViewModelCanFindIssueScreen(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCanFindIssueScreen, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 carries getBackPlateTamperStatusText, the sub-text color of secondValueCell.
     */
    private boolean onChangeViewModelBackTamperStatus(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBackTamperStatus, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 carries isSubmitEnabled, which enables the top button of buttonModule.
     */
    private boolean onChangeViewModelBackTamperText(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBackTamperText, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 carries getDeviceItemTextResId, the String sub-text of firstValueCell.
     */
    private boolean onChangeViewModelPowerClickable(androidx.lifecycle.LiveData<java.lang.String> ViewModelPowerClickable, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 carries getSelectedItemIconColor, the icon tint of firstValueCell.
     */
    private boolean onChangeViewModelDamageIcon(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDamageIcon, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 carries getConnectionIconColor, the icon tint of thirdValueCell.
     */
    private boolean onChangeViewModelConnectionText(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelConnectionText, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 carries getBackPlateTamperIconColor, the icon tint of secondValueCell.
     */
    private boolean onChangeViewModelStatusLabel(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelStatusLabel, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 carries getPowerIconText, the main text of fourthValueCell.
     */
    private boolean onChangeViewModelConnectionLabel(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelConnectionLabel, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 carries getActivityStatusText, the sub-text of headerValueCell.
     */
    private boolean onChangeViewModelDamageColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDamageColor, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 is the view model itself. Bit 20 is in every LiveData mask, so a BR._all report from
     * it re-reads every slot and re-applies every cell value.
     */
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel ViewModel, int fieldId) {
        if (fieldId == com.quarolor.android.safe.databinding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // These defaults (0, false, null) are what the cells receive when the view model or a
        // LiveData is null.
        long dirtyFlags = 0;
        int viewModelStatusTextColorValue = 0;
        int viewModelDamageColorValue = 0;
        int viewModelConnectionLabelValue = 0;
        int viewModelPowerIconColorValue = 0;
        int viewModelBackTamperIconValue = 0;
        int viewModelBackTamperTextValue = 0;
        int viewModelPowerIconValue = 0;
        int viewModelDamageIconValue = 0;
        int viewModelFrontTamperTextValue = 0;
        int viewModelFrontTamperIconValue = 0;
        int viewModelConnectionIconValue = 0;
        int viewModelFrontTamperIconColorValue = 0;
        int viewModelBackTamperStatusValue = 0;
        boolean viewModelCanSubmitValue = false;
        java.lang.String viewModelDamageLabelValue = null;
        int viewModelDamageIconColorValue = 0;
        int viewModelConnectionIconColorValue = 0;
        int viewModelBackTamperIconColorValue = 0;
        int viewModelPowerLabelValue = 0;
        int viewModelStatusTextValue = 0;

        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel viewModel = mViewModel;
        // 0x3fffff covers bits 0 to 21, every defined flag; when none is set, no LiveData is read,
        // and no apply check below matches either.
        if ((dirtyFlags & 0x3fffffL) != 0) {
            // Each mask is the slot bit plus 0x300000 (bits 20 and 21). For example, after
            // setViewModel the flags are 0x100000; 0x100000 & 0x300001 is non-zero, so slot 0 is
            // re-read from the new view model, and so is every other slot.
            if ((dirtyFlags & 0x300001L) != 0) {
                LiveData<Integer> viewModelStatusTextColor = viewModel != null ? viewModel.getActivityStatusTextColor() : null;
                // Registering again on each pass replaces whatever LiveData slot 0 held before, so
                // the old view model's LiveData no longer reaches onFieldChange.
                updateLiveDataRegistration(0, viewModelStatusTextColor);
                // safeUnbox turns a null LiveData or a null value into 0, so the cell receives 0
                // rather than the code throwing a NullPointerException.
                viewModelStatusTextColorValue = ViewDataBinding.safeUnbox(viewModelStatusTextColor != null ? viewModelStatusTextColor.getValue() : null);
            }
            if ((dirtyFlags & 0x300002L) != 0) {
                LiveData<Integer> viewModelDamageColor = viewModel != null ? viewModel.getSelectedItemTextResColor() : null;
                updateLiveDataRegistration(1, viewModelDamageColor);
                viewModelDamageColorValue = ViewDataBinding.safeUnbox(viewModelDamageColor != null ? viewModelDamageColor.getValue() : null);
            }
            if ((dirtyFlags & 0x300004L) != 0) {
                LiveData<Integer> viewModelConnectionLabel = viewModel != null ? viewModel.getConnectionIconText() : null;
                updateLiveDataRegistration(2, viewModelConnectionLabel);
                viewModelConnectionLabelValue = ViewDataBinding.safeUnbox(viewModelConnectionLabel != null ? viewModelConnectionLabel.getValue() : null);
            }
            if ((dirtyFlags & 0x300008L) != 0) {
                LiveData<Integer> viewModelPowerIconColor = viewModel != null ? viewModel.getPowerIconColor() : null;
                updateLiveDataRegistration(3, viewModelPowerIconColor);
                viewModelPowerIconColorValue = ViewDataBinding.safeUnbox(viewModelPowerIconColor != null ? viewModelPowerIconColor.getValue() : null);
            }
            if ((dirtyFlags & 0x300010L) != 0) {
                LiveData<Integer> viewModelBackTamperIcon = viewModel != null ? viewModel.getBackPlateTamperIcon() : null;
                updateLiveDataRegistration(4, viewModelBackTamperIcon);
                viewModelBackTamperIconValue = ViewDataBinding.safeUnbox(viewModelBackTamperIcon != null ? viewModelBackTamperIcon.getValue() : null);
            }
            if ((dirtyFlags & 0x300020L) != 0) {
                LiveData<Integer> viewModelBackTamperText = viewModel != null ? viewModel.getBackPlateTamperText() : null;
                updateLiveDataRegistration(5, viewModelBackTamperText);
                viewModelBackTamperTextValue = ViewDataBinding.safeUnbox(viewModelBackTamperText != null ? viewModelBackTamperText.getValue() : null);
            }
            if ((dirtyFlags & 0x300040L) != 0) {
                LiveData<Integer> viewModelPowerIcon = viewModel != null ? viewModel.getPowerIcon() : null;
                updateLiveDataRegistration(6, viewModelPowerIcon);
                viewModelPowerIconValue = ViewDataBinding.safeUnbox(viewModelPowerIcon != null ? viewModelPowerIcon.getValue() : null);
            }
            if ((dirtyFlags & 0x300080L) != 0) {
                LiveData<Integer> viewModelDamageIcon = viewModel != null ? viewModel.getSelectedItemIconRes() : null;
                updateLiveDataRegistration(7, viewModelDamageIcon);
                viewModelDamageIconValue = ViewDataBinding.safeUnbox(viewModelDamageIcon != null ? viewModelDamageIcon.getValue() : null);
            }
            if ((dirtyFlags & 0x300100L) != 0) {
                LiveData<Integer> viewModelFrontTamperText = viewModel != null ? viewModel.getFaceplateTamperStatusText() : null;
                updateLiveDataRegistration(8, viewModelFrontTamperText);
                viewModelFrontTamperTextValue = ViewDataBinding.safeUnbox(viewModelFrontTamperText != null ? viewModelFrontTamperText.getValue() : null);
            }
            if ((dirtyFlags & 0x300200L) != 0) {
                LiveData<Integer> viewModelFrontTamperIcon = viewModel != null ? viewModel.getFacePlateTamperIcon() : null;
                updateLiveDataRegistration(9, viewModelFrontTamperIcon);
                viewModelFrontTamperIconValue = ViewDataBinding.safeUnbox(viewModelFrontTamperIcon != null ? viewModelFrontTamperIcon.getValue() : null);
            }
            if ((dirtyFlags & 0x300400L) != 0) {
                LiveData<Integer> viewModelConnectionIcon = viewModel != null ? viewModel.getConnectionIcon() : null;
                updateLiveDataRegistration(10, viewModelConnectionIcon);
                viewModelConnectionIconValue = ViewDataBinding.safeUnbox(viewModelConnectionIcon != null ? viewModelConnectionIcon.getValue() : null);
            }
            if ((dirtyFlags & 0x300800L) != 0) {
                LiveData<Integer> viewModelFrontTamperIconColor = viewModel != null ? viewModel.getFacePlateTamperIconColor() : null;
                updateLiveDataRegistration(11, viewModelFrontTamperIconColor);
                viewModelFrontTamperIconColorValue = ViewDataBinding.safeUnbox(viewModelFrontTamperIconColor != null ? viewModelFrontTamperIconColor.getValue() : null);
            }
            if ((dirtyFlags & 0x301000L) != 0) {
                LiveData<Integer> viewModelBackTamperStatus = viewModel != null ? viewModel.getBackPlateTamperStatusText() : null;
                updateLiveDataRegistration(12, viewModelBackTamperStatus);
                viewModelBackTamperStatusValue = ViewDataBinding.safeUnbox(viewModelBackTamperStatus != null ? viewModelBackTamperStatus.getValue() : null);
            }
            if ((dirtyFlags & 0x302000L) != 0) {
                // Slot 13 is the only Boolean; a null value unboxes to false, which disables the
                // top button.
                LiveData<Boolean> viewModelCanSubmit = viewModel != null ? viewModel.isSubmitEnabled() : null;
                updateLiveDataRegistration(13, viewModelCanSubmit);
                viewModelCanSubmitValue = ViewDataBinding.safeUnbox(viewModelCanSubmit != null ? viewModelCanSubmit.getValue() : null);
            }
            if ((dirtyFlags & 0x304000L) != 0) {
                // Slot 14 is the only String. It is read without unboxing, stays null when the
                // view model or LiveData is null, and goes straight to firstValueCell.setSubText
                // rather than through IconCellBindingAdapter.
                LiveData<String> viewModelDamageLabel = viewModel != null ? viewModel.getDeviceItemTextResId() : null;
                updateLiveDataRegistration(14, viewModelDamageLabel);
                if (viewModelDamageLabel != null) {
                    viewModelDamageLabelValue = viewModelDamageLabel.getValue();
                }
            }
            if ((dirtyFlags & 0x308000L) != 0) {
                LiveData<Integer> viewModelDamageIconColor = viewModel != null ? viewModel.getSelectedItemIconColor() : null;
                updateLiveDataRegistration(15, viewModelDamageIconColor);
                viewModelDamageIconColorValue = ViewDataBinding.safeUnbox(viewModelDamageIconColor != null ? viewModelDamageIconColor.getValue() : null);
            }
            if ((dirtyFlags & 0x310000L) != 0) {
                LiveData<Integer> viewModelConnectionIconColor = viewModel != null ? viewModel.getConnectionIconColor() : null;
                updateLiveDataRegistration(16, viewModelConnectionIconColor);
                viewModelConnectionIconColorValue = ViewDataBinding.safeUnbox(viewModelConnectionIconColor != null ? viewModelConnectionIconColor.getValue() : null);
            }
            if ((dirtyFlags & 0x320000L) != 0) {
                LiveData<Integer> viewModelBackTamperIconColor = viewModel != null ? viewModel.getBackPlateTamperIconColor() : null;
                updateLiveDataRegistration(17, viewModelBackTamperIconColor);
                viewModelBackTamperIconColorValue = ViewDataBinding.safeUnbox(viewModelBackTamperIconColor != null ? viewModelBackTamperIconColor.getValue() : null);
            }
            if ((dirtyFlags & 0x340000L) != 0) {
                LiveData<Integer> viewModelPowerLabel = viewModel != null ? viewModel.getPowerIconText() : null;
                updateLiveDataRegistration(18, viewModelPowerLabel);
                viewModelPowerLabelValue = ViewDataBinding.safeUnbox(viewModelPowerLabel != null ? viewModelPowerLabel.getValue() : null);
            }
            if ((dirtyFlags & 0x380000L) != 0) {
                LiveData<Integer> viewModelStatusText = viewModel != null ? viewModel.getActivityStatusText() : null;
                updateLiveDataRegistration(19, viewModelStatusText);
                viewModelStatusTextValue = ViewDataBinding.safeUnbox(viewModelStatusText != null ? viewModelStatusText.getValue() : null);
            }
        }
        // Only bit 21 attaches the listeners. setViewModel (bit 20) doesn't need to attach them
        // again, because each click reads mViewModel when it happens. Pairing: headerValueCell
        // gets id 4, firstValueCell 5, secondValueCell 3, thirdValueCell 2, fourthValueCell 1.
        if ((dirtyFlags & 0x200000L) != 0) {

            this.headerValueCell.setOnClickListener(mCallback4);
            this.firstValueCell.setOnClickListener(mCallback5);
            this.secondValueCell.setOnClickListener(mCallback3);
            this.thirdValueCell.setOnClickListener(mCallback2);
            this.fourthValueCell.setOnClickListener(mCallback1);
            // buttonModule receives mCallback7 first and mCallback6 second; onItemClick routes
            // these to submitSelected and unableToCompleteSelected.
            BindingAdapters.setMainAndAlternateClickListeners(this.buttonModule, mCallback7, mCallback6);
        }
        // Each apply check reuses the mask from the read pass, so a setter runs exactly when its
        // value was just re-read. headerValueCell takes slots 9, 11, 19 and 0.
        if ((dirtyFlags & 0x300200L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setIcon(this.headerValueCell, viewModelFrontTamperIconValue);
        }
        if ((dirtyFlags & 0x300800L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setIconTint(this.headerValueCell, viewModelFrontTamperIconColorValue);
        }
        if ((dirtyFlags & 0x380000L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setSubText(this.headerValueCell, viewModelStatusTextValue);
        }
        if ((dirtyFlags & 0x300001L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setSubTextColor(this.headerValueCell, viewModelStatusTextColorValue);
        }
        // firstValueCell takes slots 7, 15, 14 and 1.
        if ((dirtyFlags & 0x300080L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setIcon(this.firstValueCell, viewModelDamageIconValue);
        }
        if ((dirtyFlags & 0x308000L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setIconTint(this.firstValueCell, viewModelDamageIconColorValue);
        }
        if ((dirtyFlags & 0x304000L) != 0) {

            this.firstValueCell.setSubText(viewModelDamageLabelValue);
        }
        if ((dirtyFlags & 0x300002L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setSubTextColor(this.firstValueCell, viewModelDamageColorValue);
        }
        // secondValueCell takes slots 4, 17, 5 and 12.
        if ((dirtyFlags & 0x300010L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setIcon(this.secondValueCell, viewModelBackTamperIconValue);
        }
        if ((dirtyFlags & 0x320000L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setIconTint(this.secondValueCell, viewModelBackTamperIconColorValue);
        }
        if ((dirtyFlags & 0x300020L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setSubText(this.secondValueCell, viewModelBackTamperTextValue);
        }
        if ((dirtyFlags & 0x301000L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setSubTextColor(this.secondValueCell, viewModelBackTamperStatusValue);
        }
        // thirdValueCell takes slots 10, 16, 8 and 2, and is the only cell given both a sub-text
        // and a main text.
        if ((dirtyFlags & 0x300400L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setIcon(this.thirdValueCell, viewModelConnectionIconValue);
        }
        if ((dirtyFlags & 0x310000L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setIconTint(this.thirdValueCell, viewModelConnectionIconColorValue);
        }
        if ((dirtyFlags & 0x300100L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setSubText(this.thirdValueCell, viewModelFrontTamperTextValue);
        }
        if ((dirtyFlags & 0x300004L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setText(this.thirdValueCell, viewModelConnectionLabelValue);
        }
        // fourthValueCell takes slots 6, 3 and 18, and gets no sub-text.
        if ((dirtyFlags & 0x300040L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setIcon(this.fourthValueCell, viewModelPowerIconValue);
        }
        if ((dirtyFlags & 0x300008L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setIconTint(this.fourthValueCell, viewModelPowerIconColorValue);
        }
        if ((dirtyFlags & 0x340000L) != 0) {

            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setText(this.fourthValueCell, viewModelPowerLabelValue);
        }
        // The enabled state of the top button follows slot 13.
        if ((dirtyFlags & 0x302000L) != 0) {

            this.buttonModule.setTopButtonEnabled((viewModelCanSubmitValue));
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Each source id copies mViewModel first and calls the view-model method only when it
        // isn't null, so taps made before setViewModel, or after it is set to null, are dropped.
        // Ids outside 1 to 7 do nothing.
        switch(sourceId) {
            // Id 5 comes from firstValueCell.
            case 5: {
                // Reading the field once into a local makes the null check and the call use the
                // same instance, even if setViewModel runs in between.
                com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.deviceStatusItemSelected();
                }
                break;
            }
            // Id 4 comes from headerValueCell.
            case 4: {
                com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBackTamperClicked();
                }
                break;
            }
            // Id 3 comes from secondValueCell.
            case 3: {
                com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.facePlateTamperClicked();
                }
                break;
            }
            // Id 1 comes from fourthValueCell.
            case 1: {
                com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.powerStatusClicked();
                }
                break;
            }
            // Id 6 is the second listener given to buttonModule.
            case 6: {
                com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.unableToCompleteSelected();
                }
                break;
            }
            // Id 2 comes from thirdValueCell.
            case 2: {
                com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.powerNoticeClicked();
                }
                break;
            }
            // Id 7 is the first listener given to buttonModule.
            case 7: {
                com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.submitSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.statusTextColor
        flag 1 (0x2L): viewModel.damageColor
        flag 2 (0x4L): viewModel.connectionLabel
        flag 3 (0x8L): viewModel.powerIconColor
        flag 4 (0x10L): viewModel.backTamperIcon
        flag 5 (0x20L): viewModel.backTamperText
        flag 6 (0x40L): viewModel.powerIcon
        flag 7 (0x80L): viewModel.damageIcon
        flag 8 (0x100L): viewModel.frontTamperText
        flag 9 (0x200L): viewModel.frontTamperIcon
        flag 10 (0x400L): viewModel.connectionIcon
        flag 11 (0x800L): viewModel.frontTamperIconColor
        flag 12 (0x1000L): viewModel.backTamperStatus
        flag 13 (0x2000L): viewModel.canSubmit
        flag 14 (0x4000L): viewModel.damageLabel
        flag 15 (0x8000L): viewModel.damageIconColor
        flag 16 (0x10000L): viewModel.connectionIconColor
        flag 17 (0x20000L): viewModel.backTamperIconColor
        flag 18 (0x40000L): viewModel.powerLabel
        flag 19 (0x80000L): viewModel.statusText
        flag 20 (0x100000L): viewModel
        flag 21 (0x200000L): invalidate all
    flag mapping end*/
}
