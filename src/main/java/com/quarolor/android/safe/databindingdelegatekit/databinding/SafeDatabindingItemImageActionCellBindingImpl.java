/*
 * Binds an ImageActionCellItem onto a single ImageActionCell, which is the layout's root view.
 * Setting an item stores it, sets a dirty bit and asks for a rebind. executeBindings later takes a
 * snapshot of the dirty bits and clears them under the object lock. It then reads every property
 * of the item, resolves the Text, Color and Icon wrappers against the root view's Context, and
 * pushes the results into the cell through its setters and static binding adapters. No observable
 * fields are registered, so only a new item or invalidateAll causes a refresh.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarolor.android.safe.databindingdelegatekit.BR;

public class SafeDatabindingItemImageActionCellBindingImpl extends SafeDatabindingItemImageActionCellBinding  {

    /**
     * Both tables stay null because the layout has no included layouts and no extra id-bearing
     * views, so mapBindings needs no lookup data beyond the root.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SafeDatabindingItemImageActionCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 makes mapBindings return a one-slot array, and slot 0 holds the root
        // ImageActionCell that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SafeDatabindingItemImageActionCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.quarolor.android.safe.cell.ImageActionCell) bindings[0]
            );
        // The layout tag on the cell is cleared once the views are mapped, and setRootTag then
        // ties this binding to the root view so it can be looked up from that view.
        this.imageActionCell.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes every cell property,
        // even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the full-invalidation bit. Assigning rather than OR-ing drops other
                // bits, but both blocks in executeBindings test 0x3L, so either bit causes the
                // same full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted. Any other id returns false without touching state, and a value
        // of the wrong type for BR.item fails at the cast.
        if (BR.item == variableId) {
            setItem((com.quarolor.android.safe.databindingdelegatekit.ImageActionCellItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.quarolor.android.safe.databindingdelegatekit.ImageActionCellItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The field is written before the lock is taken, but the dirty bit is set under it so
            // executeBindings sees the bit and the new item together.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding that item changed, and requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There is nothing to observe, so field-change callbacks never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed inside one lock. A setItem that runs during the pass
            // therefore sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/method values
        com.quarolor.android.safe.databindingdelegatekit.ImageActionCellItem item = mItem;
        java.lang.CharSequence itemButtonTextGetText = null;
        boolean itemButtonEnabled = false;
        android.content.res.ColorStateList itemIconTintGetColor = null;
        android.view.View.OnClickListener itemButtonOnClick = null;
        java.util.Collection<com.quarolor.android.safe.databinding.cell.RoundImageActionButton> itemActionButtons = null;
        android.view.View.OnClickListener itemOnClick = null;
        com.quarolor.android.safe.databinding.Text itemButtonText = null;
        java.lang.CharSequence itemTextGetText = null;
        java.lang.CharSequence itemSubTextGetText = null;
        boolean itemShowRightImageLoading = false;
        com.quarolor.android.safe.databinding.Icon itemRightImage = null;
        com.quarolor.android.safe.databinding.Color itemIconTint = null;
        com.quarolor.android.safe.databinding.Text itemSubText = null;
        com.quarolor.android.safe.databinding.Text itemText = null;
        boolean itemShowRightImageError = false;
        android.graphics.drawable.Drawable itemRightImageGetIconGetContext1 = null;
        com.quarolor.android.safe.databinding.badge.AbsBadge itemBadge = null;
        android.graphics.drawable.Drawable itemIconGetIconGetContext1 = null;
        com.quarolor.android.safe.databinding.Color itemButtonTextColor = null;
        com.quarolor.android.safe.databinding.Icon itemIcon = null;
        android.content.res.ColorStateList itemButtonTextColorGetColor = null;
        android.graphics.drawable.Drawable itemImageGetIconGetContext1 = null;
        com.quarolor.android.safe.databinding.Icon itemImage = null;

        // 0x3L covers the item bit and the invalidation bit. Either one re-reads every property;
        // nothing is refreshed selectively.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every local keeps its default (null references, false
                // booleans), so the cell is cleared. For example, setButtonEnabled receives false.
                if (item != null) {
                    // read item.buttonText
                    itemButtonText = item.getButtonText();
                    // read item.buttonEnabled
                    itemButtonEnabled = item.getButtonEnabled();
                    // read item.iconTint
                    itemIconTint = item.getIconTint();
                    // read item.buttonOnClick
                    itemButtonOnClick = item.getButtonOnClick();
                    // read item.actionButtons
                    itemActionButtons = item.getActionButtons();
                    // read item.onClick
                    itemOnClick = item.getOnClick();
                    // read item.text
                    itemText = item.getText();
                    // read item.subText
                    itemSubText = item.getSubText();
                    // read item.showRightImageLoading
                    itemShowRightImageLoading = item.getShowRightImageLoading();
                    // read item.rightImage
                    itemRightImage = item.getRightImage();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.showRightImageError
                    itemShowRightImageError = item.getShowRightImageError();
                    // read item.badge
                    itemBadge = item.getBadge();
                    // read item.icon
                    itemIcon = item.getIcon();
                    // read item.buttonTextColor
                    itemButtonTextColor = item.getButtonTextColor();
                }


                // Each wrapper is resolved with the root view's Context; a null wrapper leaves the
                // resolved CharSequence, ColorStateList or Drawable null.
                if (itemButtonText != null) {
                    // read item.buttonText.getText(getRoot().getContext())
                    itemButtonTextGetText = itemButtonText.getText(getRoot().getContext());
                }
                if (itemIconTint != null) {
                    // read item.iconTint.getColor(getRoot().getContext())
                    itemIconTintGetColor = itemIconTint.getColor(getRoot().getContext());
                }
                if (itemText != null) {
                    // read item.text.getText(getRoot().getContext())
                    itemTextGetText = itemText.getText(getRoot().getContext());
                }
                if (itemSubText != null) {
                    // read item.subText.getText(getRoot().getContext())
                    itemSubTextGetText = itemSubText.getText(getRoot().getContext());
                }
                if (itemRightImage != null) {
                    // read item.rightImage.getIcon(getRoot().getContext())
                    itemRightImageGetIconGetContext1 = itemRightImage.getIcon(getRoot().getContext());
                }
                if (itemImage != null) {
                    // read item.image.getIcon(getRoot().getContext())
                    itemImageGetIconGetContext1 = itemImage.getIcon(getRoot().getContext());
                }
                if (itemIcon != null) {
                    // read item.icon.getIcon(getRoot().getContext())
                    itemIconGetIconGetContext1 = itemIcon.getIcon(getRoot().getContext());
                }
                if (itemButtonTextColor != null) {
                    // read item.buttonTextColor.getColor(getRoot().getContext())
                    itemButtonTextColorGetColor = itemButtonTextColor.getColor(getRoot().getContext());
                }
        }
        // Uses the same mask as the read block, so every view property is rewritten whenever any
        // bit was dirty.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageActionCell.setOnClickListener(itemOnClick);
            // Action buttons, badge, button text color and the right-image error and loading
            // states go through static adapters rather than cell setters.
            com.quarolor.android.safe.databinding.cell.ImageActionCellBindingAdapter.actionButtons(this.imageActionCell, itemActionButtons);
            com.quarolor.android.safe.databinding.badge.BadgeBindingAdapter.setBadge(this.imageActionCell, itemBadge);
            this.imageActionCell.setButtonEnabled(itemButtonEnabled);
            this.imageActionCell.setButtonOnClickListener(itemButtonOnClick);
            this.imageActionCell.setButtonText(itemButtonTextGetText);
            com.quarolor.android.safe.databinding.cell.ImageActionCellBindingAdapter.setButtonTextColor(this.imageActionCell, itemButtonTextColorGetColor);
            this.imageActionCell.setIcon(itemIconGetIconGetContext1);
            this.imageActionCell.setIconTint(itemIconTintGetColor);
            this.imageActionCell.setImage(itemImageGetIconGetContext1);
            this.imageActionCell.setRightImage(itemRightImageGetIconGetContext1);
            com.quarolor.android.safe.databinding.cell.ImageActionCellBindingAdapter.showRightImageError(this.imageActionCell, itemShowRightImageError);
            com.quarolor.android.safe.databinding.cell.ImageActionCellBindingAdapter.showRightImageLoading(this.imageActionCell, itemShowRightImageLoading);
            this.imageActionCell.setSubText(itemSubTextGetText);
            this.imageActionCell.setText(itemTextGetText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
