/*
 * Keeps a details screen's views in step with fifteen LiveData values exposed by an
 * AccessControlSystemDetailsAbstractViewModel, and forwards five kinds of clicks back to that
 * model. setModel, or setVariable with id 10, stores the model and marks bit 15. Each later
 * LiveData change reaches onFieldChange, which sets that value's own bit in mDirtyFlags.
 * executeBindings takes and clears the bits under the lock, then re-reads and re-registers only
 * the LiveData whose masks match and pushes the results into views. Clicks travel through five
 * listeners to onItemClick, which looks up mViewModel at the moment of the click.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class ActivityAccessControlSystemDetailsBindingImpl extends ActivityAccessControlSystemDetailsBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids listed here fill slots 10 to 17 of the bindings array and are only held as fields.
        // Slot 0 is the root, and slots 1 to 9 hold the nine views that executeBindings writes to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.acsScrollView, 10);
        sViewsWithIds.put(R.id.descriptionBottomDivider, 11);
        sViewsWithIds.put(R.id.partialDivider, 12);
        sViewsWithIds.put(R.id.modelCellBottomDivider, 13);
        sViewsWithIds.put(R.id.extraSpaceDivider2, 14);
        sViewsWithIds.put(R.id.enterCustomCellBottomDivider, 15);
        sViewsWithIds.put(R.id.enterCustomHintCell, 16);
        sViewsWithIds.put(R.id.acsDoneButtonDivider, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * There is one click listener per callback id (1 to 5), each built once in the constructor
     * with this binding as its target. Because onItemClick reads mViewModel at click time,
     * swapping the model never requires new listeners.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityAccessControlSystemDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eighteen slots: the root, the nine written views and the eight ids from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityAccessControlSystemDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 local fields match observer slots 0 to 15: slots 0 to 14 hold the LiveData
        // registrations and slot 15 holds the view model itself.
        super(bindingComponent, root, 16
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[2]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[1]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[9]
            , (android.view.View) bindings[17]
            , (android.widget.ScrollView) bindings[10]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[3]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[5]
            , (android.view.View) bindings[15]
            , (com.quarolor.android.safe.cell.HintCell) bindings[16]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[6]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[4]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[12]
            );
        // Resets the tags of the nine written views, and below that of the root, after mapBindings
        // has read them; setRootTag then stores this binding on the root view.
        this.descriptionArea.setTag(null);
        this.toolbar.setTag(null);
        this.doneButton.setTag(null);
        this.makeCell.setTag(null);
        this.clearAllCell.setTag(null);
        this.clearAllDivider.setTag(null);
        this.systemTypeCell.setTag(null);
        this.clearAllSpacer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.modelCell.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 3);
        // Called last, so the first rebind, which sees bit 16 and attaches mCallback4 and
        // mCallback5, finds both listeners already built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 16 (0x10000). Every mask in executeBindings includes that bit, so
                // the next pass re-reads all fifteen values and reattaches the fixed listeners.
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work, including the all-ones start value
            // that is left if invalidateAll has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 is the only variable accepted here. Any other id leaves state unchanged and
        // returns false, so the caller can tell the variable was not taken.
        if (10 == variableId) {
            setModel((com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel Model) {
        // Moves observer slot 15 onto the new model so its notifications reach onModelChanged;
        // passing null leaves slot 15 with nothing registered.
        updateRegistration(15, Model);
        this.mViewModel = Model;
        synchronized(this) {
            // Bit 15 is part of every LiveData mask, so a new model makes the next pass fetch all
            // fifteen LiveData from it and re-register each one. For example, 0x8000 matches
            // 0x18001, 0x18002 and so on up to 0x1c000.
            mDirtyFlags |= 0x8000L;
        }
        // Notifies observers of this binding that variable 10 changed, then schedules the rebind
        // that applies the new model.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0 to 14) or to
        // updateRegistration (15). Returning true makes the base class schedule a rebind; false
        // leaves the binding as it was.
        switch (localFieldId) {
            case 0 :
                return onEmptyStringChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onMakeValueChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onSystemTypeNameChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onNeedsInputChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onDoneEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onTitleChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onMakeTextColorChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onMakeEmptyChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onHasSelectionColorChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onSystemTypeEmptyChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onHasSelectionChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onDescriptionChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onDoneButtonTextChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onModelValueChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onSystemTypeTextColorChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 15 :
                return onModelChanged((com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel Model, int fieldId) {
        // Only a whole-object notification (fieldId 0) marks bit 15. A notification about a single
        // property returns false and schedules nothing, since this binding reads the model only
        // through its LiveData getters.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmptyStringChanged(androidx.lifecycle.LiveData<java.lang.Integer> DataLiveData, int fieldId) {
        // A LiveData change arrives with fieldId 0 and sets bit 0, so only the 0x18001 branches
        // rerun: the emptyString lookup and descriptionArea.setSubText. Any other fieldId returns
        // false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onMakeValueChanged(androidx.lifecycle.LiveData<java.lang.String> DataLiveData, int fieldId) {
        // Bit 1 (0x2) makes only the 0x18002 branches rerun: the makeValue read and
        // makeCell.setValueText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSystemTypeNameChanged(androidx.lifecycle.LiveData<java.lang.String> DataLiveData, int fieldId) {
        // Bit 2 (0x4) reruns the systemTypeName read and systemTypeCell.setValueText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onNeedsInputChanged(androidx.lifecycle.LiveData<java.lang.Boolean> DataLiveData, int fieldId) {
        // Bit 3 (0x8) reruns the needsInput read and the click wiring of modelCell.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onDoneEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> DataLiveData, int fieldId) {
        // Bit 4 (0x10) reruns doneEnabled, whose value goes to setViewVisible for clearAllCell,
        // clearAllDivider and clearAllSpacer.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.LiveData<java.lang.Integer> DataLiveData, int fieldId) {
        // Bit 5 (0x20) re-resolves the title string that feeds toolbar.setTitle.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onMakeTextColorChanged(androidx.lifecycle.LiveData<java.lang.Integer> DataLiveData, int fieldId) {
        // Bit 6 (0x40) reruns makeTextColor, which is applied as the text color of systemTypeCell.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onMakeEmptyChanged(androidx.lifecycle.LiveData<java.lang.Boolean> DataLiveData, int fieldId) {
        // Bit 7 (0x80) reruns makeEmpty, which sets whether systemTypeCell is clickable.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onHasSelectionColorChanged(androidx.lifecycle.LiveData<java.lang.Integer> DataLiveData, int fieldId) {
        // Bit 8 (0x100) reruns hasSelectionColor, which is applied as the text color of modelCell.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onSystemTypeEmptyChanged(androidx.lifecycle.LiveData<java.lang.Boolean> DataLiveData, int fieldId) {
        // Bit 9 (0x200) reruns systemTypeEmpty, which sets whether makeCell is clickable.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onHasSelectionChanged(androidx.lifecycle.LiveData<java.lang.Boolean> DataLiveData, int fieldId) {
        // Bit 10 (0x400) reruns hasSelection, which enables or disables doneButton.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onDescriptionChanged(androidx.lifecycle.LiveData<java.lang.Integer> DataLiveData, int fieldId) {
        // Bit 11 (0x800) re-resolves the description string for descriptionArea.setText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onDoneButtonTextChanged(androidx.lifecycle.LiveData<java.lang.Integer> DataLiveData, int fieldId) {
        // Bit 12 (0x1000) falls inside mask 0x19000, which rereads getDoneLabel and re-resolves
        // the text of doneButton.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onModelValueChanged(androidx.lifecycle.LiveData<java.lang.String> DataLiveData, int fieldId) {
        // Bit 13 (0x2000) falls inside mask 0x1a000, which rereads modelValue for modelCell.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onSystemTypeTextColorChanged(androidx.lifecycle.LiveData<java.lang.Integer> DataLiveData, int fieldId) {
        // Bit 14 (0x4000) falls inside mask 0x1c000, which rereads systemTypeTextColor and applies
        // it as the text color of makeCell.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Locals start at null, 0 or false. A skipped read leaves those defaults unused, because
        // each view write below is guarded by the same mask as the read that fills its value.
        long dirtyFlags = 0;
        int DataLiveDataGetValue = 0;
        int DataLiveDataGetValue2 = 0;
        boolean DataLiveDataGetValue3 = false;
        java.lang.String DataLiveDataGetContextGetStringDataLiveDataGetValue = null;
        boolean DataLiveDataGetValue4 = false;
        java.lang.String DataLiveDataGetContextGetStringDataLiveDataGetValue1 = null;
        int DataLiveDataGetValue5 = 0;
        int DataLiveDataGetValue6 = 0;
        boolean DataLiveDataGetValue7 = false;
        int DataLiveDataGetValue8 = 0;
        boolean DataLiveDataGetValue9 = false;
        boolean DataLiveDataGetValue10 = false;
        java.lang.String DataLiveDataGetContextGetStringDataLiveDataGetValue2 = null;
        java.lang.String DataLiveDataGetContextGetStringDataLiveDataGetValue3 = null;
        int DataLiveDataGetValue11 = 0;
        int DataLiveDataGetValue12 = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> dataLiveDataGetEmptyString = null;
        java.lang.Integer dataLiveDataGetEmptyString1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> dataLiveDataGetTitle = null;
        java.lang.Integer dataLiveDataGetTitle1 = null;
        androidx.lifecycle.LiveData<java.lang.String> dataLiveDataGetModelValue = null;
        java.lang.String dataLiveDataGetModelValue1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataLiveDataGetNeedsInput = null;
        java.lang.Boolean dataLiveDataGetNeedsInput1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataLiveDataGetSystemTypeEmpty = null;
        java.lang.Boolean dataLiveDataGetSystemTypeEmpty1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> dataLiveDataGetMakeTextColor = null;
        java.lang.Integer dataLiveDataGetMakeTextColor1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> dataLiveDataGetDoneButtonText = null;
        java.lang.Integer dataLiveDataGetDoneButtonText1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> dataLiveDataGetHasSelectionColor = null;
        java.lang.Integer dataLiveDataGetHasSelectionColor1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataLiveDataGetMakeEmpty = null;
        java.lang.Boolean dataLiveDataGetMakeEmpty1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataLiveDataGetHasSelection = null;
        java.lang.Boolean dataLiveDataGetHasSelection1 = null;
        androidx.lifecycle.LiveData<java.lang.String> dataLiveDataGetMakeValue = null;
        java.lang.String dataLiveDataGetMakeValue1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> dataLiveDataGetSystemTypeTextColor = null;
        java.lang.Integer dataLiveDataGetSystemTypeTextColor1 = null;
        androidx.lifecycle.LiveData<java.lang.String> dataLiveDataGetSystemTypeName = null;
        java.lang.String dataLiveDataGetSystemTypeName1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> dataLiveDataGetDescription = null;
        java.lang.Integer dataLiveDataGetDescription1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataLiveDataGetDoneEnabled = null;
        java.lang.Boolean dataLiveDataGetDoneEnabled1 = null;

        // Copies and clears the flags in one locked step. A change that lands after the copy sets
        // mDirtyFlags again and, because onFieldChange returns true, is picked up by a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every branch of this pass works from the same model even if
        // setModel runs in the meantime.
        com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel viewModel = mViewModel;
        // 0x1ffff covers all 17 flag bits; when no bit is set, nothing is read here and the write
        // guards below also all fail.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // Each mask is the value's own bit plus bit 15 (new model) and bit 16 (invalidate
            // all). For example, 0x18001 = 0x10000 | 0x8000 | 0x1, so this branch runs after
            // invalidateAll, setModel or an emptyString change, but not after a makeValue change
            // (0x2).
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getEmptyString()
                        dataLiveDataGetEmptyString = viewModel.getEmptyString();
                    }
                    // Re-registering on every run moves the slot-0 observer to whichever LiveData
                    // the current model returns. A null model yields null, which leaves slot 0
                    // with nothing registered. LiveData is only observed once a lifecycle owner is
                    // set on the binding.
                    updateLiveDataRegistration(0, dataLiveDataGetEmptyString);


                    // The value is treated as a string resource id and resolved through the root
                    // view's context. A null LiveData or null value unboxes to 0, which is not a
                    // resource id, so a real id must be present for getString to resolve.
                    if (dataLiveDataGetEmptyString != null) {
                        // read viewModel.getEmptyString().getValue()
                        dataLiveDataGetEmptyString1 = dataLiveDataGetEmptyString.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEmptyString().getValue())
                    DataLiveDataGetValue = ViewDataBinding.safeUnbox(dataLiveDataGetEmptyString1);


                    // read getRoot().getContext().getString(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEmptyString().getValue()))
                    DataLiveDataGetContextGetStringDataLiveDataGetValue = getRoot().getContext().getString(DataLiveDataGetValue);
            }
            if ((dirtyFlags & 0x18002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMakeValue()
                        dataLiveDataGetMakeValue = viewModel.getMakeValue();
                    }
                    // Slot 1 follows the model's current makeValue LiveData in the same way slot 0
                    // follows emptyString.
                    updateLiveDataRegistration(1, dataLiveDataGetMakeValue);


                    // The String is not unboxed, so a null model, LiveData or value reaches
                    // makeCell.setValueText as null.
                    if (dataLiveDataGetMakeValue != null) {
                        // read viewModel.getMakeValue().getValue()
                        dataLiveDataGetMakeValue1 = dataLiveDataGetMakeValue.getValue();
                    }
            }
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSystemTypeName()
                        dataLiveDataGetSystemTypeName = viewModel.getSystemTypeName();
                    }
                    updateLiveDataRegistration(2, dataLiveDataGetSystemTypeName);


                    // As with makeValue, a null here is passed on to systemTypeCell.setValueText
                    // unchanged.
                    if (dataLiveDataGetSystemTypeName != null) {
                        // read viewModel.getSystemTypeName().getValue()
                        dataLiveDataGetSystemTypeName1 = dataLiveDataGetSystemTypeName.getValue();
                    }
            }
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNeedsInput()
                        dataLiveDataGetNeedsInput = viewModel.getNeedsInput();
                    }
                    updateLiveDataRegistration(3, dataLiveDataGetNeedsInput);


                    if (dataLiveDataGetNeedsInput != null) {
                        // read viewModel.getNeedsInput().getValue()
                        dataLiveDataGetNeedsInput1 = dataLiveDataGetNeedsInput.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getNeedsInput().getValue())
                    DataLiveDataGetValue4 = ViewDataBinding.safeUnbox(dataLiveDataGetNeedsInput1);
            }
            // doneEnabled is read here but applied further down, to the visibility of the three
            // clear-all views.
            if ((dirtyFlags & 0x18010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDoneEnabled()
                        dataLiveDataGetDoneEnabled = viewModel.getDoneEnabled();
                    }
                    updateLiveDataRegistration(4, dataLiveDataGetDoneEnabled);


                    if (dataLiveDataGetDoneEnabled != null) {
                        // read viewModel.getDoneEnabled().getValue()
                        dataLiveDataGetDoneEnabled1 = dataLiveDataGetDoneEnabled.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getDoneEnabled().getValue())
                    DataLiveDataGetValue7 = ViewDataBinding.safeUnbox(dataLiveDataGetDoneEnabled1);
            }
            // The title takes the same id-to-string path as emptyString and feeds
            // toolbar.setTitle.
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTitle()
                        dataLiveDataGetTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(5, dataLiveDataGetTitle);


                    if (dataLiveDataGetTitle != null) {
                        // read viewModel.getTitle().getValue()
                        dataLiveDataGetTitle1 = dataLiveDataGetTitle.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getTitle().getValue())
                    DataLiveDataGetValue5 = ViewDataBinding.safeUnbox(dataLiveDataGetTitle1);


                    // read getRoot().getContext().getString(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getTitle().getValue()))
                    DataLiveDataGetContextGetStringDataLiveDataGetValue1 = getRoot().getContext().getString(DataLiveDataGetValue5);
            }
            // safeUnbox turns a null color into 0 before it is passed to
            // systemTypeCell.setTextColor.
            if ((dirtyFlags & 0x18040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMakeTextColor()
                        dataLiveDataGetMakeTextColor = viewModel.getMakeTextColor();
                    }
                    updateLiveDataRegistration(6, dataLiveDataGetMakeTextColor);


                    if (dataLiveDataGetMakeTextColor != null) {
                        // read viewModel.getMakeTextColor().getValue()
                        dataLiveDataGetMakeTextColor1 = dataLiveDataGetMakeTextColor.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMakeTextColor().getValue())
                    DataLiveDataGetValue6 = ViewDataBinding.safeUnbox(dataLiveDataGetMakeTextColor1);
            }
            // A null value unboxes to false, which leaves systemTypeCell not clickable.
            if ((dirtyFlags & 0x18080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMakeEmpty()
                        dataLiveDataGetMakeEmpty = viewModel.getMakeEmpty();
                    }
                    updateLiveDataRegistration(7, dataLiveDataGetMakeEmpty);


                    if (dataLiveDataGetMakeEmpty != null) {
                        // read viewModel.getMakeEmpty().getValue()
                        dataLiveDataGetMakeEmpty1 = dataLiveDataGetMakeEmpty.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMakeEmpty().getValue())
                    DataLiveDataGetValue10 = ViewDataBinding.safeUnbox(dataLiveDataGetMakeEmpty1);
            }
            // As with makeTextColor, null becomes 0; the result goes to modelCell.setTextColor.
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getHasSelectionColor()
                        dataLiveDataGetHasSelectionColor = viewModel.getHasSelectionColor();
                    }
                    updateLiveDataRegistration(8, dataLiveDataGetHasSelectionColor);


                    if (dataLiveDataGetHasSelectionColor != null) {
                        // read viewModel.getHasSelectionColor().getValue()
                        dataLiveDataGetHasSelectionColor1 = dataLiveDataGetHasSelectionColor.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getHasSelectionColor().getValue())
                    DataLiveDataGetValue8 = ViewDataBinding.safeUnbox(dataLiveDataGetHasSelectionColor1);
            }
            // A null value unboxes to false, which leaves makeCell not clickable.
            if ((dirtyFlags & 0x18200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSystemTypeEmpty()
                        dataLiveDataGetSystemTypeEmpty = viewModel.getSystemTypeEmpty();
                    }
                    updateLiveDataRegistration(9, dataLiveDataGetSystemTypeEmpty);


                    if (dataLiveDataGetSystemTypeEmpty != null) {
                        // read viewModel.getSystemTypeEmpty().getValue()
                        dataLiveDataGetSystemTypeEmpty1 = dataLiveDataGetSystemTypeEmpty.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSystemTypeEmpty().getValue())
                    DataLiveDataGetValue3 = ViewDataBinding.safeUnbox(dataLiveDataGetSystemTypeEmpty1);
            }
            // A null value unboxes to false, which leaves doneButton disabled.
            if ((dirtyFlags & 0x18400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getHasSelection()
                        dataLiveDataGetHasSelection = viewModel.getHasSelection();
                    }
                    updateLiveDataRegistration(10, dataLiveDataGetHasSelection);


                    if (dataLiveDataGetHasSelection != null) {
                        // read viewModel.getHasSelection().getValue()
                        dataLiveDataGetHasSelection1 = dataLiveDataGetHasSelection.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getHasSelection().getValue())
                    DataLiveDataGetValue9 = ViewDataBinding.safeUnbox(dataLiveDataGetHasSelection1);
            }
            // The description takes the same id-to-string path as emptyString and feeds
            // descriptionArea.setText.
            if ((dirtyFlags & 0x18800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDescription()
                        dataLiveDataGetDescription = viewModel.getDescription();
                    }
                    updateLiveDataRegistration(11, dataLiveDataGetDescription);


                    if (dataLiveDataGetDescription != null) {
                        // read viewModel.getDescription().getValue()
                        dataLiveDataGetDescription1 = dataLiveDataGetDescription.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getDescription().getValue())
                    DataLiveDataGetValue11 = ViewDataBinding.safeUnbox(dataLiveDataGetDescription1);


                    // read getRoot().getContext().getString(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getDescription().getValue()))
                    DataLiveDataGetContextGetStringDataLiveDataGetValue2 = getRoot().getContext().getString(DataLiveDataGetValue11);
            }
            // Mask 0x19000 is bit 12 plus bits 15 and 16. The resolved label becomes the text of
            // doneButton, so it also needs a real resource id.
            if ((dirtyFlags & 0x19000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDoneLabel()
                        dataLiveDataGetDoneButtonText = viewModel.getDoneLabel();
                    }
                    updateLiveDataRegistration(12, dataLiveDataGetDoneButtonText);


                    if (dataLiveDataGetDoneButtonText != null) {
                        // read viewModel.getDoneLabel().getValue()
                        dataLiveDataGetDoneButtonText1 = dataLiveDataGetDoneButtonText.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getDoneLabel().getValue())
                    DataLiveDataGetValue12 = ViewDataBinding.safeUnbox(dataLiveDataGetDoneButtonText1);


                    // read getRoot().getContext().getString(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getDoneLabel().getValue()))
                    DataLiveDataGetContextGetStringDataLiveDataGetValue3 = getRoot().getContext().getString(DataLiveDataGetValue12);
            }
            // Mask 0x1a000 is bit 13 plus bits 15 and 16; as with makeValue, a null string reaches
            // modelCell unchanged.
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getModelValue()
                        dataLiveDataGetModelValue = viewModel.getModelValue();
                    }
                    updateLiveDataRegistration(13, dataLiveDataGetModelValue);


                    if (dataLiveDataGetModelValue != null) {
                        // read viewModel.getModelValue().getValue()
                        dataLiveDataGetModelValue1 = dataLiveDataGetModelValue.getValue();
                    }
            }
            // Mask 0x1c000 is bit 14 plus bits 15 and 16; a null color unboxes to 0 before it
            // reaches makeCell.setTextColor.
            if ((dirtyFlags & 0x1c000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSystemTypeTextColor()
                        dataLiveDataGetSystemTypeTextColor = viewModel.getSystemTypeTextColor();
                    }
                    updateLiveDataRegistration(14, dataLiveDataGetSystemTypeTextColor);


                    if (dataLiveDataGetSystemTypeTextColor != null) {
                        // read viewModel.getSystemTypeTextColor().getValue()
                        dataLiveDataGetSystemTypeTextColor1 = dataLiveDataGetSystemTypeTextColor.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSystemTypeTextColor().getValue())
                    DataLiveDataGetValue2 = ViewDataBinding.safeUnbox(dataLiveDataGetSystemTypeTextColor1);
            }
        }
        // The writes reuse the read masks, so each setter runs only when its value was just
        // recomputed. For example, a description change (0x800) updates only the text of
        // descriptionArea and leaves its subtext alone.
        if ((dirtyFlags & 0x18800L) != 0) {

            this.descriptionArea.setText(DataLiveDataGetContextGetStringDataLiveDataGetValue2);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            this.descriptionArea.setSubText(DataLiveDataGetContextGetStringDataLiveDataGetValue);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            this.toolbar.setTitle(DataLiveDataGetContextGetStringDataLiveDataGetValue1);
        }
        // hasSelection, rather than doneEnabled, controls whether doneButton is enabled.
        if ((dirtyFlags & 0x18400L) != 0) {

            this.doneButton.setEnabled(DataLiveDataGetValue9);
        }
        // Only bit 16 attaches these two listeners. They never change, so setModel (bit 15) has no
        // need to touch them, and their clickable state is not set in this method.
        if ((dirtyFlags & 0x10000L) != 0) {

            this.doneButton.setOnClickListener(mCallback5);
            this.clearAllCell.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x19000L) != 0) {

            this.doneButton.setText(DataLiveDataGetContextGetStringDataLiveDataGetValue3);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {

            this.makeCell.setTextColor(DataLiveDataGetValue2);
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            this.makeCell.setValueText(dataLiveDataGetMakeValue1);
        }
        // ViewBindingAdapter.setOnClick sets the listener and the clickable flag together.
        // systemTypeEmpty decides whether makeCell is clickable, and its clicks go to
        // openMakePicker (id 1).
        if ((dirtyFlags & 0x18200L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.makeCell, mCallback1, DataLiveDataGetValue3);
        }
        // All three clear-all views receive the same doneEnabled value through
        // BindingAdapters.setViewVisible, so they change together.
        if ((dirtyFlags & 0x18010L) != 0) {

            BindingAdapters.setViewVisible(this.clearAllCell, DataLiveDataGetValue7);
            BindingAdapters.setViewVisible(this.clearAllDivider, DataLiveDataGetValue7);
            BindingAdapters.setViewVisible(this.clearAllSpacer, DataLiveDataGetValue7);
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            this.systemTypeCell.setTextColor(DataLiveDataGetValue6);
        }
        if ((dirtyFlags & 0x18004L) != 0) {

            this.systemTypeCell.setValueText(dataLiveDataGetSystemTypeName1);
        }
        // makeEmpty decides whether systemTypeCell is clickable; its clicks go to openCustomSystem
        // (id 3).
        if ((dirtyFlags & 0x18080L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.systemTypeCell, mCallback3, DataLiveDataGetValue10);
        }
        // hasSelectionColor colors modelCell, while the color of makeCell comes from
        // systemTypeTextColor (bit 14).
        if ((dirtyFlags & 0x18100L) != 0) {

            this.modelCell.setTextColor(DataLiveDataGetValue8);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            this.modelCell.setValueText(dataLiveDataGetModelValue1);
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            // Model cell taps follow getNeedsInput (a make is picked). A null value unboxes to
            // false, which leaves the cell not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.modelCell, mCallback2, DataLiveDataGetValue4);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // callbackArg_0 is the id each listener was built with, and the clicked view in
        // callbackArg_1 is unused. Any id outside 1 to 5 falls through and does nothing.
        switch(callbackArg_0) {
            // Id 4 comes from clearAllCell and calls onClearAllClicked.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel viewModel = mViewModel;



                // mViewModel is read at click time, so a click before setModel, or after the model
                // is set to null, is dropped; the other cases follow the same rule.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClearAllClicked();
                }
                break;
            }
            // Id 5 comes from doneButton and calls onDoneClicked.
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onDoneClicked();
                }
                break;
            }
            // Id 1 comes from makeCell, which is clickable only while systemTypeEmpty is true.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openMakePicker();
                }
                break;
            }
            // Id 2 comes from modelCell, whose clickable state follows needsInput.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openModelPicker();
                }
                break;
            }
            // Id 3 comes from systemTypeCell, whose clickable state follows makeEmpty.
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openCustomSystem();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getEmptyString()
        flag 1 (0x2L): viewModel.getMakeValue()
        flag 2 (0x4L): viewModel.getSystemTypeName()
        flag 3 (0x8L): viewModel.getNeedsInput()
        flag 4 (0x10L): viewModel.getDoneEnabled()
        flag 5 (0x20L): viewModel.getTitle()
        flag 6 (0x40L): viewModel.getMakeTextColor()
        flag 7 (0x80L): viewModel.getMakeEmpty()
        flag 8 (0x100L): viewModel.getHasSelectionColor()
        flag 9 (0x200L): viewModel.getSystemTypeEmpty()
        flag 10 (0x400L): viewModel.getHasSelection()
        flag 11 (0x800L): viewModel.getDescription()
        flag 12 (0x1000L): viewModel.getDoneLabel()
        flag 13 (0x2000L): viewModel.getModelValue()
        flag 14 (0x4000L): viewModel.getSystemTypeTextColor()
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): invalidate all
    flag mapping end*/
}
