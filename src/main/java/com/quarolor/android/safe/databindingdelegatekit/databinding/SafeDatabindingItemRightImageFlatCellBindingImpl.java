/*
 * Binds a RightImageFlatCellItem onto a root RightImageFlatCell view, pushing its texts, image,
 * tags, loading state and click listener through RightImageFlatCellBindingAdapter. setItem and
 * invalidateAll record changes as bits in mDirtyFlags under the object's lock and ask for a
 * rebind. executeBindings later takes and clears those bits, reads every item property, resolves
 * Text and Icon values against the root view's Context, and applies them. Both bits share one
 * mask, so any change rebinds every property of the cell.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarolor.android.safe.databindingdelegatekit.BR;

public class SafeDatabindingItemRightImageFlatCellBindingImpl extends SafeDatabindingItemRightImageFlatCellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SafeDatabindingItemRightImageFlatCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot, and slot 0 holds the root view. The private
        // constructor casts that view to RightImageFlatCell, so the root must be that type or the
        // cast fails.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SafeDatabindingItemRightImageFlatCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observables are tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.quarolor.android.safe.cell.RightImageFlatCell) bindings[0]
            );
        // Clearing the view tag drops the marker mapBindings used to find the view. setRootTag
        // then ties this binding to the root, and invalidateAll forces the first full bind.
        this.rightImageFlatCell.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x2 alone still passes the 0x3 test in
                // executeBindings, so every property is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value before the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted; for other ids false is returned and nothing changes. A value
        // of another type throws ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((com.quarolor.android.safe.databindingdelegatekit.RightImageFlatCellItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.quarolor.android.safe.databindingdelegatekit.RightImageFlatCellItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0 is set under the same lock executeBindings uses to take and clear the flags,
            // so a change made during a binding pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.quarolor.android.safe.databindingdelegatekit.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means bits set after this point
            // trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarolor.android.safe.databindingdelegatekit.RightImageFlatCellItem item = mItem;
        java.lang.CharSequence htmlSubText = null;
        java.lang.CharSequence htmlText = null;
        java.lang.CharSequence htmlActionText = null;
        java.lang.CharSequence textImageUrl = null;
        com.quarolor.android.safe.databinding.Icon image = null;
        android.view.View.OnClickListener onClick = null;
        java.lang.Boolean showImageLoading = null;
        android.graphics.drawable.Drawable drawableImage = null;
        com.quarolor.android.safe.databinding.Text text = null;
        com.quarolor.android.safe.databinding.Text subText = null;
        com.quarolor.android.safe.databinding.Text imageUrl = null;
        java.util.List<com.quarolor.android.safe.databinding.badge.Badge> tags = null;
        com.quarolor.android.safe.databinding.Text actionText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every local stays null, and the adapters below are still
                // called, each with null.
                if (item != null) {
                    // read item.subText
                    subText = item.getSubText();
                    // read item.imageUrl
                    imageUrl = item.getImageUrl();
                    // read item.tags
                    tags = item.getTags();
                    // read item.image
                    image = item.getImage();
                    // read item.onClick
                    onClick = item.getOnClick();
                    // read item.showImageLoading
                    showImageLoading = item.getShowImageLoading();
                    // read item.actionText
                    actionText = item.getActionText();
                    // read item.text
                    text = item.getText();
                }


                // Each Text is turned into a CharSequence with the root view's Context; a null
                // Text leaves its result null.
                if (subText != null) {
                    // read item.subText.getText(getRoot().getContext())
                    htmlSubText = subText.getText(getRoot().getContext());
                }
                if (imageUrl != null) {
                    // read item.imageUrl.getText(getRoot().getContext())
                    textImageUrl = imageUrl.getText(getRoot().getContext());
                }
                if (actionText != null) {
                    // read item.actionText.getText(getRoot().getContext())
                    htmlActionText = actionText.getText(getRoot().getContext());
                }
                if (text != null) {
                    // read item.text.getText(getRoot().getContext())
                    htmlText = text.getText(getRoot().getContext());
                }


                if (image != null) {
                    // read item.image.getIcon(getRoot().getContext())
                    drawableImage = image.getIcon(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing null here removes any listener set on an earlier pass.
            this.rightImageFlatCell.setOnClickListener(onClick);
            com.quarolor.android.safe.databinding.cell.RightImageFlatCellBindingAdapter.setActionText(this.rightImageFlatCell, htmlActionText);
            com.quarolor.android.safe.databinding.cell.RightImageFlatCellBindingAdapter.setImage(this.rightImageFlatCell, drawableImage);
            com.quarolor.android.safe.databinding.cell.RightImageFlatCellBindingAdapter.setShowImageLoading(this.rightImageFlatCell, showImageLoading);
            // The resolved image URL text goes to showImageLoading, while the Boolean flag went to
            // setShowImageLoading just above.
            com.quarolor.android.safe.databinding.cell.RightImageFlatCellBindingAdapter.showImageLoading(this.rightImageFlatCell, textImageUrl);
            com.quarolor.android.safe.databinding.cell.RightImageFlatCellBindingAdapter.setSubtext(this.rightImageFlatCell, htmlSubText);
            com.quarolor.android.safe.databinding.cell.RightImageFlatCellBindingAdapter.setTags(this.rightImageFlatCell, tags);
            com.quarolor.android.safe.databinding.cell.RightImageFlatCellBindingAdapter.setText(this.rightImageFlatCell, htmlText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
