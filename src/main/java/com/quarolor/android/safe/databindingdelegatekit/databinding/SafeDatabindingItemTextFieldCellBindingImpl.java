/*
 * Keeps a TextFieldCell in sync with a TextFieldCellItem in both directions. Setting the item, or
 * a change in one of five observed LiveData fields, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits and pushes only the affected values to
 * the view through TextFieldCellBindingAdapter. Text typed into the cell comes back through an
 * inverse listener that writes it into item.text. The flag word is shared by the setters, the
 * change callbacks and executeBindings, so each access is made under the instance lock.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.cell.TextFieldCell;
import com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter;
import com.quarolor.android.safe.databindingdelegatekit.BR;
import com.quarolor.android.safe.databindingdelegatekit.TextFieldCellItem;

public class SafeDatabindingItemTextFieldCellBindingImpl extends SafeDatabindingItemTextFieldCellBinding {
  /**
   * Both are null because the layout has no included layouts and no extra views with ids, so
   * mapBindings fills only slot 0 with the root view.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final TextFieldCell mboundView0;

  /**
   * Attached to the cell on a full bind. Each time the cell's text changes, it reads mItem at that
   * moment, so it follows later setItem calls without being attached again. If the item or its
   * text LiveData is null, the typed text is dropped.
   */
  private InverseBindingListener mboundView0textfieldTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of item.text
      //         is item.text.setValue(callbackArg_0)
      java.lang.String callbackArg_0 = TextFieldCellBindingAdapter.getTextString(mboundView0);
      // localize variables for thread safety
      // item != null
      boolean itemJavaLangObjectNull = false;
      com.quarolor.android.safe.databindingdelegatekit.TextFieldCellItem item = mItem;
      // item.text
      androidx.lifecycle.MutableLiveData<java.lang.CharSequence> itemText = null;
      // item.text != null
      boolean itemTextJavaLangObjectNull = false;
      itemJavaLangObjectNull = (item) != (null);
      if (itemJavaLangObjectNull) {

        itemText = item.getText();

        itemTextJavaLangObjectNull = (itemText) != (null);
        if (itemTextJavaLangObjectNull) {

          // LiveData.setValue must run on the main thread. When this binding observes item.text,
          // the write comes back through onChangeItemText as flag 0x4, so the next pass calls
          // setText with the same text.
          itemText.setValue(((java.lang.CharSequence) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Bit field of pending work, laid out in the flag mapping at the end of the class. The starting
   * value -1 sets every bit, and the constructor's invalidateAll replaces it with 0x40 before any
   * binding runs.
   */
  private long mDirtyFlags = -1L;

  public SafeDatabindingItemTextFieldCellBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private SafeDatabindingItemTextFieldCellBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The 5 reserves one observer slot per LiveData field: 0 errorText, 1 highlightedHelperText, 2
    // text, 3 helperText, 4 enabled. These numbers must match onFieldChange and the
    // updateLiveDataRegistration calls.
    super(bindingComponent, root, 5
        );
    this.mboundView0 = (com.quarolor.android.safe.cell.TextFieldCell) bindings[0];
    // Clears the layout tag on the cell, and setRootTag then attaches this binding to the root so
    // DataBindingUtil.getBinding can find it from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks a full bind, so the first executeBindings applies every value and installs the text
    // watcher.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, since 0x40 is part of every mask tested in executeBindings and
        // other pending bits would add nothing.
        mDirtyFlags = 0x40L;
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
    // This layout has only the item variable. Any other id returns false, which lets the caller
    // tell that the variable was not applied.
    if (BR.item == variableId) {
      setItem((com.quarolor.android.safe.databindingdelegatekit.TextFieldCellItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable TextFieldCellItem Item) {
    // The field is written outside the lock; only the flag update is synchronized. Flag 0x20 makes
    // the next pass reread every item property and re-register all five LiveData observers. It
    // does not reinstall the text watcher, which only 0x40 triggers.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration, so the switch maps each slot
    // back to its field. An unknown slot returns false and marks nothing.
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
    // Only a whole-object change (BR._all) counts, because a LiveData has no per-property ids, and
    // returning true signals that a rebind is needed. The other four handlers follow the same
    // pattern, each with its own bit.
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
      // Taking and clearing the flags under the lock means a change that arrives during this pass
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer itemEndIcon = null;
    int itemInputType = 0;
    java.lang.Boolean itemEnabledGetValue = null;
    java.lang.CharSequence itemPlaceholder = null;
    int itemImeOptions = 0;
    androidx.lifecycle.LiveData<java.lang.CharSequence> itemErrorText = null;
    java.lang.Integer itemMaxLength = null;
    boolean itemGetFocusAndShowKeyboard = false;
    java.lang.CharSequence itemEndIconContentDesc = null;
    androidx.lifecycle.LiveData<java.lang.CharSequence> itemHighlightedHelperText = null;
    java.lang.CharSequence itemHint = null;
    java.lang.CharSequence itemErrorText2Value = null;
    java.lang.CharSequence itemHelperTextValue = null;
    java.lang.CharSequence itemHighlightedHelperTextValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.CharSequence> itemText2 = null;
    int itemHiddenSelectionMenuOptions = 0;
    int itemEndIcon2 = 0;
    java.lang.CharSequence itemText = null;
    int itemMaxLines = 0;
    androidx.lifecycle.LiveData<java.lang.CharSequence> itemHelperText = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> itemEnabled = null;
    int itemMarginStart = 0;
    android.widget.TextView.OnEditorActionListener itemOnEditorActionListener = null;
    int itemMarginBottom = 0;
    // Read once, so every value in this pass comes from the same item even if setItem runs
    // meanwhile.
    com.quarolor.android.safe.databindingdelegatekit.TextFieldCellItem item = mItem;
    boolean itemEnabledJavaLangBooleanBoolean = false;

    // 0x7f covers all seven flags, so this block runs on any pass that has pending work.
    if ((dirtyFlags & 0x7fL) != 0) {

        // item != null
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        // With a null item, every local keeps its default. The LiveData references stay null, so
        // their observers are dropped below, and text and hint are null. safeUnbox turns the
        // missing enabled value and end icon into false and 0.
        if (itemJavaLangObjectNull) {

            // Each mask is the field's own bit plus 0x20 (item) and 0x40 (all). For example, an
            // errorText emission sets 0x1: 0x1 & 0x61 is nonzero while 0x1 & 0x60 is zero, so only
            // errorText is reread and set on the view.
            if ((dirtyFlags & 0x61L) != 0) {
                // read item.errorText
                itemErrorText = item.getErrorText();
            }
            // These plain properties are read only when the item itself changes or everything is
            // invalidated. A change to one of them on the same item object is not seen until
            // setItem or invalidateAll runs again.
            if ((dirtyFlags & 0x60L) != 0) {
                // read item.imeOptions
                itemImeOptions = item.getImeOptions();
                // read item.endIcon
                itemEndIcon = item.getEndIcon();
                // read item.hint
                itemHint = item.getHint();
                // read item.getFocusAndShowKeyboard
                itemGetFocusAndShowKeyboard = item.getGetFocusAndShowKeyboard();
                // read item.onEditorActionListener
                itemOnEditorActionListener = item.getOnEditorActionListener();
                // read item.hiddenSelectionMenuOptions
                itemHiddenSelectionMenuOptions = item.getHiddenSelectionMenuOptions();
                // read item.inputType
                itemInputType = item.getInputType();
                // read item.maxLength
                itemMaxLength = item.getMaxLength();
                // read item.endIconContentDesc
                itemEndIconContentDesc = item.getEndIconContentDesc();
                // read item.marginBottom
                itemMarginBottom = item.getMarginBottom();
                // read item.placeholder
                itemPlaceholder = item.getPlaceholder();
                // read item.marginStart
                itemMarginStart = item.getMarginStart();
                // read item.maxLines
                itemMaxLines = item.getMaxLines();
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // read item.highlightedHelperText
                itemHighlightedHelperText = item.getHighlightedHelperText();
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read item.text
                itemText2 = item.getText();
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // read item.helperText
                itemHelperText = item.getHelperText();
            }
            if ((dirtyFlags & 0x70L) != 0) {
                // read item.enabled
                itemEnabled = item.getEnabled();
            }
        }

        if ((dirtyFlags & 0x61L) != 0) {

            // Points the slot 0 observer at the current errorText LiveData and releases any
            // earlier one, so emissions from a replaced item no longer mark this binding dirty.
            updateLiveDataRegistration(0, itemErrorText);

            if (itemErrorText != null) {
                // read item.errorText.getValue()
                itemErrorText2Value = itemErrorText.getValue();
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // read safeUnbox(item.endIcon)
            itemEndIcon2 = androidx.databinding.ViewDataBinding.safeUnbox(itemEndIcon);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            updateLiveDataRegistration(1, itemHighlightedHelperText);

            if (itemHighlightedHelperText != null) {
                // read item.highlightedHelperText.getValue()
                itemHighlightedHelperTextValue = itemHighlightedHelperText.getValue();
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {

            updateLiveDataRegistration(2, itemText2);

            if (itemText2 != null) {
                // read item.text.getValue()
                itemText = itemText2.getValue();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {

            updateLiveDataRegistration(3, itemHelperText);

            if (itemHelperText != null) {
                // read item.helperText.getValue()
                itemHelperTextValue = itemHelperText.getValue();
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            updateLiveDataRegistration(4, itemEnabled);

            // A null LiveData and a null value both unbox to false, so the cell is disabled while
            // enabled is unknown.
            if (itemEnabled != null) {
                // read item.enabled.getValue()
                itemEnabledGetValue = itemEnabled.getValue();
            }

            // read safeUnbox(item.enabled.getValue())
            itemEnabledJavaLangBooleanBoolean = androidx.databinding.ViewDataBinding.safeUnbox(itemEnabledGetValue);
        }
    }
    // Applies all the non-observed properties in one group whenever 0x20 or 0x40 is set, and
    // passes the end icon as the int unboxed above.
    if ((dirtyFlags & 0x60L) != 0) {
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.requestFocusAndShowKeyboard(this.mboundView0, itemGetFocusAndShowKeyboard);
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setTextFieldMarginBottom(this.mboundView0, itemMarginBottom);
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setTextFieldMarginStart(this.mboundView0, itemMarginStart);
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setOnEditorActionListener(this.mboundView0, itemOnEditorActionListener);
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setEndIcon(this.mboundView0, itemEndIcon2);
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setEndIconContentDescription(this.mboundView0, itemEndIconContentDesc);
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setHiddenSelectionMenuOptions(this.mboundView0, itemHiddenSelectionMenuOptions);
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setHint(this.mboundView0, itemHint);
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setImeOptions(this.mboundView0, itemImeOptions);
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setInputType(this.mboundView0, itemInputType);
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setMaxLength(this.mboundView0, itemMaxLength);
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setMaxLines(this.mboundView0, itemMaxLines);
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setPlaceholder(this.mboundView0, itemPlaceholder);
    }
    // Each observed field is pushed only when its own bit, the item bit or the full bit is set,
    // using the value unwrapped from its LiveData earlier in this pass.
    if ((dirtyFlags & 0x70L) != 0) {
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setEnabled(this.mboundView0, itemEnabledJavaLangBooleanBoolean);
    }
    if ((dirtyFlags & 0x61L) != 0) {
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setError(this.mboundView0, itemErrorText2Value);
    }
    if ((dirtyFlags & 0x68L) != 0) {
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setHelperText(this.mboundView0, itemHelperTextValue);
    }
    if ((dirtyFlags & 0x62L) != 0) {
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setHighlightedHelperText(this.mboundView0, itemHighlightedHelperTextValue);
    }
    if ((dirtyFlags & 0x64L) != 0) {
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setText(this.mboundView0, itemText);
    }
    // Only flag 0x40 attaches the watcher, so it is installed by the constructor and again only on
    // later invalidateAll calls, never by setItem alone. The three text callbacks are passed as
    // null, leaving only the inverse listener.
    if ((dirtyFlags & 0x40L) != 0) {
        com.quarolor.android.safe.databinding.cell.TextFieldCellBindingAdapter.setTextWatcher(this.mboundView0, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView0textfieldTextAttrChanged);
    }
  }
  /* flag mapping
  flag 0 (0x1L): item.errorText
  flag 1 (0x2L): item.highlightedHelperText
  flag 2 (0x4L): item.text
  flag 3 (0x8L): item.helperText
  flag 4 (0x10L): item.enabled
  flag 5 (0x20L): item
  flag 6 (0x40L): invalidate all
  flag mapping end*/
}
