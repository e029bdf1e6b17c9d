/*
 * Binds a text-entry screen to a BasicTextEntryViewModel. Nine LiveData values from the view model
 * drive a hint cell, a description area and a text field, and text typed into the field flows back
 * into the view model's initial-text LiveData. setViewModel, onFieldChange and invalidateAll only
 * set bits in mDirtyFlags (one bit per observed slot, plus one for a full refresh) and request a
 * rebind. executeBindings then takes and clears those bits under the lock, re-reads and
 * re-registers only the LiveData whose masks match, and writes the results to the views. The text
 * watcher that carries typed text back is attached only on a full refresh.
 */
package com.amazon.kfb.install.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.cell.HintCell;
import com.quarolor.android.safe.databinding.textfield.BaseTextFieldBindingAdapter;
import com.quarolor.android.safe.textfield.TextField;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityBasicTextEntryBindingImpl extends ActivityBasicTextEntryBinding {

    /**
     * No included layouts are used, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The layout's root ConstraintLayout, taken from slot 0 of the bindings array; the parent
     * class has no public field for it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // Writes the text typed into the text field back to the view model's initial text
    @NonNull
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs each time the text field reports a change, because executeBindings hands this
            // listener to setTextWatcher; the current text is read out through the adapter.
            String textInput = BaseTextFieldBindingAdapter.getTextString(ActivityBasicTextEntryBindingImpl.this.basicTextEntryTextField);
            BasicTextEntryViewModel viewmodeltextEntryViewModelInitialText = ActivityBasicTextEntryBindingImpl.this.viewModel;
            // With no view model, or a view model whose getInitialText() returns null, the typed
            // text is dropped rather than stored.
            if ((viewmodeltextEntryViewModelInitialText != null)) {
                MutableLiveData<String> textEntryViewModelInitialText = viewmodeltextEntryViewModelInitialText.getInitialText();
                if ((textEntryViewModelInitialText != null)) {
                    // Setting this value marks local field 3 through onInputTextChanged, so the
                    // next binding pass reads the same text back and passes it to
                    // BaseTextFieldBindingAdapter.setText.
                    textEntryViewModelInitialText.setValue(textInput);
                }
            }
        }
    };
    /**
     * Pending-change bits 1 through 512 match local field ids 0 to 9 (1 icon, 2 counter text, 4
     * hint, 8 initial text, 16 subtext, 32 description text, 64 icon color, 128 placeholder, 256
     * view model, 512 max length), and 1024 means refresh everything. The value -1 marks every bit
     * until the constructor's invalidateAll sets it to 1024.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps view ids to binding-array slots for views found by id; only the toolbar is listed,
        // at slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.basicTextEntryToolbar, 4);
    }

    public ActivityBasicTextEntryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root, description area, text field, hint cell and toolbar; these
        // indexes match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityBasicTextEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten local fields give onFieldChange the ids 0 to 9, which are the slots used by
        // updateRegistration and updateLiveDataRegistration below.
        super(bindingComponent, root, 10
                , (HintCell) bindings[3]
                , (SafeToolbar) bindings[4]
                , (DescriptionArea) bindings[1]
                , (TextField) bindings[2]
        );
        // The bound views and the root have their layout tags reset to null once they are held in
        // fields.
        this.basicTextEntryHint.setTag(null);
        this.basicTextEntryDescription.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.basicTextEntryTextField.setTag(null);
        setRootTag(root);
        // Setting the full-refresh bit here makes the first binding pass read every value and
        // attach the text watcher.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit left in mDirtyFlags, including the full-refresh bit, means executeBindings still
        // has work to do.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 1024 is part of every mask in executeBindings:
            // for example, 1024 & 1281 and 1024 & 1792 are both nonzero, so every view is
            // rewritten.
            mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 10 is the only one this binding accepts; any other id returns false and the
        // value is ignored.
        if (10 == variableId) {
            setViewModel((BasicTextEntryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BasicTextEntryViewModel ViewModel) {
        // Observes the view model itself in slot 8, so its own change notifications reach
        // onViewModelChanged.
        updateRegistration(8, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 256 is in every LiveData mask but not in the text-watcher check. A new view
            // model therefore makes the next pass re-fetch all nine LiveData and rewrite the views
            // without reattaching the watcher.
            mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases follow the slot numbers given to updateLiveDataRegistration in executeBindings, so
        // slot 3 is the initial-text LiveData and slot 9 the max length; an unknown slot returns
        // false and nothing is marked.
        switch (localFieldId) {
            case 0:
                return onIconChanged((LiveData<Integer>) object, fieldId);
            case 1:
                return onTextChanged((LiveData<String>) object, fieldId);
            case 2:
                return onHintChanged((LiveData<String>) object, fieldId);
            case 3:
                return onInputTextChanged((MutableLiveData<String>) object, fieldId);
            case 4:
                return onSubTextChanged((LiveData<String>) object, fieldId);
            case 5:
                return onTitleChanged((LiveData<String>) object, fieldId);
            case 6:
                return onIconTintChanged((LiveData<ColorStateList>) object, fieldId);
            case 7:
                return onPlaceholderChanged((LiveData<String>) object, fieldId);
            case 8:
                return onViewModelChanged((BasicTextEntryViewModel) object, fieldId);
            case 9:
                return onMaxLengthChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onIconChanged(LiveData<Integer> IconResId, int fieldId) {
        // Only fieldId 0, a change to the whole observed value, sets the slot's bit and returns
        // true so a rebind is scheduled; any other field id is ignored. Each handler below follows
        // the same pattern with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTextChanged(LiveData<String> CounterText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onHintChanged(LiveData<String> TextEntryHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onInputTextChanged(MutableLiveData<String> InitialText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubTextChanged(LiveData<String> DescriptionSubText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(LiveData<String> DescriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onIconTintChanged(LiveData<ColorStateList> IconColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onPlaceholderChanged(LiveData<String> TextEntryPlaceholder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached when the view model held in slot 8 reports a change; it sets the same bit as
     * setViewModel, so every LiveData is re-read.
     */
    private boolean onViewModelChanged(BasicTextEntryViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    private boolean onMaxLengthChanged(LiveData<Integer> InputTextMaxLength, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCounterText = null;
        java.lang.Integer viewModelInputTextMaxLengthGet = null;
        java.lang.String viewModelTextEntryHint = null;
        android.content.res.ColorStateList viewModelIconColorGet = null;
        java.lang.String viewModelTextEntryPlaceholderGet = null;
        int viewModelIconResIdSafeUnbox = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCounterText1 = null;
        java.lang.String viewModelDescriptionSubText = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelIconResId = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelInputTextMaxLength = null;
        java.lang.String viewModelInitialText = null;
        androidx.lifecycle.LiveData<android.content.res.ColorStateList> viewModelIconColor = null;
        java.lang.String viewModelDescriptionText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTextEntryPlaceholder = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInitialText1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDescriptionSubText1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDescriptionText1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTextEntryHint1 = null;
        BasicTextEntryViewModel viewModel = this.viewModel;

        // 2047 is all eleven bits, so this block is skipped only when nothing is pending.
        if ((dirtyFlags & 2047L) != 0) {


            // 1281 is 1024 + 256 + 1, so the icon is re-read on a full refresh, a view model
            // change or an icon LiveData change. Each block below combines its own slot bit with
            // 1280 in the same way.
            if ((dirtyFlags & 1281L) != 0) {


                    // read viewModel != null ? viewModel.getIconResId() : null
                    viewModelIconResId = null;
                if ((viewModel) != null) {
                    // read viewModel.getIconResId()
                    viewModelIconResId = viewModel.getIconResId();
                }
                // Points slot 0 at the LiveData just fetched so later icon changes come back
                // through onFieldChange; this runs even when the view model is null.
                updateLiveDataRegistration(0, viewModelIconResId);


                // safeUnbox turns a null Integer into 0, so a missing view model, LiveData or
                // value gives setIcon the value 0.
                if ((viewModelIconResId) != null) {
                    // read viewModel.getIconResId().getValue()
                    viewModelIconResIdSafeUnbox = safeUnbox(viewModelIconResId.getValue());
                }
            }
            if ((dirtyFlags & 1282L) != 0) {


                    // read viewModel != null ? viewModel.getCounterText() : null
                    viewModelCounterText1 = null;
                if ((viewModel) != null) {
                    // read viewModel.getCounterText()
                    viewModelCounterText1 = viewModel.getCounterText();
                }
                updateLiveDataRegistration(1, viewModelCounterText1);


                if ((viewModelCounterText1) != null) {
                    // read viewModel.getCounterText().getValue()
                    viewModelCounterText = viewModelCounterText1.getValue();
                }
            }
            if ((dirtyFlags & 1284L) != 0) {


                    // read viewModel != null ? viewModel.getTextEntryHint() : null
                    viewModelTextEntryHint1 = null;
                if ((viewModel) != null) {
                    // read viewModel.getTextEntryHint()
                    viewModelTextEntryHint1 = viewModel.getTextEntryHint();
                }
                updateLiveDataRegistration(2, viewModelTextEntryHint1);


                if ((viewModelTextEntryHint1) != null) {
                    // read viewModel.getTextEntryHint().getValue()
                    viewModelTextEntryHint = viewModelTextEntryHint1.getValue();
                }
            }
            if ((dirtyFlags & 1288L) != 0) {


                    // read viewModel != null ? viewModel.getInitialText() : null
                    viewModelInitialText1 = null;
                if ((viewModel) != null) {
                    // read viewModel.getInitialText()
                    viewModelInitialText1 = viewModel.getInitialText();
                }
                // Slot 3 is the LiveData that textListener writes to, so typing in the field ends
                // up back in this block.
                updateLiveDataRegistration(3, viewModelInitialText1);


                if ((viewModelInitialText1) != null) {
                    // read viewModel.getInitialText().getValue()
                    viewModelInitialText = viewModelInitialText1.getValue();
                }
            }
            if ((dirtyFlags & 1296L) != 0) {


                    // read viewModel != null ? viewModel.getDescriptionSubText() : null
                    viewModelDescriptionSubText1 = null;
                if ((viewModel) != null) {
                    // read viewModel.getDescriptionSubText()
                    viewModelDescriptionSubText1 = viewModel.getDescriptionSubText()
                    ;
                }
                updateLiveDataRegistration(4, viewModelDescriptionSubText1);


                if ((viewModelDescriptionSubText1) != null) {
                    // read viewModel.getDescriptionSubText().getValue()
                    viewModelDescriptionSubText = viewModelDescriptionSubText1.getValue();
                }
            }
            if ((dirtyFlags & 1312L) != 0) {


                    // read viewModel != null ? viewModel.getDescriptionText() : null
                    viewModelDescriptionText1 = null;
                if ((viewModel) != null) {
                    // read viewModel.getDescriptionText()
                    viewModelDescriptionText1 = viewModel.getDescriptionText();
                }
                updateLiveDataRegistration(5, viewModelDescriptionText1);


                if ((viewModelDescriptionText1) != null) {
                    // read viewModel.getDescriptionText().getValue()
                    viewModelDescriptionText = viewModelDescriptionText1.getValue();
                }
            }
            if ((dirtyFlags & 1344L) != 0) {


                    // read viewModel != null ? viewModel.getIconColor() : null
                    viewModelIconColor = null;
                if ((viewModel) != null) {
                    // read viewModel.getIconColor()
                    viewModelIconColor = viewModel.getIconColor();
                }
                updateLiveDataRegistration(6, viewModelIconColor);


                if ((viewModelIconColor) != null) {
                    // read viewModel.getIconColor().getValue()
                    viewModelIconColorGet = viewModelIconColor.getValue();
                }
            }
            if ((dirtyFlags & 1408L) != 0) {


                    // read viewModel != null ? viewModel.getTextEntryPlaceholder() : null
                    viewModelTextEntryPlaceholder = null;
                if ((viewModel) != null) {
                    // read viewModel.getTextEntryPlaceholder()
                    viewModelTextEntryPlaceholder = viewModel.getTextEntryPlaceholder();
                }
                updateLiveDataRegistration(7, viewModelTextEntryPlaceholder);


                if ((viewModelTextEntryPlaceholder) != null) {
                    // read viewModel.getTextEntryPlaceholder().getValue()
                    viewModelTextEntryPlaceholderGet = viewModelTextEntryPlaceholder.getValue();
                }
            }
            // 1792 is 1024 + 512 + 256. Unlike the icon, the max length keeps its Integer form and
            // stays null when unavailable.
            if ((dirtyFlags & 1792L) != 0) {


                    // read viewModel != null ? viewModel.getInputTextMaxLength() : null
                    viewModelInputTextMaxLength = null;
                if ((viewModel) != null) {
                    // read viewModel.getInputTextMaxLength()
                    viewModelInputTextMaxLength = viewModel.getInputTextMaxLength(
                    );
                }
                updateLiveDataRegistration(9, viewModelInputTextMaxLength);


                if ((viewModelInputTextMaxLength) != null) {
                    // read viewModel.getInputTextMaxLength().getValue()
                    viewModelInputTextMaxLengthGet = viewModelInputTextMaxLength.getValue();
                }
            }
        }
        // Views are written only after every needed value has been read. Each write uses the same
        // mask as its read block, so a view is touched only when its value was refreshed.
        if ((dirtyFlags & 1282L) != 0) {

            this.basicTextEntryHint.setText(viewModelCounterText);
        }
        if ((dirtyFlags & 1281L) != 0) {

            this.basicTextEntryDescription.setIcon(viewModelIconResIdSafeUnbox);
        }
        if ((dirtyFlags & 1344L) != 0) {

            this.basicTextEntryDescription.setIconTint(viewModelIconColorGet);
        }
        if ((dirtyFlags & 1296L) != 0) {

            this.basicTextEntryDescription.setSubText(viewModelDescriptionSubText);
        }
        if ((dirtyFlags & 1312L) != 0) {

            this.basicTextEntryDescription.setText(viewModelDescriptionText);
        }
        if ((dirtyFlags & 1284L) != 0) {

            this.basicTextEntryTextField.setHint(viewModelTextEntryHint);
        }
        if ((dirtyFlags & 1792L) != 0) {

            this.basicTextEntryTextField.setMaxLength(viewModelInputTextMaxLengthGet);
        }
        if ((dirtyFlags & 1408L) != 0) {

            this.basicTextEntryTextField.setPlaceholder(viewModelTextEntryPlaceholderGet);
        }
        if ((dirtyFlags & 1288L) != 0) {

            // The initial text goes through the binding adapter, the same adapter textListener
            // reads from, rather than straight onto the field.
            BaseTextFieldBindingAdapter.setText(this.basicTextEntryTextField, viewModelInitialText);
        }
        // This checks bit 1024 alone, so the watcher that forwards typed text to textListener is
        // attached on the first pass and on each invalidateAll, but not when the view model or any
        // LiveData changes.
        if ((dirtyFlags & 1024L) != 0) {

            BaseTextFieldBindingAdapter.setTextWatcher(this.basicTextEntryTextField, null, null, null, this.textListener);
        }
    }
}
