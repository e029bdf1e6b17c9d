/*
 * Binds the manual barcode-entry layout to an AbstractBarcodeCaptureViewModel. The view model
 * arrives through setVariable or setViewModel. Each of its observed LiveData values, and the view
 * model itself, owns one bit in mDirtyFlags, and onFieldChange sets that bit when an observer
 * reports a change. A rebind runs executeBindings, which takes and clears the flags, re-reads and
 * re-registers only the LiveData whose sections are dirty, and pushes their values into the
 * description area, text field, two text views and vertical button module. A tap on the
 * description area's button comes back through mCallback1 to onItemClick, which calls
 * onScanClicked on the current view model.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.textfield.TextField;

/**
 * Implementing OnClickListener.Listener lets the single mCallback1 route clicks on the bound
 * button back into onItemClick.
 */
public class FragmentBarcodeManualEntryBindingImpl extends FragmentBarcodeManualEntryBinding implements OnClickListener.Listener {

    /**
     * With both tables null, mapBindings fills the six-slot array without included layouts or
     * id-only lookups.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root layout from slot 0 of the bindings array; it receives no bound values.
     */
    private final ConstraintLayout mboundView0;
    /**
     * Fixed click listener wrapping this binding; it is attached only on a full rebind, because
     * the same object serves every later view model.
     */
    private final View.OnClickListener mCallback1;
    // values used for pending data binding changes
    private long mDirtyFlags = -1L;

    public FragmentBarcodeManualEntryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of view slots to collect: the root plus five bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentBarcodeManualEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the count of observable local fields, matching slots 0 to 13 handled in
        // onFieldChange; the casts depend on the slot order mapBindings produces for this layout.
        super(bindingComponent, root, 14
            , (DescriptionArea) bindings[1]
            , (TextField) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (VerticalButtonModule) bindings[5]
            );
        this.descriptionArea.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondTextView.setTag(null);
        this.textField.setTag(null);
        this.button.setTag(null);
        this.firstTextView.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // Source id 1 is the only click callback, so onItemClick ignores
        // sourceId.
        mCallback1 = new OnClickListener(this, 1);
        // Sets the full-rebind bit and schedules the first pass; until a view model is set, every
        // section writes null, false or 0 to its view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x4000 alone is enough to run every section of
                // executeBindings, because every section mask contains that bit.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at -1, so every bit is set and pending work is reported even before
            // the constructor's invalidateAll; only executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 10 is the variable id of the view model; any other id leaves the binding unchanged and
        // returns false.
        if (10 == variableId) {
            setViewModel((AbstractBarcodeCaptureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AbstractBarcodeCaptureViewModel ViewModel) {
        // Registering the view model as slot 12 makes its own notifications arrive in
        // onFieldChange case 12, which sets the same 0x1000 bit.
        updateRegistration(12, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 is in every section mask of executeBindings, so a new view model
            // re-fetches and re-registers all its LiveData; for example, 0x1000 & 0x5001 is
            // non-zero, so the button-text section runs. Bits set before the rebind accumulate, so
            // several changes merge into one pass.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration or
        // updateRegistration, and the handler for slot n sets bit 1 << n. For example, slot 9
        // (help text) sets 0x200 and slot 12 (the view model) sets 0x1000. Bit 0x4000 is reserved
        // for a full rebind. A true result asks for a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButtonText((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubText((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelTopText((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelTopButtonEnabled((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelBottomText((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelIcon((LiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelContentDescription((LiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelFirstText((LiveData<String>) object, fieldId);
            case 8 :
                return onChangeViewModelSecondaryText((LiveData<String>) object, fieldId);
            case 9 :
                return onChangeViewModelText((LiveData<String>) object, fieldId);
            case 10 :
                return onChangeViewModelPlaceholder((LiveData<String>) object, fieldId);
            case 11 :
                return onChangeViewModelSecondaryFlag((LiveData<Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModel((AbstractBarcodeCaptureViewModel) object, fieldId);
            case 13 :
                return onChangeViewModelPrimaryFlag((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(AbstractBarcodeCaptureViewModel ViewModel, int fieldId) {
        // Only fieldId 0 counts here, so a view-model notification naming a specific property id
        // returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each LiveData handler below has this shape and differs only in the bit it sets.
     */
    private boolean onChangeViewModelButtonText(LiveData<String> ViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubText(LiveData<String> ViewModelSubText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTopText(LiveData<String> ViewModelTopText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTopButtonEnabled(LiveData<Boolean> ViewModelTopButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBottomText(LiveData<String> ViewModelBottomText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIcon(LiveData<Integer> ViewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentDescription(LiveData<String> ViewModelContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstText(LiveData<String> ViewModelFirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryText(LiveData<String> ViewModelSecondaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelText(LiveData<String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaceholder(LiveData<String> ViewModelPlaceholder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryFlag(LiveData<Boolean> ViewModelSecondaryFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 sets 0x2000, and its section in executeBindings is the only one whose mask (0x7000)
     * is not 0x5000 plus a low bit.
     */
    private boolean onChangeViewModelPrimaryFlag(LiveData<Boolean> ViewModelPrimaryFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a change arriving while views are
        // updated sets a fresh bit and causes another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every fetch mask below equals the mask of its matching setter further down, so a default
        // that was never fetched is also never written to a view.
        int viewModelIconJavaLangIntegerValueUnboxed = 0;
        LiveData<String> viewModelText = null;
        LiveData<String> viewModelTopText = null;
        LiveData<String> viewModelPlaceholder = null;
        String viewModelTopTextGetValueString = null;
        VerticalButtonModule.OnVerticalButtonClickListener viewModelNextStageClick = null;
        LiveData<String> viewModelSecondaryText = null;
        String viewModelContentDescriptionGetValueString = null;
        String viewModelSubTextGetValueString = null;
        LiveData<Boolean> viewModelTopButtonEnabled = null;
        String viewModelPlaceholderGetValueString = null;
        String viewModelTextGetValueString = null;
        LiveData<Boolean> viewModelSecondaryFlag = null;
        LiveData<Integer> viewModelIcon = null;
        String viewModelBottomTextGetValueString = null;
        LiveData<String> viewModelContentDescription = null;
        boolean viewModelTopButtonEnabledJavaLangBooleanValueUnboxed = false;
        String viewModelSecondaryTextGetValueString = null;
        LiveData<String> viewModelButtonText = null;
        String viewModelFirstTextGetValueString = null;
        LiveData<String> viewModelSubText = null;
        String viewModelButtonTextGetValueString = null;
        LiveData<Boolean> viewModelPrimaryFlag = null;
        LiveData<String> viewModelFirstText = null;
        LiveData<String> viewModelBottomText = null;
        boolean viewModelSecondaryFlagJavaLangBooleanValueUnboxed = false;
        AbstractBarcodeCaptureViewModel viewModel = mViewModel;
        boolean viewModelPrimaryFlagJavaLangBooleanValueUnboxed = false;

        // 0x7fff covers all fifteen bits. Each inner mask combines one LiveData bit with 0x1000
        // (new view model) and 0x4000 (full rebind). For example, a placeholder change sets only
        // 0x400, so only the 0x5400 section refetches and only setPlaceholder runs below.
        if ((dirtyFlags & 0x7fffL) != 0) {

            if ((dirtyFlags & 0x5001L) != 0) {

                    if (viewModel != null) {
                        viewModelButtonText = viewModel.getAlternate();
                    }
                    // Re-registering on each pass keeps the observer on whatever LiveData the
                    // current view model returns; with no view model, null is passed for slot 0.
                    updateLiveDataRegistration(0, viewModelButtonText);

                    // A missing LiveData or an unset value leaves the string null, and null is
                    // what setButtonText receives.
                    if (viewModelButtonText != null) {
                        viewModelButtonTextGetValueString = viewModelButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0x5002L) != 0) {

                    if (viewModel != null) {
                        viewModelSubText = viewModel.getInfo();
                    }
                    updateLiveDataRegistration(1, viewModelSubText);

                    if (viewModelSubText != null) {
                        viewModelSubTextGetValueString = viewModelSubText.getValue();
                    }
            }
            if ((dirtyFlags & 0x5004L) != 0) {

                    if (viewModel != null) {
                        viewModelTopText = viewModel.getPrimary();
                    }
                    updateLiveDataRegistration(2, viewModelTopText);

                    if (viewModelTopText != null) {
                        viewModelTopTextGetValueString = viewModelTopText.getValue();
                    }
            }
            // ButtonClickListener is a plain value, not LiveData, so it is refreshed only on a full
            // rebind or a new view model.
            if ((dirtyFlags & 0x5000L) != 0) {

                    if (viewModel != null) {
                        viewModelNextStageClick = viewModel.getButtonClickListener();
                    }
            }
            if ((dirtyFlags & 0x5008L) != 0) {

                    if (viewModel != null) {
                        viewModelTopButtonEnabled = viewModel.getSerialValid();
                    }
                    updateLiveDataRegistration(3, viewModelTopButtonEnabled);

                    if (viewModelTopButtonEnabled != null) {
                        // safeUnbox maps a null Boolean to false, so the top button stays disabled
                        // until getSerialValid holds true.
                        viewModelTopButtonEnabledJavaLangBooleanValueUnboxed = safeUnbox(viewModelTopButtonEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0x5010L) != 0) {

                    if (viewModel != null) {
                        viewModelBottomText = viewModel.getUnableToScan();
                    }
                    updateLiveDataRegistration(4, viewModelBottomText);

                    if (viewModelBottomText != null) {
                        viewModelBottomTextGetValueString = viewModelBottomText.getValue();
                    }
            }
            if ((dirtyFlags & 0x5020L) != 0) {

                    updateLiveDataRegistration(5, viewModelIcon);

                    if (viewModelIcon != null) {
                        viewModelIconJavaLangIntegerValueUnboxed = safeUnbox(viewModelIcon.getValue());
                    }
            }
            if ((dirtyFlags & 0x5040L) != 0) {

                    if (viewModel != null) {
                        viewModelContentDescription = viewModel.getEnterSerialLabel();
                    }
                    updateLiveDataRegistration(6, viewModelContentDescription);

                    if (viewModelContentDescription != null) {
                        viewModelContentDescriptionGetValueString = viewModelContentDescription.getValue();
                    }
            }
            if ((dirtyFlags & 0x5080L) != 0) {

                    if (viewModel != null) {
                        viewModelFirstText = viewModel.getHint();
                    }
                    updateLiveDataRegistration(7, viewModelFirstText);

                    if (viewModelFirstText != null) {
                        viewModelFirstTextGetValueString = viewModelFirstText.getValue();
                    }
            }
            if ((dirtyFlags & 0x5100L) != 0) {

                    if (viewModel != null) {
                        viewModelSecondaryText = viewModel.getSerialNumber();
                    }
                    updateLiveDataRegistration(8, viewModelSecondaryText);

                    if (viewModelSecondaryText != null) {
                        viewModelSecondaryTextGetValueString = viewModelSecondaryText.getValue();
                    }
            }
            if ((dirtyFlags & 0x5200L) != 0) {

                    if (viewModel != null) {
                        viewModelText = viewModel.getHelp();
                    }
                    updateLiveDataRegistration(9, viewModelText);

                    if (viewModelText != null) {
                        viewModelTextGetValueString = viewModelText.getValue();
                    }
            }
            if ((dirtyFlags & 0x5400L) != 0) {

                    if (viewModel != null) {
                        viewModelPlaceholder = viewModel.getPlaceholder();
                    }
                    updateLiveDataRegistration(10, viewModelPlaceholder);

                    if (viewModelPlaceholder != null) {
                        viewModelPlaceholderGetValueString = viewModelPlaceholder.getValue();
                    }
            }
            if ((dirtyFlags & 0x5800L) != 0) {

                    if (viewModel != null) {
                        viewModelSecondaryFlag = viewModel.getActionsEnabled();
                    }
                    updateLiveDataRegistration(11, viewModelSecondaryFlag);

                    if (viewModelSecondaryFlag != null) {
                        viewModelSecondaryFlagJavaLangBooleanValueUnboxed = safeUnbox(viewModelSecondaryFlag.getValue());
                    }
            }
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (viewModel != null) {
                        // Mask 0x7000 reacts to slot 13's bit 0x2000 as well as to the view-model
                        // and full-rebind bits.
                        viewModelPrimaryFlag = viewModel.getHasSerialInput();
                    }
                    updateLiveDataRegistration(13, viewModelPrimaryFlag);

                    if (viewModelPrimaryFlag != null) {
                        viewModelPrimaryFlagJavaLangBooleanValueUnboxed = safeUnbox(viewModelPrimaryFlag.getValue());
                    }
            }
        }
        if ((dirtyFlags & 0x5020L) != 0) {

            com.quarolor.android.safe.databinding.area.DescriptionAreaBindingAdapter.setIcon(this.descriptionArea, viewModelIconJavaLangIntegerValueUnboxed);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            this.descriptionArea.setButtonText(viewModelButtonTextGetValueString);
        }
        if ((dirtyFlags & 0x4000L) != 0) {

            // mCallback1 never changes and reads mViewModel only when clicked, so a later
            // setViewModel needs no re-attach.
            this.descriptionArea.setOnButtonClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5002L) != 0) {

            this.descriptionArea.setSubText(viewModelSubTextGetValueString);
        }
        if ((dirtyFlags & 0x5200L) != 0) {

            this.descriptionArea.setText(viewModelTextGetValueString);
        }
        if ((dirtyFlags & 0x5040L) != 0) {

            // View content descriptions need API level 4, so the call is skipped when the build
            // level is lower.
            if (getBuildSdkInt() >= 4) {
                this.textField.setContentDescription(viewModelContentDescriptionGetValueString);
            }
        }
        if ((dirtyFlags & 0x5400L) != 0) {

            this.textField.setPlaceholder(viewModelPlaceholderGetValueString);
        }
        if ((dirtyFlags & 0x5080L) != 0) {

            // secondTextView shows Hint and firstTextView shows SerialNumber. The first's
            // visibility follows HasSerialInput, and the button's visibility follows ActionsEnabled.
            TextViewBindingAdapter.setText(this.secondTextView, viewModelFirstTextGetValueString);
        }
        if ((dirtyFlags & 0x5100L) != 0) {

            TextViewBindingAdapter.setText(this.firstTextView, viewModelSecondaryTextGetValueString);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            // A missing HasSerialInput LiveData or null value reaches setViewVisible as false.
            BindingAdapters.setViewVisible(this.firstTextView, viewModelPrimaryFlagJavaLangBooleanValueUnboxed);
        }
        if ((dirtyFlags & 0x5010L) != 0) {

            this.button.setBottomText(viewModelBottomTextGetValueString);
        }
        if ((dirtyFlags & 0x5004L) != 0) {

            this.button.setTopText(viewModelTopTextGetValueString);
        }
        if ((dirtyFlags & 0x5008L) != 0) {

            this.button.setTopButtonEnabled(viewModelTopButtonEnabledJavaLangBooleanValueUnboxed);
        }
        if ((dirtyFlags & 0x5000L) != 0) {

            BindingAdapters.setVerticalButtonClickListener(this.button, viewModelNextStageClick);
        }
        if ((dirtyFlags & 0x5800L) != 0) {

            // As with the text view above, a null ActionsEnabled value is passed as false.
            BindingAdapters.setViewVisible(this.button, viewModelSecondaryFlagJavaLangBooleanValueUnboxed);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // The view model is read at click time, so a click before setViewModel, or after it is set
        // to null, does nothing.
        AbstractBarcodeCaptureViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onScanClicked();
        }
    }
}
