/*
 * Binds a mount-accessory scan screen's views to LiveData values exposed by
 * VirtualCallboxScanMountAccessoryViewModel and routes two cell taps back to that view model.
 * setViewModel and the change handlers only set bits in mDirtyFlags and ask for a rebind;
 * executeBindings later takes and clears those bits under the instance lock. It re-reads and
 * re-registers only the LiveData whose bit is set, then pushes the values into the views. The
 * view-model bit (0x2000) and the invalidateAll bit (0x10000) are folded into every mask, so
 * either one refreshes everything. Taps reach onItemClick through two OnClickListener instances
 * told apart by an integer id.
 */
package com.amazon.kfb.install.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxScanMountAccessoryViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.card.IconOutlineCard;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.cell.ImageIconCell;
import com.quarolor.android.safe.header.HeaderView;
import com.quarolor.android.safe.toolbar.SafeToolbar;

/**
 * Implementing OnClickListener.Listener lets the two cell click listeners call back into
 * onItemClick with their id instead of holding their own logic.
 */
public class ActivityVirtualCallboxScanMountAccessoryBindingImpl extends ActivityVirtualCallboxScanMountAccessoryBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has nothing to resolve beyond this layout's own
        // views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar is found by its resource id and placed in slot 7 of the bindings array,
        // after the root (0) and the six bound views (1–6).
        sViewsWithIds.put(R.id.scanMountAccessoryToolbar, 7);
    }
    private final ConstraintLayout rootLayout;
    private final IconOutlineCard outlineCard;
    /**
     * Both listeners are built once in the constructor and attached in executeBindings only on a
     * full refresh, because they never change with the view model.
     */
    private final View.OnClickListener valueCellClickListener;
    private final View.OnClickListener imageCellClickListener;
    private final ImageIconCell imageCell;
    private final HeaderView header;
    private final IconValueCell valueCell;

    public ActivityVirtualCallboxScanMountAccessoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 8-slot array: slot 0 is the root ConstraintLayout, 1–6 are the
        // bound views and 7 is the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityVirtualCallboxScanMountAccessoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 local fields match the ids 0–15 handled in onFieldChange: fourteen LiveData sources,
        // the view model itself (13) and the header title (15).
        super(bindingComponent, root, 16
            , (VerticalButtonModule) bindings[6]
            , (DescriptionArea) bindings[1]
            , (SafeToolbar) bindings[7]
            );
        // Once each view is held in a field, the tag that mapBindings used to find it is cleared.
        this.verticalButton.setTag(null);
        this.descriptionArea.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.outlineCard = (IconOutlineCard) bindings[2];
        this.outlineCard.setTag(null);
        this.imageCell = (ImageIconCell) bindings[3];
        this.imageCell.setTag(null);
        this.header = (HeaderView) bindings[4];
        this.header.setTag(null);
        this.valueCell = (IconValueCell) bindings[5];
        this.valueCell.setTag(null);
        // Marks the root view so the binding can later be looked up from it.
        setRootTag(root);
        // The ids given here are the sourceId values that onItemClick switches on.
        valueCellClickListener = new OnClickListener(this, 2);
        imageCellClickListener = new OnClickListener(this, 1);
        // Schedules the first full bind, so every view gets its value and listeners before it is
        // shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any partial bits, because bit 0x10000 alone
                // already forces every block in executeBindings to run.
                mDirtyFlags = 0x10000L;
        }
        // The rebind is queued, not run inline, so several invalidations before the next frame
        // collapse into one executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work left; the lock makes the read consistent
            // with writers on other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false so the caller knows nothing
        // was bound.
        if (10 == variableId) {
            setViewModel((VirtualCallboxScanMountAccessoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(VirtualCallboxScanMountAccessoryViewModel ViewModel) {
        // Registering the view model as local field 13 routes its own change notifications to
        // onChangeViewModel.
        updateRegistration(13, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2000 is part of every mask in executeBindings, so a new view model re-reads
            // all of its LiveData and re-registers observers on the new objects.
            mDirtyFlags |= 0x2000L;
        }
        // The property change is announced before the rebind is requested, so observers of this
        // binding learn of the new view model right away.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used with updateLiveDataRegistration or updateRegistration;
        // each slot sets exactly one dirty bit. Unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOutlineCardSubText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIconValueCellSubTextColor((androidx.lifecycle.LiveData<android.content.res.ColorStateList>) object, fieldId);
            case 2 :
                return onChangeViewModelOutlineCardVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelImageCellIcon((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onChangeViewModelDescriptionAreaSubText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelOutlineCardIconTint((androidx.lifecycle.LiveData<android.content.res.ColorStateList>) object, fieldId);
            case 6 :
                return onChangeViewModelTopButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelDescriptionAreaText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelOutlineCardText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelOutlineCardBorderTint((androidx.lifecycle.LiveData<android.content.res.ColorStateList>) object, fieldId);
            case 10 :
                return onChangeViewModelIconValueCellSubText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelOutlineCardIcon((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 12 :
                return onChangeViewModelImageCellSubText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxScanMountAccessoryViewModel) object, fieldId);
            case 14 :
                return onChangeViewModelIconValueCellValueText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelHeaderTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOutlineCardSubText(androidx.lifecycle.LiveData<java.lang.String> ViewModelOutlineCardSubText, int fieldId) {
        // fieldId 0 means the whole observed object changed. Any other fieldId returns false and
        // leaves the flags untouched, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconValueCellSubTextColor(androidx.lifecycle.LiveData<android.content.res.ColorStateList> ViewModelIconValueCellSubTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOutlineCardVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelOutlineCardVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageCellIcon(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ViewModelImageCellIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionAreaSubText(androidx.lifecycle.LiveData<java.lang.String> ViewModelDescriptionAreaSubText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOutlineCardIconTint(androidx.lifecycle.LiveData<android.content.res.ColorStateList> ViewModelOutlineCardIconTint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTopButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelTopButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionAreaText(androidx.lifecycle.LiveData<java.lang.String> ViewModelDescriptionAreaText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOutlineCardText(androidx.lifecycle.LiveData<java.lang.String> ViewModelOutlineCardText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOutlineCardBorderTint(androidx.lifecycle.LiveData<android.content.res.ColorStateList> ViewModelOutlineCardBorderTint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconValueCellSubText(androidx.lifecycle.LiveData<java.lang.String> ViewModelIconValueCellSubText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOutlineCardIcon(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ViewModelOutlineCardIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageCellSubText(androidx.lifecycle.LiveData<java.lang.String> ViewModelImageCellSubText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxScanMountAccessoryViewModel ViewModel, int fieldId) {
        // Same rule as the LiveData handlers, but the bit it sets (0x2000) invalidates every
        // view-model-derived value at once.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconValueCellValueText(androidx.lifecycle.LiveData<java.lang.String> ViewModelIconValueCellValueText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelHeaderTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing mDirtyFlags in one locked step means a change that arrives mid-bind
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelOutlineCardSubText = null;
        ColorStateList viewModelIconValueCellSubTextColor = null;
        // The booleans default to false, so a missing view model or a null LiveData value leaves
        // the card hidden and the top button disabled.
        boolean viewModelOutlineCardVisible = false;
        Drawable viewModelImageCellIcon = null;
        String viewModelDescriptionAreaSubText = null;
        ColorStateList viewModelOutlineCardIconTint = null;
        boolean viewModelTopButtonEnabled = false;
        String viewModelDescriptionAreaText = null;
        String viewModelOutlineCardText = null;
        VerticalButtonModule.OnVerticalButtonClickListener viewModelButtonClickListener = null;
        ColorStateList viewModelOutlineCardBorderTint = null;
        String viewModelIconValueCellSubText = null;
        Drawable viewModelOutlineCardIcon = null;
        String viewModelImageCellSubText = null;
        String viewModelIconValueCellValueText = null;
        String viewModelHeaderTitle = null;
        // Reading mViewModel once keeps the whole pass on one view model even if setViewModel runs
        // concurrently.
        VirtualCallboxScanMountAccessoryViewModel viewModel = mViewModel;

        // The mask 0x12001 combines the full-refresh bit 0x10000, the view-model bit 0x2000 and
        // this field's bit 0x1. So a change to only this LiveData, a new view model, or
        // invalidateAll each make the block run.
        if ((dirtyFlags & 0x12001L) != 0) {
            LiveData outlineCardSubTextData = null;
            if (viewModel != null) {
                outlineCardSubTextData = viewModel.getMismatchDescription();
            }
            // Registration is redone even when the source is null, so the observer always follows
            // whatever LiveData the current view model returns.
            updateLiveDataRegistration(0, outlineCardSubTextData);
            if (outlineCardSubTextData != null) {
                viewModelOutlineCardSubText = (String) outlineCardSubTextData.getValue();
            }
        }
        if ((dirtyFlags & 0x12002L) != 0) {
            LiveData subTextColorData = null;
            if (viewModel != null) {
                subTextColorData = viewModel.getStatusTextColor();
            }
            updateLiveDataRegistration(1, subTextColorData);
            if (subTextColorData != null) {
                viewModelIconValueCellSubTextColor = (ColorStateList) subTextColorData.getValue();
            }
        }
        if ((dirtyFlags & 0x12004L) != 0) {
            LiveData outlineCardVisibleData = null;
            if (viewModel != null) {
                outlineCardVisibleData = viewModel.isComplete();
            }
            updateLiveDataRegistration(2, outlineCardVisibleData);
            // safeUnbox turns a null Boolean, from a null LiveData or an unset value, into false
            // instead of throwing.
            viewModelOutlineCardVisible = ViewDataBinding.safeUnbox(outlineCardVisibleData != null ? (Boolean) outlineCardVisibleData.getValue() : null);
        }
        if ((dirtyFlags & 0x12008L) != 0) {
            LiveData imageCellIconData = null;
            if (viewModel != null) {
                imageCellIconData = viewModel.getMountTypeImage();
            }
            updateLiveDataRegistration(3, imageCellIconData);
            if (imageCellIconData != null) {
                viewModelImageCellIcon = (Drawable) imageCellIconData.getValue();
            }
        }
        if ((dirtyFlags & 0x12010L) != 0) {
            LiveData descriptionSubTextData = null;
            if (viewModel != null) {
                descriptionSubTextData = viewModel.getSubtitle();
            }
            updateLiveDataRegistration(4, descriptionSubTextData);
            if (descriptionSubTextData != null) {
                viewModelDescriptionAreaSubText = (String) descriptionSubTextData.getValue();
            }
        }
        if ((dirtyFlags & 0x12020L) != 0) {
            LiveData iconTintData = null;
            if (viewModel != null) {
                iconTintData = viewModel.getStatusIconTint();
            }
            updateLiveDataRegistration(5, iconTintData);
            if (iconTintData != null) {
                viewModelOutlineCardIconTint = (ColorStateList) iconTintData.getValue();
            }
        }
        if ((dirtyFlags & 0x12040L) != 0) {
            LiveData topButtonEnabledData = null;
            if (viewModel != null) {
                topButtonEnabledData = viewModel.isDone();
            }
            updateLiveDataRegistration(6, topButtonEnabledData);
            viewModelTopButtonEnabled = ViewDataBinding.safeUnbox(topButtonEnabledData != null ? (Boolean) topButtonEnabledData.getValue() : null);
        }
        if ((dirtyFlags & 0x12080L) != 0) {
            LiveData descriptionTextData = null;
            if (viewModel != null) {
                descriptionTextData = viewModel.getTitle();
            }
            updateLiveDataRegistration(7, descriptionTextData);
            if (descriptionTextData != null) {
                viewModelDescriptionAreaText = (String) descriptionTextData.getValue();
            }
        }
        if ((dirtyFlags & 0x12100L) != 0) {
            LiveData outlineCardTextData = null;
            if (viewModel != null) {
                outlineCardTextData = viewModel.getStatusMessage();
            }
            updateLiveDataRegistration(8, outlineCardTextData);
            if (outlineCardTextData != null) {
                viewModelOutlineCardText = (String) outlineCardTextData.getValue();
            }
        }
        // The button listener is a plain getter, not LiveData, so it has no bit of its own. It is
        // re-read only when the view model changes or on a full refresh.
        if ((dirtyFlags & 0x12000L) != 0 && viewModel != null) {
            viewModelButtonClickListener = viewModel.getButtonClickListener();
        }
        if ((dirtyFlags & 0x12200L) != 0) {
            LiveData borderTintData = null;
            if (viewModel != null) {
                // The border tint has its own registration slot (9) and its own bit (0x200), even
                // though it reads a tint-related getter, so it is tracked separately from the icon
                // tint.
                borderTintData = viewModel.getStatusIconTintAlias();
            }
            updateLiveDataRegistration(9, borderTintData);
            if (borderTintData != null) {
                viewModelOutlineCardBorderTint = (ColorStateList) borderTintData.getValue();
            }
        }
        if ((dirtyFlags & 0x12400L) != 0) {
            LiveData valueCellSubTextData = null;
            if (viewModel != null) {
                valueCellSubTextData = viewModel.getStatusDescription();
            }
            updateLiveDataRegistration(10, valueCellSubTextData);
            if (valueCellSubTextData != null) {
                viewModelIconValueCellSubText = (String) valueCellSubTextData.getValue();
            }
        }
        if ((dirtyFlags & 0x12800L) != 0) {
            LiveData outlineCardIconData = null;
            if (viewModel != null) {
                outlineCardIconData = viewModel.getStatusIcon();
            }
            updateLiveDataRegistration(11, outlineCardIconData);
            if (outlineCardIconData != null) {
                viewModelOutlineCardIcon = (Drawable) outlineCardIconData.getValue();
            }
        }
        // Example: 0x13000 is 0x10000 | 0x2000 | 0x1000. When slot 12's LiveData changes, only bit
        // 0x1000 is set, and only this block and the matching setSubText below run.
        if ((dirtyFlags & 0x13000L) != 0) {
            LiveData imageCellSubTextData = null;
            if (viewModel != null) {
                imageCellSubTextData = viewModel.getMountTypeDescription();
            }
            updateLiveDataRegistration(12, imageCellSubTextData);
            if (imageCellSubTextData != null) {
                viewModelImageCellSubText = (String) imageCellSubTextData.getValue();
            }
        }
        if ((dirtyFlags & 0x16000L) != 0) {
            LiveData valueTextData = null;
            if (viewModel != null) {
                valueTextData = viewModel.getDoneText();
            }
            updateLiveDataRegistration(14, valueTextData);
            if (valueTextData != null) {
                viewModelIconValueCellValueText = (String) valueTextData.getValue();
            }
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            LiveData headerTitleData = null;
            if (viewModel != null) {
                headerTitleData = viewModel.getHeader();
            }
            updateLiveDataRegistration(15, headerTitleData);
            if (headerTitleData != null) {
                viewModelHeaderTitle = (String) headerTitleData.getValue();
            }
        }
        // Views are updated only after every value is computed, and each setter is guarded by the
        // same mask that computed its value, so untouched views keep their state.
        if ((dirtyFlags & 0x12040L) != 0) {
            this.verticalButton.setTopButtonEnabled(viewModelTopButtonEnabled);
        }
        if ((dirtyFlags & 0x12000L) != 0) {
            // The listener is pushed even when it is null, which replaces any listener set by an
            // earlier view model.
            BindingAdapters.setVerticalButtonClickListener(this.verticalButton, viewModelButtonClickListener);
        }
        if ((dirtyFlags & 0x12010L) != 0) {
            this.descriptionArea.setSubText(viewModelDescriptionAreaSubText);
        }
        if ((dirtyFlags & 0x12080L) != 0) {
            this.descriptionArea.setText(viewModelDescriptionAreaText);
        }
        if ((dirtyFlags & 0x12200L) != 0) {
            this.outlineCard.setBorderTint(viewModelOutlineCardBorderTint);
        }
        if ((dirtyFlags & 0x12001L) != 0) {
            this.outlineCard.setSubText(viewModelOutlineCardSubText);
        }
        if ((dirtyFlags & 0x12100L) != 0) {
            this.outlineCard.setText(viewModelOutlineCardText);
        }
        if ((dirtyFlags & 0x12800L) != 0) {
            this.outlineCard.setIcon(viewModelOutlineCardIcon);
        }
        if ((dirtyFlags & 0x12020L) != 0) {
            this.outlineCard.setIconTint(viewModelOutlineCardIconTint);
        }
        if ((dirtyFlags & 0x12004L) != 0) {
            // Visibility comes from the isComplete LiveData through a binding adapter rather than
            // a direct setter on the card.
            BindingAdapters.setViewVisible(this.outlineCard, viewModelOutlineCardVisible);
        }
        // Only the full-refresh bit installs the click listeners. A new view model does not need
        // them re-set, because onItemClick reads mViewModel at tap time.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.imageCell.setOnClickListener(imageCellClickListener);
            this.valueCell.setOnClickListener(valueCellClickListener);
        }
        if ((dirtyFlags & 0x12008L) != 0) {
            this.imageCell.setIcon(viewModelImageCellIcon);
        }
        if ((dirtyFlags & 0x13000L) != 0) {
            this.imageCell.setSubText(viewModelImageCellSubText);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            this.header.setTitleText(viewModelHeaderTitle);
        }
        if ((dirtyFlags & 0x12400L) != 0) {
            this.valueCell.setSubText(viewModelIconValueCellSubText);
        }
        if ((dirtyFlags & 0x12002L) != 0) {
            this.valueCell.setSubTextColor(viewModelIconValueCellSubTextColor);
        }
        if ((dirtyFlags & 0x16000L) != 0) {
            this.valueCell.setValueText(viewModelIconValueCellValueText);
        }
    }

    // sourceId 1 is the image cell, sourceId 2 the value cell
    @Override
    public final void onItemClick(int sourceId, View callbackArg0) {
        // The view model is read when the tap happens, so a tap while no view model is set does
        // nothing. An id other than 1 or 2 is ignored.
        switch(sourceId) {
            case 2: {
                VirtualCallboxScanMountAccessoryViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onScanBarcode();
                }
                break;
            }
            case 1: {
                VirtualCallboxScanMountAccessoryViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onEditMountType();
                }
                break;
            }
        }
    }
    /**
     * Every read and write of this field happens under synchronized(this). The all-ones initial
     * value is replaced by 0x10000 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.outlineCardSubText
        flag 1 (0x2L): viewModel.valueCellSubTextColor
        flag 2 (0x4L): viewModel.outlineCardVisible
        flag 3 (0x8L): viewModel.imageCellIcon
        flag 4 (0x10L): viewModel.descriptionSubText
        flag 5 (0x20L): viewModel.outlineCardIconTint
        flag 6 (0x40L): viewModel.topButtonEnabled
        flag 7 (0x80L): viewModel.descriptionText
        flag 8 (0x100L): viewModel.outlineCardText
        flag 9 (0x200L): viewModel.outlineCardBorderTint
        flag 10 (0x400L): viewModel.valueCellSubText
        flag 11 (0x800L): viewModel.outlineCardIcon
        flag 12 (0x1000L): viewModel.imageCellSubText
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): viewModel.valueCellValueText
        flag 15 (0x8000L): viewModel.headerTitle
        flag 16 (0x10000L): invalidateAll
    flag mapping end*/
}
