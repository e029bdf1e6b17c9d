/*
 * Pushes a CalloutCardItem onto a layout made of a SafeContentLayout root that wraps a
 * CalloutCard. setItem stores the item, sets a dirty bit and asks the base class for a rebind. The
 * later executeBindings call takes and clears the bits under a lock, reads every item property,
 * resolves each one against the root view's Context and writes the results to the card and to the
 * root's padding. mDirtyFlags is the shared state: bit 0x1 marks a new item and bit 0x2 marks a
 * full invalidation, and either one leads to the same complete rewrite of the views.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.quarolor.android.safe.card.CalloutCard;
import com.quarolor.android.safe.container.SafeContentLayout;
import com.quarolor.android.safe.databinding.Color;
import com.quarolor.android.safe.databinding.Dimension;
import com.quarolor.android.safe.databinding.Icon;
import com.quarolor.android.safe.databinding.Text;
import com.quarolor.android.safe.databindingdelegatekit.BR;
import com.quarolor.android.safe.databindingdelegatekit.CalloutCardItem;

public class SafeDatabindingItemCalloutCardBindingImpl extends SafeDatabindingItemCalloutCardBinding {

    /**
     * Null because mapBindings needs no table of included layouts for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Null because no view has to be found by id alone; the two bound views come through
     * mapBindings' own slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final SafeContentLayout mboundView0;
    // processing flag variable
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated tree into a two-slot array, slot 0 for the root SafeContentLayout and slot
     * 1 for the CalloutCard, and passes it to the private constructor.
     */
    public SafeDatabindingItemCalloutCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SafeDatabindingItemCalloutCardBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange can just
        // return false.
        super(bindingComponent, root, 0
                , (CalloutCard) bindings[1]
                );
        // mapBindings found these views through their tags; clearing the tags leaves no binding
        // markers on them.
        this.calloutCard.setTag(null);
        this.mboundView0 = (SafeContentLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view back to this binding so that DataBindingUtil.getBinding can find it
        // from the view.
        setRootTag(root);
        // Queues a first full pass, so the views are filled even if setItem is never called; with
        // no item they get null and zero values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 2 (0x2) falls inside the 0x3 mask, so the pending pass
                // rewrites every view whether or not bit 0x1 was set.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work, including the initial -1 before
            // the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the item variable is known here; any other id changes nothing and returns false, so
        // the caller can tell it was not applied.
        if (BR.item == variableId) {
            // A value of another type makes this cast throw ClassCastException.
            setItem((CalloutCardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CalloutCardItem Item) {
        // The field is written outside the lock; only the dirty bits are guarded.
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps a pending full invalidation: 0x2 becomes 0x3 and 0x0 becomes 0x1, and
            // both are non-zero under the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the item property are told about the change before the rebind is queued.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step means a setItem that arrives during this pass
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once, so the whole pass uses one item even if setItem replaces it
        // meanwhile.
        CalloutCardItem item = mItem;
        // These defaults stand for absent values: a null item or null property leaves a null
        // drawable, colours, text and listener, and zero padding.
        Drawable itemIconGetIcon = null;
        Color itemBackgroundColor = null;
        int itemPaddingEndGetDimensionAndroidOrientation = 0;
        int itemPaddingTopGetDimensionAndroidOrientation = 0;
        int itemPaddingBottomGetDimensionAndroidOrientation = 0;
        View.OnClickListener itemOnClick = null;
        ColorStateList itemIconTintGetColorAndroidOrientation = null;
        CharSequence itemTextGetTextAndroidOrientation = null;
        int itemPaddingStartGetDimensionAndroidOrientation = 0;
        CharSequence itemSubTextGetTextAndroidOrientation = null;
        Icon itemIcon = null;
        Text itemText = null;
        Text itemSubText = null;
        ColorStateList itemBackgroundColorGetColorAndroidOrientation = null;
        Dimension itemPaddingEnd = null;
        Dimension itemPaddingTop = null;
        Dimension itemPaddingBottom = null;
        Color itemIconTint = null;
        Dimension itemPaddingStart = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.backgroundColor
                    itemBackgroundColor = item.getBackgroundColor();
                    // read item.subText
                    itemSubText = item.getSubText();
                    // read item.paddingEnd
                    itemPaddingEnd = item.getPaddingEnd();
                    // read item.paddingTop
                    itemPaddingTop = item.getPaddingTop();
                    // read item.paddingBottom
                    itemPaddingBottom = item.getPaddingBottom();
                    // read item.iconTint
                    itemIconTint = item.getIconTint();
                    // read item.paddingStart
                    itemPaddingStart = item.getPaddingStart();
                    // read item.onClick
                    itemOnClick = item.getOnClick();
                    // read item.icon
                    itemIcon = item.getIcon();
                    // read item.text
                    itemText = item.getText();
                }


                // A property is resolved through the root view's Context only when it is present;
                // an absent one keeps its default from above.
                if (itemBackgroundColor != null) {
                    // read item.backgroundColor.getColor(context)
                    itemBackgroundColorGetColorAndroidOrientation = itemBackgroundColor.getColor(getRoot().getContext());
                }
                if (itemSubText != null) {
                    // read item.subText.getText(context)
                    itemSubTextGetTextAndroidOrientation = itemSubText.getText(getRoot().getContext());
                }
                // getDimension returns an int, which ViewBindingAdapter later applies to the
                // root's padding.
                if (itemPaddingEnd != null) {
                    // read item.paddingEnd.getDimension(context)
                    itemPaddingEndGetDimensionAndroidOrientation = itemPaddingEnd.getDimension(getRoot().getContext());
                }
                if (itemPaddingTop != null) {
                    // read item.paddingTop.getDimension(context)
                    itemPaddingTopGetDimensionAndroidOrientation = itemPaddingTop.getDimension(getRoot().getContext());
                }
                if (itemPaddingBottom != null) {
                    // read item.paddingBottom.getDimension(context)
                    itemPaddingBottomGetDimensionAndroidOrientation = itemPaddingBottom.getDimension(getRoot().getContext());
                }
                if (itemIconTint != null) {
                    // read item.iconTint.getColor(context)
                    itemIconTintGetColorAndroidOrientation = itemIconTint.getColor(getRoot().getContext());
                }
                if (itemPaddingStart != null) {
                    // read item.paddingStart.getDimension(context)
                    itemPaddingStartGetDimensionAndroidOrientation = itemPaddingStart.getDimension(getRoot().getContext());
                }
                if (itemIcon != null) {
                    // read item.icon.getIcon(context)
                    itemIconGetIcon = itemIcon.getIcon(getRoot().getContext());
                }
                if (itemText != null) {
                    // read item.text.getText(context)
                    itemTextGetTextAndroidOrientation = itemText.getText(getRoot().getContext());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Every setter runs whenever the mask matches, so null values clear the previous
            // item's listener, icon, tint and text when the binding is reused.
            this.calloutCard.setOnClickListener(itemOnClick);
            this.calloutCard.setIcon(itemIconGetIcon);
            this.calloutCard.setIconTint(itemIconTintGetColorAndroidOrientation);
            this.calloutCard.setSubText(itemSubTextGetTextAndroidOrientation);
            this.calloutCard.setText(itemTextGetTextAndroidOrientation);
            // Padding is applied to the SafeContentLayout root, not to the card.
            ViewBindingAdapter.setPaddingStart(this.mboundView0, itemPaddingStartGetDimensionAndroidOrientation);
            ViewBindingAdapter.setPaddingTop(this.mboundView0, itemPaddingTopGetDimensionAndroidOrientation);
            ViewBindingAdapter.setPaddingEnd(this.mboundView0, itemPaddingEndGetDimensionAndroidOrientation);
            ViewBindingAdapter.setPaddingBottom(this.mboundView0, itemPaddingBottomGetDimensionAndroidOrientation);
        // getBuildSdkInt gives the device's API level, and View.setBackgroundTintList exists only
        // from API 21, so below that the background colour is skipped.
        if(getBuildSdkInt() >= 21) {
            this.calloutCard.setBackgroundTintList(itemBackgroundColorGetColorAndroidOrientation);
        }
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
