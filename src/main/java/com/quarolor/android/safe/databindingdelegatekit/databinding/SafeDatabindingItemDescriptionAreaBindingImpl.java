/*
 * Pushes a DescriptionAreaItem onto a layout whose only bound view is a DescriptionArea root.
 * setItem stores the item, sets dirty bit 0x1 and requests a rebind. executeBindings then takes
 * and clears the bits under a lock, reads every item property and writes each one to the
 * DescriptionArea. Some go straight to the view; the icon, tint and text style values go through
 * DescriptionAreaBindingAdapter. mDirtyFlags is the shared state, with 0x1 for a new item and 0x2
 * for a full invalidation, and either bit causes the same full rewrite.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.databinding.area.DescriptionAreaBindingAdapter;
import com.quarolor.android.safe.databindingdelegatekit.BR;
import com.quarolor.android.safe.databindingdelegatekit.DescriptionAreaItem;

public class SafeDatabindingItemDescriptionAreaBindingImpl extends SafeDatabindingItemDescriptionAreaBinding {

    /**
     * Null because the layout needs no table of included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Null because no extra views are found by id; the root is the only mapped view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final DescriptionArea mboundView0;
    // processing flag variable
    private long mDirtyFlags = -1L;

    public SafeDatabindingItemDescriptionAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses a one-slot array: only the root is mapped, and it becomes mboundView0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SafeDatabindingItemDescriptionAreaBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // There are no public view fields and no observed fields, so only the root is kept and
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                );
        this.mboundView0 = (DescriptionArea) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues a first pass, so the area gets default values even before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 outright and replaces a pending 0x1, since 0x2 alone already forces a
                // full rewrite.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Still true before the first pass, since the field starts at -1 and the constructor
            // then sets 2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than BR.item returns false and leaves the binding unchanged.
        if (BR.item == variableId) {
            // A value that is not a DescriptionAreaItem makes this cast throw ClassCastException.
            setItem((DescriptionAreaItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable DescriptionAreaItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps an earlier 0x2 pending: 0x2 becomes 0x3, which is still non-zero under
            // the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Either a rebind is scheduled or it runs at once, depending on the base class; in both
        // cases executeBindings sees the new bit.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together under the lock, so a setItem during this pass
            // queues another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once so the whole pass works from one item.
        DescriptionAreaItem item = mItem;
        // Primitive properties default to 0 or false and references to null; the view gets exactly
        // these when item is null.
        int itemTextStyle = 0;
        int itemIconIntValueUnboxed = 0;
        int itemActionIconTintIntValueUnboxed = 0;
        int itemIconTintIntValueUnboxed = 0;
        int itemActionIconIntValueUnboxed = 0;
        View.OnClickListener itemOnActionIconClick = null;
        CharSequence itemButtonText = null;
        View.OnClickListener itemOnButtonClick = null;
        CharSequence itemText = null;
        CharSequence itemActionIconContentDescription = null;
        CharSequence itemSubText = null;
        boolean itemImageMode = false;
        int itemIconSize = 0;
        Integer itemIconTint = null;
        Integer itemIcon = null;
        Integer itemActionIcon = null;
        Integer itemActionIconTint = null;

        // In this block the four Integer properties go through safeUnbox, which turns null into 0,
        // so an item without an icon, action icon or tint passes 0 to the adapter; for example,
        // getIcon() returning null leads to setIcon(view, 0).
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.textStyle
                    itemTextStyle = item.getTextStyle();
                    // read item.icon
                    itemIcon = item.getIcon();
                    // read item.actionIcon
                    itemActionIcon = item.getActionIcon();
                    // read item.actionIconTint
                    itemActionIconTint = item.getActionIconTint();
                    // read item.onActionIconClick
                    itemOnActionIconClick = item.getOnActionIconClick();
                    // read item.buttonText
                    itemButtonText = item.getButtonText();
                    // read item.onButtonClick
                    itemOnButtonClick = item.getOnButtonClick();
                    // read item.text
                    itemText = item.getText();
                    // read item.actionIconContentDescription
                    itemActionIconContentDescription = item.getActionIconContentDescription();
                    // read item.subText
                    itemSubText = item.getSubText();
                    // read item.imageMode
                    itemImageMode = item.isImageMode();
                    // read item.iconSize
                    itemIconSize = item.getIconSize();
                    // read item.iconTint
                    itemIconTint = item.getIconTint();
                }


                // read safeUnbox(item.iconTint)
                itemIconTintIntValueUnboxed = ViewDataBinding.safeUnbox(itemIconTint);
                // read safeUnbox(item.actionIcon)
                itemActionIconIntValueUnboxed = ViewDataBinding.safeUnbox(itemActionIcon);
                // read safeUnbox(item.actionIconTint)
                itemActionIconTintIntValueUnboxed = ViewDataBinding.safeUnbox(itemActionIconTint);
                // read safeUnbox(item.icon)
                itemIconIntValueUnboxed = ViewDataBinding.safeUnbox(itemIcon);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Every setter runs whenever the mask matches, so a previous item's values are
            // overwritten, even with null listeners and text.
            DescriptionAreaBindingAdapter.setActionIcon(this.mboundView0, itemActionIconIntValueUnboxed);
            this.mboundView0.setOnActionIconClickListener(itemOnActionIconClick);
            this.mboundView0.setActionIconContentDescription(itemActionIconContentDescription);
            DescriptionAreaBindingAdapter.setActionIconTint(this.mboundView0, itemActionIconTintIntValueUnboxed);
            this.mboundView0.setOnButtonClickListener(itemOnButtonClick);
            this.mboundView0.setButtonText(itemButtonText);
            DescriptionAreaBindingAdapter.setIcon(this.mboundView0, itemIconIntValueUnboxed);
            this.mboundView0.setIconSize(itemIconSize);
            DescriptionAreaBindingAdapter.setIconTint(this.mboundView0, itemIconTintIntValueUnboxed);
            this.mboundView0.setImageMode(itemImageMode);
            this.mboundView0.setSubText(itemSubText);
            this.mboundView0.setText(itemText);
            // setTextStyle receives the item's raw int, which is 0 when no item is set.
            DescriptionAreaBindingAdapter.setTextStyle(this.mboundView0, itemTextStyle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
