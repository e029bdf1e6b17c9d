/*
 * Binds a layout whose root ConstraintLayout holds an image and a description area. Construction
 * maps three views, clears their lookup tags, attaches itself to the root and calls invalidateAll,
 * which sets flag 0x2 and schedules a rebind. executeBindings then starts the image's vector
 * animation through BindingAdapters. The view model can be stored through setVariable or
 * setViewModel, but executeBindings reads nothing from it, so only an invalidation changes the
 * view.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;

import com.amazon.kfb.install.R;
import com.quarolor.android.safe.area.DescriptionArea;

public class FragmentNfcPreCheckScanningBindingImpl extends FragmentNfcPreCheckScanningBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The description has an id but no binding expression, so it is found by id and lands at
        // index 2 of the mapped array; the image at index 1 comes from the layout's binding tags.
        sViewsWithIds.put(R.id.nfcPreCheckScanningDescription, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentNfcPreCheckScanningBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Maps three views: index 0 is the root layout, 1 the image, 2 the description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentNfcPreCheckScanningBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (DescriptionArea) bindings[2]
        );
        // Clears the tag that marked this view for mapping, freeing the view's tag slot again.
        this.image.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the 0x2 bit, replacing the all-ones starting value, so the viewModel bit
            // 0x1 is cleared by this assignment.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any invalidation or model notice until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is known to this layout; any other id leaves the binding unchanged
        // and returns false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel ViewModel) {
        // Stores the reference only: no dirty flag is set and no rebind is requested.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel ViewModel, int fieldId) {
        // Only field id 0 sets the viewModel bit; other ids return false, so no rebind follows.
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
            // Snapshots and clears the flags under the lock, so a change arriving mid-bind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2; a pass holding just 0x1 skips this, so the animation starts
        // once per full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            {
                BindingAdapters.toggleVectorAnimation(this.image, true);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
