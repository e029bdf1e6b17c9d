/*
 * Binds a SliderCellItem two ways onto a root SliderCell. Label, levels count, max and progress
 * flow from the item into the cell, and slider moves flow back into the item's progress LiveData.
 * Bit 0 tracks the progress LiveData, bit 1 the item and bit 2 a full invalidation;
 * executeBindings uses masks 0x7, 0x6 and 0x4 to decide which groups to reapply. The progress
 * LiveData is observed in local field slot 0, so its changes arrive through onFieldChange.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.quarolor.android.safe.databinding.Text;
import com.quarolor.android.safe.databindingdelegatekit.BR;
import com.quarolor.android.safe.databindingdelegatekit.SliderCellItem;

public class SafeDatabindingItemSliderCellBindingImpl extends SafeDatabindingItemSliderCellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.quarolor.android.safe.cell.SliderCell mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView0cellSliderProgressAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the slider's progress back into item.progress
            int progress = mboundView0.getProgress();
            SliderCellItem item = mItem;
            if (item != null) {
                MutableLiveData<Integer> itemProgress = item.getProgress();
                if (itemProgress != null) {
                    itemProgress.setValue(progress);
                }
            }
        }
    };

    public SafeDatabindingItemSliderCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SafeDatabindingItemSliderCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the observed item.progress LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (com.quarolor.android.safe.cell.SliderCell) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes all three masks, so a full invalidation reapplies every property and
                // reattaches the listener.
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
            setItem((com.quarolor.android.safe.databindingdelegatekit.SliderCellItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.quarolor.android.safe.databindingdelegatekit.SliderCellItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 1 passes 0x7 and 0x6 but not 0x4, so a new item rereads progress and the other
            // properties without reattaching the listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.quarolor.android.safe.databindingdelegatekit.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ItemProgress, int fieldId) {
        // LiveData observers report BR._all, which marks bit 0 so only the progress group is
        // rebound.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemMaxValue = 0;
        com.quarolor.android.safe.databindingdelegatekit.SliderCellItem item = mItem;
        java.lang.CharSequence htmlText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> itemProgress = null;
        int javaLangIntegerItemProgressValue = 0;
        Text text = null;
        java.lang.Integer levelsCount = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.progress
                    itemProgress = item.getProgress();
                }
                // Moves the observer in slot 0 to the new LiveData, or drops it when that is null.
                // LiveData updates only reach this binding once a LifecycleOwner has been set on
                // it.
                updateLiveDataRegistration(0, itemProgress);


                // A null LiveData or a null value both leave progress at 0, since safeUnbox maps
                // null to 0.
                if (itemProgress != null) {
                    // read item.progress.getValue()
                    javaLangIntegerItemProgressValue = safeUnbox(itemProgress.getValue());
                }
        }
        // These item-only properties are rebound for a new item or a full invalidation, but
        // skipped when only the progress LiveData changed.
        if ((dirtyFlags & 0x6L) != 0) {


                if (item != null) {
                    // read item.maxValue
                    itemMaxValue = item.getMaxValue();
                    // read item.text
                    text = item.getText();
                    // read item.levelsCount
                    levelsCount = item.getLevelsCount();
                }


                if (text != null) {
                    // read item.text.getText(getRoot().getContext())
                    htmlText = text.getText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setLabel(htmlText);
            com.quarolor.android.safe.databinding.cell.SliderCellBindingAdapter.setSliderLevelsCount(this.mboundView0, levelsCount);
            this.mboundView0.setMax(itemMaxValue);
        }
        // For example, dragging to 30 makes the inverse listener set item.progress to 30. That
        // change sets bit 0, so the next pass, with flags 0x1, skips the 0x6 group and only calls
        // setSliderProgress with 30.
        if ((dirtyFlags & 0x7L) != 0) {

            com.quarolor.android.safe.databinding.cell.SliderCellBindingAdapter.setSliderProgress(this.mboundView0, javaLangIntegerItemProgressValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The inverse listener is attached only on full invalidation; the three null arguments
            // pass no other listeners.
            com.quarolor.android.safe.databinding.cell.SliderCellBindingAdapter.setListener(this.mboundView0, null, null, null, mboundView0cellSliderProgressAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.progress
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
