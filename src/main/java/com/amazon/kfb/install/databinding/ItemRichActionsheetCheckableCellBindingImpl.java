/*
 * Keeps an IconValueCell in two-way sync with a CheckableCellViewModel. The cell's checked state
 * follows the view model's checked LiveData and its text follows the title, while user toggles are
 * written back through inverseListener. mDirtyFlags records what changed: 0x1 for the checked
 * LiveData, 0x2 for a new view model, 0x4 for full invalidation. executeBindings consumes those
 * bits to update only the affected properties. Only the checked LiveData is observed; the view
 * model is not registered, so a changed title shows only after setViewModel or invalidateAll.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amazon.kfb.install.customviews.chooseitemactionsheet.CheckableCellViewModel;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.databinding.cell.IconCellBindingAdapter;

public class ItemRichActionsheetCheckableCellBindingImpl extends ItemRichActionsheetCheckableCellBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by id; the single slot in the bindings array is the root cell
        // itself.
        sViewsWithIds = null;
    }
    // views
    private final IconValueCell mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    // writes the cell's checked state back into the view model
    private InverseBindingListener inverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The value comes from the cell, since this path carries the user's toggle into the
            // view model.
            boolean callbackArg_0 = ItemRichActionsheetCheckableCellBindingImpl.this.mboundView0.isChecked();
            CheckableCellViewModel viewModel = ItemRichActionsheetCheckableCellBindingImpl.this.viewModel;
            if (viewModel != null) {
                MutableLiveData viewModelChecked = viewModel.getChecked();
                // With no view model or no checked LiveData the toggle is dropped and nothing is
                // stored.
                if (viewModelChecked != null) {
                    viewModelChecked.setValue(callbackArg_0);
                }
            }
        }
    };

    public ItemRichActionsheetCheckableCellBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemRichActionsheetCheckableCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, is reserved for the checked LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (IconValueCell) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is handled; any other id returns false without changing anything.
        if (10 == variableId) {
            setViewModel((CheckableCellViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CheckableCellViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Marks bit 0x2, which makes the next pass reread both the checked LiveData and the title
        // from the new view model.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveDataChecked((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveDataChecked(MutableLiveData ViewModelLiveDataChecked, int fieldId) {
        if (fieldId == 0) {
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
            // Flags are copied and cleared under the lock, so a change marked during the view
            // writes survives to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelLiveDataChecked = null;
        CharSequence viewModelTitle = null;
        CheckableCellViewModel viewModel = this.viewModel;
        Boolean viewModelLiveDataCheckedJavaLangObjectNull = null;
        boolean viewModelLiveDataCheckedBoolean = false;

        // Mask 0x7 rereads checked on any trigger. Mask 0x6 for the title skips the reread when
        // only the LiveData changed: flags 0x1 give 0x1 & 0x6 = 0.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.checked
                    viewModelLiveDataChecked = viewModel.getChecked();
                }
                // Points the observer at local field 0 to the current LiveData, or clears it when
                // the view model or LiveData is null.
                updateLiveDataRegistration(0, viewModelLiveDataChecked);

                if (viewModelLiveDataChecked != null) {
                    // read viewModel.checked.getValue()
                    viewModelLiveDataCheckedJavaLangObjectNull = (Boolean) viewModelLiveDataChecked.getValue();
                }

                // A null LiveData value becomes false, leaving the cell unchecked.
                viewModelLiveDataCheckedBoolean = ViewDataBinding.safeUnbox(viewModelLiveDataCheckedJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // On the first pass the checked state is applied before setListener installs
            // inverseListener.
            IconCellBindingAdapter.setChecked(this.mboundView0, viewModelLiveDataCheckedBoolean);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Installed only on passes with 0x4, which only invalidateAll sets. It looks up
            // this.viewModel when fired, so swapping view models keeps it working.
            IconCellBindingAdapter.setListener(this.mboundView0, inverseListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setText(viewModelTitle);
        }
    }
}
