/*
 * Keeps the card in step with its item through two dirty bits: 0x1 for the item and 0x2 for a full
 * rebind. The constructor maps the root into bindings, clears the card's tag, tags the root and
 * invalidates; setItem sets the item bit and asks for a rebind. executeBindings takes and clears
 * the bits under the lock, reads the item's properties, turns Text, Color and Icon values into
 * platform values with the root's context, and sets them all on the card, some through
 * RightImageCardBindingAdapter.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarolor.android.safe.databindingdelegatekit.BR;

/**
 * Binds a RightImageCardItem onto the single RightImageCard that is the layout root, so
 * bindings[0] is that card and there are no other bound views.
 */
public class SafeDatabindingItemRightImageCardBindingImpl extends SafeDatabindingItemRightImageCardBinding {

    /**
     * There are no included layouts and no id-only views, so only the tagged root is mapped.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SafeDatabindingItemRightImageCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 makes a one-slot bindings array that holds the root card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SafeDatabindingItemRightImageCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarolor.android.safe.card.RightImageCard) bindings[0]
            );
        // The mapping tag on the card is cleared once the card is mapped; setRootTag links the
        // root back to this binding.
        this.rightImageCard.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass binds even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR'd: 0x2 alone already satisfies the 0x3 mask that
                // executeBindings checks.
                mDirtyFlags = 0x2L;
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
        // Only BR.item is accepted; a value of another type fails the cast, and other ids return
        // false.
        if (BR.item == variableId) {
            setItem((com.quarolor.android.safe.databindingdelegatekit.RightImageCardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.quarolor.android.safe.databindingdelegatekit.RightImageCardItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.quarolor.android.safe.databindingdelegatekit.BR.item);
        // requestRebind schedules executeBindings rather than running it here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0), so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so a setItem during this pass leaves a fresh bit
            // and triggers a later rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarolor.android.safe.databindingdelegatekit.RightImageCardItem item = mItem;
        java.lang.CharSequence htmlText = null;
        java.lang.CharSequence htmlSubText = null;
        android.content.res.ColorStateList colorTextColor = null;
        android.content.res.ColorStateList colorBackgroundColor = null;
        android.graphics.drawable.Drawable drawableImage = null;
        java.lang.String imageUrl = null;
        java.lang.Boolean showImageLoading = null;
        android.view.View.OnClickListener onClick = null;
        com.quarolor.android.safe.databinding.Text text = null;
        com.quarolor.android.safe.databinding.Text subText = null;
        com.quarolor.android.safe.databinding.Color textColor = null;
        com.quarolor.android.safe.databinding.Color backgroundColor = null;
        com.quarolor.android.safe.databinding.Icon image = null;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the pass
        // runs; with no item, every value stays null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    text = item.getText();
                    textColor = item.getTextColor();
                    subText = item.getSubText();
                    image = item.getImage();
                    imageUrl = item.getImageUrl();
                    showImageLoading = item.getShowImageLoading();
                    backgroundColor = item.getBackgroundColor();
                    onClick = item.getOnClick();
                }
                if (text != null) {
                    // Text, Color and Icon each need a Context to resolve, and it is taken from
                    // the root.
                    htmlText = text.getText(getRoot().getContext());
                }
                if (subText != null) {
                    htmlSubText = subText.getText(getRoot().getContext());
                }
                if (textColor != null) {
                    colorTextColor = textColor.getColor(getRoot().getContext());
                }
                if (backgroundColor != null) {
                    colorBackgroundColor = backgroundColor.getColor(getRoot().getContext());
                }
                if (image != null) {
                    drawableImage = image.getIcon(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each setter runs even with null values, so an absent item or property is still
            // passed on as null.
            this.rightImageCard.setOnClickListener(onClick);
            this.rightImageCard.setText(htmlText);
            this.rightImageCard.setSubText(htmlSubText);
            com.quarolor.android.safe.databinding.card.RightImageCardBindingAdapter.setTextColor(this.rightImageCard, colorTextColor);
            this.rightImageCard.setBackgroundTintList(colorBackgroundColor);
            this.rightImageCard.setImage(drawableImage);
            com.quarolor.android.safe.databinding.card.RightImageCardBindingAdapter.showImageLoading(this.rightImageCard, showImageLoading);
            com.quarolor.android.safe.databinding.card.RightImageCardBindingAdapter.showImageUrl(this.rightImageCard, imageUrl);
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
