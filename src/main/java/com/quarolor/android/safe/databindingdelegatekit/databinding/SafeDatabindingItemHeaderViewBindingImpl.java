/*
 * Shows a HeaderViewItem in the HeaderView that is this layout's root view. setItem stores the
 * item, sets a dirty bit and requests a rebind. executeBindings then takes a copy of the flags and
 * clears them under the lock. It reads each item property, resolves the Text, Icon and Color
 * wrappers against the root view's Context, and passes the results to the HeaderView. mDirtyFlags
 * is the only mutable state shared between threads, and it is always accessed inside
 * synchronized(this). A null item still runs a full update that hands null or false to every
 * setter.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.databindingdelegatekit.BR;
import com.quarolor.android.safe.databindingdelegatekit.HeaderViewItem;

public class SafeDatabindingItemHeaderViewBindingImpl extends SafeDatabindingItemHeaderViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no included layouts and no views mapped by id
        // alone, so mapBindings finds its single view through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set so the binding counts as dirty until the constructor's
     * invalidateAll narrows the flags to 0x2. Bit 0x1 means the item was replaced; bit 0x2 means
     * everything must be rebound.
     */
    private long mDirtyFlags = -1L;

    public SafeDatabindingItemHeaderViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 makes mapBindings return a one-slot array, and bindings[0] is the root
        // HeaderView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SafeDatabindingItemHeaderViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable values are watched, which is why
        // onFieldChange never matches a case.
        super(bindingComponent, root, 0
            , (com.quarolor.android.safe.header.HeaderView) bindings[0]
            );
        // Clears the tag that mapBindings used to locate the view, before setRootTag records this
        // binding on the root.
        this.headerView.setTag(null);
        setRootTag(root);
        // Ensures the first frame gets a complete bind even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x2 lies inside the 0x3 mask, so any pending 0x1
                // work is still done on the next pass.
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
        // Only BR.item is accepted. Any other id returns false, and a value of the wrong type
        // fails at the cast.
        if (BR.item == variableId) {
            setItem((HeaderViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable HeaderViewItem Item) {
        // The field is written before the flag is raised so the next executeBindings reads the new
        // item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the @Bindable item property, separately from scheduling this
        // view's rebind.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock, so a setItem that arrives
            // during binding sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemTitleGetText = null;
        android.graphics.drawable.Drawable itemActionIconGetIcon = null;
        android.content.res.ColorStateList itemActionIconTintGetColor = null;
        com.quarolor.android.safe.databindingdelegatekit.HeaderViewItem item = mItem;
        android.view.View.OnClickListener itemOnActionClick = null;
        java.lang.CharSequence itemActionIconContentDescriptionGetText = null;
        java.lang.CharSequence itemActionTextGetText = null;
        com.quarolor.android.safe.databinding.Color itemActionIconTint = null;
        com.quarolor.android.safe.header.HeaderView.TitleType itemTitleType = null;
        com.quarolor.android.safe.databinding.Text itemActionText = null;
        boolean itemActionEnabled = false;
        com.quarolor.android.safe.databinding.Text itemTitle = null;
        com.quarolor.android.safe.databinding.Icon itemActionIcon = null;
        com.quarolor.android.safe.databinding.Text itemActionIconContentDescription = null;

        // 0x3 covers both an item change (0x1) and a full invalidation (0x2); either one reruns
        // the whole read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.titleType
                    itemTitleType = item.getTitleType();
                    // read item.actionEnabled
                    itemActionEnabled = item.getActionEnabled();
                    // read item.onActionClick
                    itemOnActionClick = item.getOnActionClick();
                    // read item.actionIcon
                    itemActionIcon = item.getActionIcon();
                    // read item.actionIconTint
                    itemActionIconTint = item.getActionIconTint();
                    // read item.actionIconContentDescription
                    itemActionIconContentDescription = item.getActionIconContentDescription();
                    // read item.actionText
                    itemActionText = item.getActionText();
                }


                // Each wrapper is resolved only when present, so a missing title, icon, tint,
                // description or action text reaches the view as null.
                if (itemTitle != null) {
                    // read item.title.getText(getRoot().getContext())
                    itemTitleGetText = itemTitle.getText(getRoot().getContext());
                }
                if (itemActionIcon != null) {
                    // read item.actionIcon.getIcon(getRoot().getContext())
                    itemActionIconGetIcon = itemActionIcon.getIcon(getRoot().getContext());
                }
                if (itemActionIconTint != null) {
                    // read item.actionIconTint.getColor(getRoot().getContext())
                    itemActionIconTintGetColor = itemActionIconTint.getColor(getRoot().getContext());
                }
                if (itemActionIconContentDescription != null) {
                    // read item.actionIconContentDescription.getText(getRoot().getContext())
                    itemActionIconContentDescriptionGetText = itemActionIconContentDescription.getText(getRoot().getContext());
                }
                if (itemActionText != null) {
                    // read item.actionText.getText(getRoot().getContext())
                    itemActionTextGetText = itemActionText.getText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.headerView.setActionEnabled(itemActionEnabled);
            this.headerView.setActionIconContentDescription(itemActionIconContentDescriptionGetText);
            this.headerView.setActionDrawable(itemActionIconGetIcon);
            this.headerView.setActionIconTint(itemActionIconTintGetColor);
            this.headerView.setActionText(itemActionTextGetText);
            this.headerView.setActionOnClickListener(itemOnActionClick);
            this.headerView.setTitleText(itemTitleGetText);
            // The title type goes through a static binding adapter rather than a HeaderView
            // setter.
            com.quarolor.android.safe.databinding.header.HeaderViewBindingAdapter.setTitleType(this.headerView, itemTitleType);
        }
    }
}
