/*
 * Binds a SafeContentLayout root and its TextField to a TextFieldItem in both directions. Plain
 * item properties are read only when the item is set or the binding is invalidated. Five LiveData
 * properties each sit in a numbered observation slot; their changes arrive through onFieldChange
 * and set one dirty bit. executeBindings then re-reads and applies only the groups whose own bit,
 * the item bit or the full-rebind bit is set. In the other direction, a text watcher installed on
 * a full pass copies what the user types into the item's text LiveData.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.quarolor.android.safe.databinding.textfield.BaseTextFieldBindingAdapter;
import com.quarolor.android.safe.databindingdelegatekit.BR;
import com.quarolor.android.safe.databindingdelegatekit.TextFieldItem;

public class SafeDatabindingItemTextFieldBindingImpl extends SafeDatabindingItemTextFieldBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  // writes text typed into the field back to item.text
  private InverseBindingListener mboundView1textfieldTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads mItem when the text changes, so the one watcher writes to whichever item is bound at
      // that moment; with no item or no text LiveData the typed text is dropped.
      String textString = BaseTextFieldBindingAdapter.getTextString(mboundView1);
      TextFieldItem item = mItem;
      if (item != null) {
        MutableLiveData<CharSequence> itemText = item.getText();
        if (itemText != null) {
          // setValue is LiveData's main-thread setter; once slot 2 observes this LiveData, the new
          // value marks bit 0x4 through onChangeItemText.
          itemText.setValue(textString);
        }
      }
    }
  };

  // views
  @NonNull
  private final com.quarolor.android.safe.container.SafeContentLayout mboundView0;
  @NonNull
  private final com.quarolor.android.safe.textfield.TextField mboundView1;

  // dirty flags: 0x1 errorText, 0x2 highlightedHelperText, 0x4 text, 0x8 helperText,
  // 0x10 enabled, 0x20 item, 0x40 full rebind
  private long mDirtyFlags = -1L;

  public SafeDatabindingItemTextFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: index 0 is the root SafeContentLayout and index 1 the TextField, both read by the
    // private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SafeDatabindingItemTextFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Five observable slots, numbered 0 to 4 as errorText, highlightedHelperText, text,
    // helperText, enabled; these numbers must match the onFieldChange switch and the
    // updateLiveDataRegistration calls.
    super(bindingComponent, root, 5
        );
    this.mboundView0 = (com.quarolor.android.safe.container.SafeContentLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.quarolor.android.safe.textfield.TextField) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Starting with only the full-rebind bit makes the first pass apply every group and install
    // the text watcher.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 64 is 0x40, the full-rebind bit; every group mask includes it, and it alone installs the
      // watcher.
      mDirtyFlags = 64L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the item variable is known here; other ids are ignored and reported with false.
    if (BR.item == variableId) {
      setItem((com.quarolor.android.safe.databindingdelegatekit.TextFieldItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable com.quarolor.android.safe.databindingdelegatekit.TextFieldItem Item) {
    this.mItem = Item;
    synchronized(this) {
      // 0x20 is in every group mask, so a new item re-reads all groups and moves all five
      // observations to its LiveData, but does not reinstall the watcher, which needs 0x40.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateLiveDataRegistration; an unknown slot returns
    // false and requests no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeItemErrorText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
      case 1 :
        return onChangeItemHighlightedHelperText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
      case 2 :
        return onChangeItemText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
      case 3 :
        return onChangeItemHelperText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
      case 4 :
        return onChangeItemEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemErrorText(androidx.lifecycle.LiveData<java.lang.CharSequence> ItemErrorText, int fieldId) {
    // LiveData changes are reported with BR._all; returning true lets the library schedule a
    // rebind, and only bit 0x1 marks errorText dirty.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemHighlightedHelperText(androidx.lifecycle.LiveData<java.lang.CharSequence> ItemHighlightedHelperText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ItemText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemHelperText(androidx.lifecycle.LiveData<java.lang.CharSequence> ItemHelperText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ItemEnabled, int fieldId) {
    // Same pattern as the other handlers, for the enabled slot and bit 0x10.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags together means a change during this pass sets new bits for a
      // following pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.CharSequence> ItemErrorText = null;
    java.lang.CharSequence itemEndIconContentDescGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ItemEnabled = null;
    // int locals default to 0 and booleans to false, and these defaults are what the field
    // receives when the item is null.
    int itemImeOptionsGet = 0;
    java.lang.CharSequence itemHintGetValue = null;
    java.lang.Integer itemEndIconGet = null;
    java.lang.CharSequence itemHighlightedHelperTextGetValue = null;
    androidx.lifecycle.LiveData<java.lang.CharSequence> ItemHighlightedHelperText = null;
    java.lang.CharSequence itemErrorTextGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ItemText1 = null;
    java.lang.CharSequence itemPlaceholderGetValue = null;
    androidx.lifecycle.LiveData<java.lang.CharSequence> ItemHelperText = null;
    java.lang.Boolean itemEnabledGetValue = null;
    int itemMaxLinesGet = 0;
    java.lang.CharSequence itemHelperTextGetValue = null;
    java.lang.Integer itemMaxLengthGet = null;
    boolean itemEnabledGetValueSafeUnbox = false;
    boolean itemGetFocusAndShowKeyboardGet = false;
    int itemHiddenSelectionMenuOptionsGet = 0;
    java.lang.CharSequence itemTextGetValue = null;
    com.quarolor.android.safe.databindingdelegatekit.TextFieldItem item = mItem;
    int itemEndIconGetValueSafeUnbox = 0;
    android.widget.TextView.OnEditorActionListener itemOnEditorActionListenerGet = null;
    int itemInputTypeGet = 0;

    // 0x7f is all seven bits. Each group below tests its own bit together with 0x20 and 0x40, for
    // example 0x61 = 0x40 | 0x20 | 0x1 for errorText.
    if ((dirtyFlags & 0x7fL) != 0) {


        if ((dirtyFlags & 0x61L) != 0) {
            if (item != null) {
                // read item.errorText
                ItemErrorText = item.getErrorText();
            }
            // Points slot 0 at the current errorText LiveData, replacing any earlier one. A null
            // item or LiveData leaves the slot unobserved and the error null. Updates are only
            // delivered while a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, ItemErrorText);


            if (ItemErrorText != null) {
                // read item.errorText.getValue()
                itemErrorTextGetValue = ItemErrorText.getValue();
            }
        }
        // Plain values have no bit of their own, so changing them on the same item does not reach
        // the field until setItem or invalidateAll runs again.
        if ((dirtyFlags & 0x60L) != 0) {

                if (item != null) {
                    // read item.imeOptions
                    itemImeOptionsGet = item.getImeOptions();
                    // read item.endIcon
                    itemEndIconGet = item.getEndIcon();
                    // read item.hint
                    itemHintGetValue = item.getHint();
                    // read item.getFocusAndShowKeyboard
                    itemGetFocusAndShowKeyboardGet = item.getGetFocusAndShowKeyboard();
                    // read item.onEditorActionListener
                    itemOnEditorActionListenerGet = item.getOnEditorActionListener();
                    // read item.hiddenSelectionMenuOptions
                    itemHiddenSelectionMenuOptionsGet = item.getHiddenSelectionMenuOptions();
                    // read item.inputType
                    itemInputTypeGet = item.getInputType();
                    // read item.maxLength
                    itemMaxLengthGet = item.getMaxLength();
                    // read item.endIconContentDesc
                    itemEndIconContentDescGetValue = item.getEndIconContentDesc();
                    // read item.placeholder
                    itemPlaceholderGetValue = item.getPlaceholder();
                    // read item.maxLines
                    itemMaxLinesGet = item.getMaxLines();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(itemEndIconGet)
                itemEndIconGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(itemEndIconGet);
            }
        if ((dirtyFlags & 0x62L) != 0) {
            if (item != null) {
                // read item.highlightedHelperText
                ItemHighlightedHelperText = item.getHighlightedHelperText();
            }
            // Slot 1 follows highlightedHelperText the same way slot 0 follows errorText.
            updateLiveDataRegistration(1, ItemHighlightedHelperText);


            if (ItemHighlightedHelperText != null) {
                // read item.highlightedHelperText.getValue()
                itemHighlightedHelperTextGetValue = ItemHighlightedHelperText.getValue();
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            if (item != null) {
                // read item.text
                ItemText1 = item.getText();
            }
            // Slot 2 observes item.text, the LiveData the watcher writes to, so typed text also
            // comes back through this path.
            updateLiveDataRegistration(2, ItemText1);


            if (ItemText1 != null) {
                // read item.text.getValue()
                itemTextGetValue = ItemText1.getValue();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            if (item != null) {
                // read item.helperText
                ItemHelperText = item.getHelperText();
            }
            updateLiveDataRegistration(3, ItemHelperText);


            if (ItemHelperText != null) {
                // read item.helperText.getValue()
                itemHelperTextGetValue = ItemHelperText.getValue();
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {
            if (item != null) {
                // read item.enabled
                ItemEnabled = item.getEnabled();
            }
            updateLiveDataRegistration(4, ItemEnabled);


            // A missing enabled LiveData, or one holding null, unboxes to false below, so the
            // field is then disabled.
            if (ItemEnabled != null) {
                // read item.enabled.getValue()
                itemEnabledGetValue = ItemEnabled.getValue();
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.enabled.getValue())
                itemEnabledGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(itemEnabledGetValue);
        }
    }
    // Plain values are applied only under 0x60, so they are not rewritten when only a LiveData
    // changes.
    if ((dirtyFlags & 0x60L) != 0) {

        com.quarolor.android.safe.databinding.textfield.BaseTextFieldBindingAdapter.setOnEditorActionListener(this.mboundView1, itemOnEditorActionListenerGet);
        // safeUnbox has already turned a null endIcon into 0, while maxLength below stays a boxed
        // Integer that may be null.
        com.quarolor.android.safe.databinding.textfield.TextFieldBindingAdapter.setEndIcon(this.mboundView1, itemEndIconGetValueSafeUnbox);
        this.mboundView1.setEndIconContentDescription(itemEndIconContentDescGetValue);
        this.mboundView1.setHiddenSelectionMenuOptions(itemHiddenSelectionMenuOptionsGet);
        this.mboundView1.setHint(itemHintGetValue);
        com.quarolor.android.safe.databinding.textfield.BaseTextFieldBindingAdapter.setImeOptions(this.mboundView1, itemImeOptionsGet);
        this.mboundView1.setInputType(itemInputTypeGet);
        this.mboundView1.setMaxLength(itemMaxLengthGet);
        com.quarolor.android.safe.databinding.textfield.BaseTextFieldBindingAdapter.setMaxLines(this.mboundView1, itemMaxLinesGet);
        this.mboundView1.setPlaceholder(itemPlaceholderGetValue);
        // Runs on every item change or full rebind with whatever flag the item gives; a null item
        // passes false.
        com.quarolor.android.safe.databinding.textfield.BaseTextFieldBindingAdapter.requestFocusAndShowKeyboard(this.mboundView1, itemGetFocusAndShowKeyboardGet);
    }
    // Groups are applied in this order: plain values, enabled, error, helper, highlighted helper,
    // then text, each under the mask used to read it.
    if ((dirtyFlags & 0x70L) != 0) {

        this.mboundView1.setEnabled(itemEnabledGetValueSafeUnbox);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        com.quarolor.android.safe.databinding.textfield.BaseTextFieldBindingAdapter.setError(this.mboundView1, itemErrorTextGetValue);
    }
    if ((dirtyFlags & 0x68L) != 0) {

        com.quarolor.android.safe.databinding.textfield.BaseTextFieldBindingAdapter.setHelperText(this.mboundView1, itemHelperTextGetValue);
    }
    if ((dirtyFlags & 0x62L) != 0) {

        com.quarolor.android.safe.databinding.textfield.BaseTextFieldBindingAdapter.setHighlightedHelperText(this.mboundView1, itemHighlightedHelperTextGetValue);
    }
    if ((dirtyFlags & 0x64L) != 0) {

        // On the first pass this runs before the watcher below is attached.
        com.quarolor.android.safe.databinding.textfield.BaseTextFieldBindingAdapter.setText(this.mboundView1, itemTextGetValue);
    }
    // Only the full-rebind bit installs the watcher, so it is set once per invalidateAll. Because
    // it reads mItem when it fires, it needs no reinstall when the item changes.
    if ((dirtyFlags & 0x40L) != 0) {

        com.quarolor.android.safe.databinding.textfield.BaseTextFieldBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1textfieldTextAttrChanged);
    }
  }
}
