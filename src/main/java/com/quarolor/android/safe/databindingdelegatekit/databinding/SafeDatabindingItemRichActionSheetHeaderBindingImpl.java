/*
 * Maps the header layout's views to fixed slots and records pending changes as bits in
 * mDirtyFlags. setItem sets bit 0x1 and invalidateAll sets bit 0x2, and each requests a rebind.
 * executeBindings takes the flags and clears them under a lock. If either bit was set, it copies
 * the item's title, subtitle, icon, tint and visibilities into the views. The constructor calls
 * invalidateAll, so the first pass fills the views even when no item has been set.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.databindingdelegatekit.BR;

public class SafeDatabindingItemRichActionSheetHeaderBindingImpl extends SafeDatabindingItemRichActionSheetHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id'd view its index in the bindings array; index 0 is left for the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quarolor.android.safe.databindingdelegatekit.R.id.icon, 1);
        sViewsWithIds.put(com.quarolor.android.safe.databindingdelegatekit.R.id.subTitleTextView, 2);
        sViewsWithIds.put(com.quarolor.android.safe.databindingdelegatekit.R.id.titleTextView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SafeDatabindingItemRichActionSheetHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SafeDatabindingItemRichActionSheetHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is tracked; this is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any earlier bits are replaced, and 0x2 alone still
                // passes the 0x3 mask.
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
        // Only the item variable is accepted; any other id returns false so the caller knows this
        // layout does not declare it.
        if (BR.item == variableId) {
            // An object that is not a RichActionSheetHeaderItem throws ClassCastException here.
            setItem((com.quarolor.android.safe.databindingdelegatekit.RichActionSheetHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.quarolor.android.safe.databindingdelegatekit.RichActionSheetHeaderItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Uses OR so this bit adds to a pending 0x2 from invalidateAll and does not clear it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
            // Snapshot and reset under the lock, so a setItem arriving mid-bind raises its flag
            // again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarolor.android.safe.databindingdelegatekit.RichActionSheetHeaderItem item = mItem;
        java.lang.CharSequence titleText = null;
        java.lang.CharSequence subTitleText = null;
        android.graphics.drawable.Drawable iconDrawable = null;
        android.content.res.ColorStateList iconTintColor = null;
        int iconVisibility = 0;
        int subTitleVisibility = 0;
        com.quarolor.android.safe.databinding.Text title = null;
        com.quarolor.android.safe.databinding.Text subTitle = null;
        com.quarolor.android.safe.databinding.Icon icon = null;
        com.quarolor.android.safe.databinding.Color iconTint = null;

        // Example: after setItem, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero; after invalidateAll
        // it is 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item, the texts, drawable and tint stay null and both visibilities
                // stay 0, which is View.VISIBLE.
                if (item != null) {
                    title = item.getTitle();
                    subTitle = item.getSubTitle();
                    icon = item.getIcon();
                    iconTint = item.getIconTint();
                    iconVisibility = item.iconVisibility();
                    subTitleVisibility = item.subTitleVisibility();
                }
                if (title != null) {
                    // Text, Icon and Color resolve against the root's context, so resources follow
                    // that context's configuration.
                    titleText = title.getText(getRoot().getContext());
                }
                if (subTitle != null) {
                    subTitleText = subTitle.getText(getRoot().getContext());
                }
                if (icon != null) {
                    iconDrawable = icon.getIcon(getRoot().getContext());
                }
                if (iconTint != null) {
                    iconTintColor = iconTint.getColor(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, titleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleTextView, subTitleText);
            this.subTitleTextView.setVisibility(subTitleVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, iconDrawable);
            // A null tint clears any tint list applied earlier.
            this.icon.setImageTintList(iconTintColor);
            this.icon.setVisibility(iconVisibility);
        }
    }
    /**
     * Starts with every bit set, so bindings count as pending from the start; the constructor then
     * narrows this to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
