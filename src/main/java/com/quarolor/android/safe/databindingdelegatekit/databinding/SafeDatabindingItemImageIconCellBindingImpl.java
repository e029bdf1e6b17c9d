/*
 * Binds an ImageIconCellItem onto the root ImageIconCell, with the checked state bound both ways.
 * Three dirty bits are shared state: 0x1 means the item.checked LiveData changed, 0x2 means the
 * item was replaced, and 0x4 means a full invalidation. executeBindings re-reads and applies the
 * item's other properties only for 0x2 or 0x4. It re-reads item.checked and calls setChecked for
 * any bit, and it installs the inverse listener only for 0x4. That listener writes the cell's
 * state into item.checked, and the LiveData observer in slot 0 reports the change back through
 * onFieldChange, which sets 0x1.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.quarolor.android.safe.databindingdelegatekit.BR;

public class SafeDatabindingItemImageIconCellBindingImpl extends SafeDatabindingItemImageIconCellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables stay null because the layout has no included layouts or extra id-bearing
        // views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SafeDatabindingItemImageIconCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SafeDatabindingItemImageIconCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0, which holds the item.checked LiveData that
        // executeBindings registers through updateLiveDataRegistration(0, ...).
        super(bindingComponent, root, 1
            , (com.quarolor.android.safe.cell.ImageIconCell) bindings[0]
            );
        // Clears the layout tag on the cell, then ties the binding to the root view before the
        // first invalidation.
        this.imageIconCell.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L passes every mask in executeBindings (0x7, 0x6, 0x4), so the pass after
                // this also attaches the checked-change listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so a binding reports pending work until its first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is handled; any other id returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((com.quarolor.android.safe.databindingdelegatekit.ImageIconCellItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.quarolor.android.safe.databindingdelegatekit.ImageIconCellItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x2L re-reads and reapplies every item property and also switches the checked
            // LiveData registration to the new item's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, and it is the item.checked LiveData registered in
        // executeBindings; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItemChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemChecked, int fieldId) {
        // Only the all-properties id marks 0x1. Returning true lets the base class request a
        // rebind, which then runs just the checked part of executeBindings.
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
        synchronized(this) {
            // The bits are copied and zeroed in one lock, so a change that arrives mid-pass sets
            // new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarolor.android.safe.databindingdelegatekit.ImageIconCellItem item = mItem;
        // Defaults to false, so a missing item, LiveData or value shows the cell unchecked.
        boolean itemCheckedGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> itemChecked = null;
        android.view.View.OnClickListener itemOnRightIconClick = null;
        com.quarolor.android.safe.databinding.Color itemTextColor = null;
        java.util.List<com.quarolor.android.safe.databinding.badge.Badge> itemTags = null;
        com.quarolor.android.safe.databinding.Text itemBottomText = null;
        com.quarolor.android.safe.databinding.Color itemImageTint = null;
        com.quarolor.android.safe.databinding.Color itemSubTextColor = null;
        java.lang.Boolean itemShowImageLoading = null;
        com.quarolor.android.safe.shape.ImageShapeAppearance itemShapeAppearance = null;
        com.quarolor.android.safe.databinding.Text itemValueText = null;
        android.view.View.OnClickListener itemOnAdditionalRightIconClick = null;
        android.widget.ImageView.ScaleType itemScaleType = null;
        com.quarolor.android.safe.databinding.Icon itemImage = null;
        com.quarolor.android.safe.databinding.Text itemRightIconContentDescription = null;
        com.quarolor.android.safe.databinding.Color itemBottomTextColor = null;
        com.quarolor.android.safe.databinding.Icon itemAdditionalRightIcon = null;
        com.quarolor.android.safe.cell.SafeCheckable.CheckMode itemCheckMode = null;
        com.quarolor.android.safe.databinding.Text itemAdditionalRightIconContentDescription = null;
        com.quarolor.android.safe.databinding.Icon itemRightIcon = null;
        int itemIconSize = 0;
        android.view.View.OnClickListener itemOnClick = null;
        com.quarolor.android.safe.databinding.Text itemText = null;
        com.quarolor.android.safe.databinding.Text itemSubText = null;
        com.quarolor.android.safe.databinding.Color itemValueTextColor = null;
        com.quarolor.android.safe.databinding.Color itemRightIconTint = null;
        com.quarolor.android.safe.databinding.Color itemAdditionalRightIconTint = null;
        com.quarolor.android.safe.databinding.badge.AbsBadge itemBadge = null;
        boolean itemCheckable = false;
        android.content.res.ColorStateList itemTextColorGetColor = null;
        java.lang.CharSequence itemBottomTextGetText = null;
        android.content.res.ColorStateList itemImageTintGetColor = null;
        android.content.res.ColorStateList itemSubTextColorGetColor = null;
        java.lang.CharSequence itemValueTextGetText = null;
        android.graphics.drawable.Drawable itemImageGetIconGetContext = null;
        java.lang.CharSequence itemRightIconContentDescriptionGetText = null;
        android.content.res.ColorStateList itemBottomTextColorGetColor = null;
        android.graphics.drawable.Drawable itemAdditionalRightIconGetIconGetContext = null;
        java.lang.CharSequence itemAdditionalRightIconContentDescriptionGetText = null;
        android.graphics.drawable.Drawable itemRightIconGetIconGetContext = null;
        java.lang.CharSequence itemTextGetText = null;
        java.lang.CharSequence itemSubTextGetText = null;
        android.content.res.ColorStateList itemValueTextColorGetColor = null;
        android.content.res.ColorStateList itemRightIconTintGetColor = null;
        android.content.res.ColorStateList itemAdditionalRightIconTintGetColor = null;

        // True for any dirty bit, so item.checked is read and re-registered on every pass.
        if ((dirtyFlags & 0x7L) != 0) {

            // Skipped when only 0x1 is set. For example, with dirtyFlags 0x1 the other locals stay
            // at their defaults, but the apply block below uses the same 0x6 mask, so those
            // defaults are never pushed to the cell.
            if ((dirtyFlags & 0x6L) != 0) {

                // With a null item the locals keep defaults: iconSize 0, checkable false, and the
                // boxed showImageLoading stays null and reaches its adapter as null.
                if (item != null) {
                    // read item.onRightIconClick
                    itemOnRightIconClick = item.getOnRightIconClick();
                    // read item.textColor
                    itemTextColor = item.getTextColor();
                    // read item.tags
                    itemTags = item.getTags();
                    // read item.bottomText
                    itemBottomText = item.getBottomText();
                    // read item.imageTint
                    itemImageTint = item.getImageTint();
                    // read item.subTextColor
                    itemSubTextColor = item.getSubTextColor();
                    // read item.showImageLoading
                    itemShowImageLoading = item.getShowImageLoading();
                    // read item.shapeAppearance
                    itemShapeAppearance = item.getShapeAppearance();
                    // read item.valueText
                    itemValueText = item.getValueText();
                    // read item.onAdditionalRightIconClick
                    itemOnAdditionalRightIconClick = item.getOnAdditionalRightIconClick();
                    // read item.scaleType
                    itemScaleType = item.getScaleType();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.rightIconContentDescription
                    itemRightIconContentDescription = item.getRightIconContentDescription();
                    // read item.bottomTextColor
                    itemBottomTextColor = item.getBottomTextColor();
                    // read item.additionalRightIcon
                    itemAdditionalRightIcon = item.getAdditionalRightIcon();
                    // read item.checkMode
                    itemCheckMode = item.getCheckMode();
                    // read item.additionalRightIconContentDescription
                    itemAdditionalRightIconContentDescription = item.getAdditionalRightIconContentDescription();
                    // read item.rightIcon
                    itemRightIcon = item.getRightIcon();
                    // read item.iconSize
                    itemIconSize = item.getIconSize();
                    // read item.onClick
                    itemOnClick = item.getOnClick();
                    // read item.text
                    itemText = item.getText();
                    // read item.subText
                    itemSubText = item.getSubText();
                    // read item.valueTextColor
                    itemValueTextColor = item.getValueTextColor();
                    // read item.rightIconTint
                    itemRightIconTint = item.getRightIconTint();
                    // read item.additionalRightIconTint
                    itemAdditionalRightIconTint = item.getAdditionalRightIconTint();
                    // read item.badge
                    itemBadge = item.getBadge();
                    // read item.checkable
                    itemCheckable = item.getCheckable();
                }

                // Each wrapper is resolved against the root view's Context; a null wrapper leaves
                // its resolved value null.
                if (itemTextColor != null) {
                    // read item.textColor.getColor(getRoot().getContext())
                    itemTextColorGetColor = itemTextColor.getColor(getRoot().getContext());
                }
                if (itemBottomText != null) {
                    // read item.bottomText.getText(getRoot().getContext())
                    itemBottomTextGetText = itemBottomText.getText(getRoot().getContext());
                }
                if (itemImageTint != null) {
                    // read item.imageTint.getColor(getRoot().getContext())
                    itemImageTintGetColor = itemImageTint.getColor(getRoot().getContext());
                }
                if (itemSubTextColor != null) {
                    // read item.subTextColor.getColor(getRoot().getContext())
                    itemSubTextColorGetColor = itemSubTextColor.getColor(getRoot().getContext());
                }
                if (itemValueText != null) {
                    // read item.valueText.getText(getRoot().getContext())
                    itemValueTextGetText = itemValueText.getText(getRoot().getContext());
                }
                if (itemImage != null) {
                    // read item.image.getIcon(getRoot().getContext())
                    itemImageGetIconGetContext = itemImage.getIcon(getRoot().getContext());
                }
                if (itemRightIconContentDescription != null) {
                    // read item.rightIconContentDescription.getText(getRoot().getContext())
                    itemRightIconContentDescriptionGetText = itemRightIconContentDescription.getText(getRoot().getContext());
                }
                if (itemBottomTextColor != null) {
                    // read item.bottomTextColor.getColor(getRoot().getContext())
                    itemBottomTextColorGetColor = itemBottomTextColor.getColor(getRoot().getContext());
                }
                if (itemAdditionalRightIcon != null) {
                    // read item.additionalRightIcon.getIcon(getRoot().getContext())
                    itemAdditionalRightIconGetIconGetContext = itemAdditionalRightIcon.getIcon(getRoot().getContext());
                }
                if (itemAdditionalRightIconContentDescription != null) {
                    // read item.additionalRightIconContentDescription.getText(getRoot().getContext())
                    itemAdditionalRightIconContentDescriptionGetText = itemAdditionalRightIconContentDescription.getText(getRoot().getContext());
                }
                if (itemRightIcon != null) {
                    // read item.rightIcon.getIcon(getRoot().getContext())
                    itemRightIconGetIconGetContext = itemRightIcon.getIcon(getRoot().getContext());
                }
                if (itemText != null) {
                    // read item.text.getText(getRoot().getContext())
                    itemTextGetText = itemText.getText(getRoot().getContext());
                }
                if (itemSubText != null) {
                    // read item.subText.getText(getRoot().getContext())
                    itemSubTextGetText = itemSubText.getText(getRoot().getContext());
                }
                if (itemValueTextColor != null) {
                    // read item.valueTextColor.getColor(getRoot().getContext())
                    itemValueTextColorGetColor = itemValueTextColor.getColor(getRoot().getContext());
                }
                if (itemRightIconTint != null) {
                    // read item.rightIconTint.getColor(getRoot().getContext())
                    itemRightIconTintGetColor = itemRightIconTint.getColor(getRoot().getContext());
                }
                if (itemAdditionalRightIconTint != null) {
                    // read item.additionalRightIconTint.getColor(getRoot().getContext())
                    itemAdditionalRightIconTintGetColor = itemAdditionalRightIconTint.getColor(getRoot().getContext());
                }
            }

                // Read outside the 0x6 block so the checked source always follows the current
                // item. updateLiveDataRegistration replaces whatever slot 0 observed before, and
                // passing null clears it.
                if (item != null) {
                    // read item.checked
                    itemChecked = item.getChecked();
                }
                updateLiveDataRegistration(0, itemChecked);
                // read item.checked.getValue()
                itemCheckedGetValue = safeUnbox(itemChecked != null ? itemChecked.getValue() : null);
        }

        // Runs only when the item was replaced or everything was invalidated, and rewrites every
        // non-checked property together.
        if ((dirtyFlags & 0x6L) != 0) {

                this.imageIconCell.setAdditionalRightIcon(itemAdditionalRightIconGetIconGetContext);
                this.imageIconCell.setAdditionalRightIconContentDescription(itemAdditionalRightIconContentDescriptionGetText);
                this.imageIconCell.setAdditionalRightIconClickListener(itemOnAdditionalRightIconClick);
                this.imageIconCell.setAdditionalRightIconTint(itemAdditionalRightIconTintGetColor);
                com.quarolor.android.safe.databinding.badge.BadgeBindingAdapter.setBadge(this.imageIconCell, itemBadge);
                this.imageIconCell.setBottomText(itemBottomTextGetText);
                // Bottom text color, scale type, loading state, shape, tags and the text and
                // subtext colors go through shared image-icon-cell adapters, while check mode,
                // checked state and value text color use the cell-specific adapter.
                com.quarolor.android.safe.databinding.cell.BaseImageIconCellBandingAdapter.setBottomTextColor(this.imageIconCell, itemBottomTextColorGetColor);
                com.quarolor.android.safe.databinding.cell.ImageIconCellBindingAdapter.setCheckMode(this.imageIconCell, itemCheckMode);
                this.imageIconCell.setCheckable(itemCheckable);
                this.imageIconCell.setIcon(itemImageGetIconGetContext);
                this.imageIconCell.setIconTint(itemImageTintGetColor);
                this.imageIconCell.setIconSize(itemIconSize);
                com.quarolor.android.safe.databinding.cell.BaseImageIconCellBandingAdapter.setImageScaleType(this.imageIconCell, itemScaleType);
                com.quarolor.android.safe.databinding.cell.BaseImageIconCellBandingAdapter.setShowImageLoading(this.imageIconCell, itemShowImageLoading);
                com.quarolor.android.safe.databinding.cell.BaseImageIconCellBandingAdapter.setImageShapeAppearance(this.imageIconCell, itemShapeAppearance);
                this.imageIconCell.setOnClickListener(itemOnClick);
                this.imageIconCell.setRightIcon(itemRightIconGetIconGetContext);
                this.imageIconCell.setRightIconContentDescription(itemRightIconContentDescriptionGetText);
                this.imageIconCell.setRightIconClickListener(itemOnRightIconClick);
                this.imageIconCell.setRightIconTint(itemRightIconTintGetColor);
                this.imageIconCell.setSubText(itemSubTextGetText);
                com.quarolor.android.safe.databinding.cell.BaseImageIconCellBandingAdapter.setSubTextColor(this.imageIconCell, itemSubTextColorGetColor);
                com.quarolor.android.safe.databinding.cell.BaseImageIconCellBandingAdapter.setTags(this.imageIconCell, itemTags);
                this.imageIconCell.setText(itemTextGetText);
                com.quarolor.android.safe.databinding.cell.BaseImageIconCellBandingAdapter.setTextColor(this.imageIconCell, itemTextColorGetColor);
                this.imageIconCell.setValueText(itemValueTextGetText);
                com.quarolor.android.safe.databinding.cell.ImageIconCellBindingAdapter.setValueTextColor(this.imageIconCell, itemValueTextColorGetColor);
        }
        // Runs for any bit. After the inverse listener writes item.checked, bit 0x1 triggers a
        // pass that sends the same value back into the cell here.
        if ((dirtyFlags & 0x7L) != 0) {

                com.quarolor.android.safe.databinding.cell.ImageIconCellBindingAdapter.setChecked(this.imageIconCell, itemCheckedGetValue);
        }
        // Only a full invalidation attaches the listener, so replacing the item keeps the listener
        // already installed instead of setting it again.
        if ((dirtyFlags & 0x4L) != 0) {

            com.quarolor.android.safe.databinding.cell.ImageIconCellBindingAdapter.setListener(this.imageIconCell, imageIconCellcellCheckedAttrChanged);
        }
    }
    /**
     * The field initializer runs before the constructor body, so it is set before invalidateAll
     * leads to the first pass that uses it.
     */
    private InverseBindingListener imageIconCellcellCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the cell's checked state back into item.checked
            boolean imageIconCellCheckedInItemCheckedGetValue = imageIconCell.isChecked();
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            com.quarolor.android.safe.databindingdelegatekit.ImageIconCellItem item = mItem;
            // item.checked
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemChecked = null;

            // If the item or its checked LiveData is null, the cell's new state is dropped and
            // nothing is written.
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemChecked = item.getChecked();
                if (itemChecked != null) {
                    // MutableLiveData.setValue must be called on the main thread. The write
                    // notifies the slot 0 observer, which sets 0x1 and leads to the setChecked
                    // pass above.
                    itemChecked.setValue(((java.lang.Boolean) (imageIconCellCheckedInItemCheckedGetValue)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.checked
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
