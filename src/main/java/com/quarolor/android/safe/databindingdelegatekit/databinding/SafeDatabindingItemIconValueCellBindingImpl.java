/*
 * Binds an IconValueCellItem two ways to the IconValueCell at this layout's root. Going forward,
 * executeBindings reads the item's properties, resolves Text, Icon and Color values against the
 * root Context, and pushes them into the cell through setters and static binding adapters. The
 * item's checked MutableLiveData is watched as local field 0, so a change to it rebinds only the
 * checked state. Going back, an inverse listener installed on full invalidation copies the cell's
 * isChecked into item.checked. Dirty bits are 0x1 for checked changed, 0x2 for item replaced and
 * 0x4 for full invalidation, and they are always accessed under synchronized(this).
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.quarolor.android.safe.databindingdelegatekit.BR;
import com.quarolor.android.safe.databindingdelegatekit.IconValueCellItem;

public class SafeDatabindingItemIconValueCellBindingImpl extends SafeDatabindingItemIconValueCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no includes and no id-only views, so the cell is
        // found by its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final com.quarolor.android.safe.cell.IconValueCell mboundView0;
    /**
     * Reads mItem at the moment the change fires rather than capturing an item. It therefore keeps
     * working after setItem replaces the item without being reinstalled.
     */
    private InverseBindingListener mboundView0cellCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.checked: writes the cell's checked state back to item.checked
            boolean cellCheckedValue = ((boolean) mboundView0.isChecked());
            // item
            com.quarolor.android.safe.databindingdelegatekit.IconValueCellItem item = mItem;
            // item.checked != null
            boolean itemCheckedJavaLangObjectNull = false;
            // item.checked
            MutableLiveData<Boolean> itemChecked = null;
            // item != null
            boolean itemJavaLangObjectNull = false;



            // If either the item or its checked LiveData is null, the cell's new state is simply
            // not written anywhere.
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemChecked = item.getChecked();

                itemCheckedJavaLangObjectNull = (itemChecked) != (null);
                if (itemCheckedJavaLangObjectNull) {




                    // setValue requires the main thread, so this listener must be invoked from the
                    // UI thread.
                    itemChecked.setValue(((boolean) (cellCheckedValue)));
                }
            }
        }
    };
    /**
     * Every bit is set until the constructor's invalidateAll assigns 0x4.
     */
    private long mDirtyFlags = -1L;

    public SafeDatabindingItemIconValueCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SafeDatabindingItemIconValueCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0, which executeBindings fills with item.checked.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (com.quarolor.android.safe.cell.IconValueCell) bindings[0];
        // Clears the tag that mapBindings used to find the cell, before setRootTag records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any other bits without losing work, because 0x4 passes
                // the 0x6, 0x7 and 0x4 guards in executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((IconValueCellItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable IconValueCellItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread every item property and reregister the checked
            // LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the one filled by updateLiveDataRegistration(0, itemChecked).
            case 0 :
                return onChangeItemChecked((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemChecked(MutableLiveData<Boolean> ItemChecked, int fieldId) {
        // Only a whole-value change (BR._all) sets a bit. Any other field id returns false, so no
        // rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together, so changes that arrive during binding start a
        // new pass rather than vanishing.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (0, false, null) are what the cell receives when the item or a property
        // is null.
        int itemGetIconSize = 0;
        android.view.View.OnClickListener itemOnClick = null;
        com.quarolor.android.safe.databinding.badge.AbsBadge itemGetBadge = null;
        android.view.View.OnClickListener itemGetButtonOnClick = null;
        boolean itemGetCheckable = false;
        java.lang.CharSequence itemSubTextGetText = null;
        MutableLiveData<Boolean> itemChecked = null;
        com.quarolor.android.safe.databinding.badge.AbsBadge itemGetMainBadge = null;
        boolean itemGetButtonDisabledClickable = false;
        java.lang.CharSequence itemGetButtonTextGetText = null;
        boolean itemGetValueAutoSizeEnabled = false;
        com.quarolor.android.safe.databinding.Icon itemGetIcon = null;
        android.content.res.ColorStateList itemGetValueTextColorGetColor = null;
        java.lang.CharSequence itemGetTextGetText = null;
        android.content.res.ColorStateList itemSubTextColorGetColor = null;
        android.graphics.drawable.Drawable itemGetIconGetIcon = null;
        boolean itemGetButtonEnabled = false;
        android.content.res.ColorStateList itemGetTextColorGetColor = null;
        android.content.res.ColorStateList itemGetButtonTextColorGetColor = null;
        android.content.res.ColorStateList itemGetIconTintGetColor = null;
        java.lang.CharSequence itemGetValueTextGetText = null;
        com.quarolor.android.safe.databinding.Color itemGetValueTextColor = null;
        com.quarolor.android.safe.cell.SafeCheckable.CheckMode itemGetCheckMode = null;
        com.quarolor.android.safe.databinding.Color itemSubTextColor = null;
        java.lang.Integer itemId = null;
        com.quarolor.android.safe.databinding.Text itemGetButtonText = null;
        com.quarolor.android.safe.databinding.Text itemGetText = null;
        com.quarolor.android.safe.databinding.Text itemSubText = null;
        com.quarolor.android.safe.databinding.Color itemGetTextColor = null;
        com.quarolor.android.safe.databinding.Text itemGetValueText = null;
        boolean androidxDataBindingViewDataBindingSafeUnboxCellChecked = false;
        com.quarolor.android.safe.databindingdelegatekit.IconValueCellItem item = mItem;
        com.quarolor.android.safe.databinding.Color itemGetButtonTextColor = null;
        com.quarolor.android.safe.databinding.Color itemIconTint = null;
        java.lang.Boolean itemCheckedGetValue = null;


        // 0x7 means any change. Even a bit-0x1-only pass enters here to refresh the checked value.
        if ((dirtyFlags & 0x7L) != 0) {


            // Skipped when only checked changed (flags 0x1). The locals then stay at their
            // defaults, which is harmless because their setters below use the same 0x6 guard.
            if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.iconSize
                    itemGetIconSize = item.getIconSize();
                    // read item.onClick
                    itemOnClick = item.getOnClick();
                    // read item.badge
                    itemGetBadge = item.getBadge();
                    // read item.checkMode
                    itemGetCheckMode = item.getCheckMode();
                    // read item.buttonOnClick
                    itemGetButtonOnClick = item.getButtonOnClick();
                    // read item.checkable
                    itemGetCheckable = item.getCheckable();
                    // read item.subText
                    itemSubText = item.getSubText();
                    // read item.mainBadge
                    itemGetMainBadge = item.getMainBadge();
                    // read item.buttonDisabledClickable
                    itemGetButtonDisabledClickable = item.getButtonDisabledClickable();
                    // read item.buttonText
                    itemGetButtonText = item.getButtonText();
                    // read item.valueAutoSizeEnabled
                    itemGetValueAutoSizeEnabled = item.getValueAutoSizeEnabled();
                    // read item.icon
                    itemGetIcon = item.getIcon();
                    // read item.text
                    itemGetText = item.getText();
                    // read item.subTextColor
                    itemSubTextColor = item.getSubTextColor();
                    // read item.textColor
                    itemGetTextColor = item.getTextColor();
                    // read item.valueText
                    itemGetValueText = item.getValueText();
                    // read item.valueTextColor
                    itemGetValueTextColor = item.getValueTextColor();
                    // read item.iconTint
                    itemIconTint = item.getIconTint();
                    // read item.buttonEnabled
                    itemGetButtonEnabled = item.getButtonEnabled();
                    // read item.buttonTextColor
                    itemGetButtonTextColor = item.getButtonTextColor();
                    // read item.id
                    itemId = item.getId();
                }


                // Each wrapper is resolved only when present, so missing colors and texts reach
                // the cell as null.
                if (itemGetValueTextColor != null) {
                    // read item.valueTextColor.getColor(getRoot().getContext())
                    itemGetValueTextColorGetColor = itemGetValueTextColor.getColor(getRoot().getContext());
                }
                if (itemSubText != null) {
                    // read item.subText.getText(getRoot().getContext())
                    itemSubTextGetText = itemSubText.getText(getRoot().getContext());
                }
                if (itemGetButtonText != null) {
                    // read item.buttonText.getText(getRoot().getContext())
                    itemGetButtonTextGetText = itemGetButtonText.getText(getRoot().getContext());
                }
                if (itemGetText != null) {
                    // read item.text.getText(getRoot().getContext())
                    itemGetTextGetText = itemGetText.getText(getRoot().getContext());
                }
                if (itemGetIcon != null) {
                    // read item.icon.getIcon(getRoot().getContext())
                    itemGetIconGetIcon = itemGetIcon.getIcon(getRoot().getContext());
                }
                if (itemGetTextColor != null) {
                    // read item.textColor.getColor(getRoot().getContext())
                    itemGetTextColorGetColor = itemGetTextColor.getColor(getRoot().getContext());
                }
                if (itemGetButtonTextColor != null) {
                    // read item.buttonTextColor.getColor(getRoot().getContext())
                    itemGetButtonTextColorGetColor = itemGetButtonTextColor.getColor(getRoot().getContext());
                }
                if (itemIconTint != null) {
                    // read item.iconTint.getColor(getRoot().getContext())
                    itemGetIconTintGetColor = itemIconTint.getColor(getRoot().getContext());
                }
                if (itemSubTextColor != null) {
                    // read item.subTextColor.getColor(getRoot().getContext())
                    itemSubTextColorGetColor = itemSubTextColor.getColor(getRoot().getContext());
                }
                if (itemGetValueText != null) {
                    // read item.valueText.getText(getRoot().getContext())
                    itemGetValueTextGetText = itemGetValueText.getText(getRoot().getContext());
                }
            }

                // item.checked is read on every pass, including item swaps, so slot 0 always
                // follows the current item.
                if (item != null) {
                    // read item.checked
                    itemChecked = item.getChecked();
                }
                // Moves the slot-0 observation to the current item's checked LiveData. Later
                // setValue calls then arrive through onFieldChange as bit 0x1.
                updateLiveDataRegistration(0, itemChecked);

                // If there is no item, no LiveData or no value yet, itemCheckedGetValue stays
                // null. safeUnbox then gives false, so the cell shows as unchecked.
                if (itemChecked != null) {
                    // read item.checked.getValue()
                    itemCheckedGetValue = itemChecked.getValue();
                }

                // read safeUnbox(item.checked.getValue())
                androidxDataBindingViewDataBindingSafeUnboxCellChecked = ViewDataBinding.safeUnbox(itemCheckedGetValue);
        }
        // Applied when the item was replaced or everything was invalidated, never for a
        // checked-only change.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(itemOnClick);
            // Badge, check mode, colors, main badge and id go through static binding adapters
            // rather than cell setters.
            com.quarolor.android.safe.databinding.badge.BadgeBindingAdapter.setBadge(this.mboundView0, itemGetBadge);
            this.mboundView0.setButtonDisabledClickable(itemGetButtonDisabledClickable);
            this.mboundView0.setButtonEnabled(itemGetButtonEnabled);
            this.mboundView0.setButtonOnClickListener(itemGetButtonOnClick);
            this.mboundView0.setButtonText(itemGetButtonTextGetText);
            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setCheckMode(this.mboundView0, itemGetCheckMode);
            this.mboundView0.setCheckable(itemGetCheckable);
            this.mboundView0.setIcon(itemGetIconGetIcon);
            this.mboundView0.setIconTint(itemGetIconTintGetColor);
            this.mboundView0.setIconSize(itemGetIconSize);
            com.quarolor.android.safe.databinding.cell.IconValueCellBindingAdapter.setMainBadge(this.mboundView0, itemGetMainBadge);
            this.mboundView0.setSubText(itemSubTextGetText);
            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setSubTextColor(this.mboundView0, itemSubTextColorGetColor);
            this.mboundView0.setText(itemGetTextGetText);
            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setTextColor(this.mboundView0, itemGetTextColorGetColor);
            this.mboundView0.setAutoSizeEnabled(itemGetValueAutoSizeEnabled);
            this.mboundView0.setValueText(itemGetValueTextGetText);
            com.quarolor.android.safe.databinding.cell.IconValueCellBindingAdapter.setValueTextColor(this.mboundView0, itemGetValueTextColorGetColor);
            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setButtonTextColor(this.mboundView0, itemGetButtonTextColorGetColor);
            // itemId is an Integer and stays null when the item is null.
            com.quarolor.android.safe.databinding.view.ViewDataBindingAdapter.setId(this.mboundView0, itemId);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The checked state is pushed on every pass, so the flags 0x1 for a LiveData change
            // and 0x2 for an item swap both update it.
            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setChecked(this.mboundView0, androidxDataBindingViewDataBindingSafeUnboxCellChecked);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The inverse listener is attached only under 0x4. In practice that means constructor
            // time and later invalidateAll calls, not every setItem.
            com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter.setListener(this.mboundView0, mboundView0cellCheckedAttrChanged);
        }
    }
}
