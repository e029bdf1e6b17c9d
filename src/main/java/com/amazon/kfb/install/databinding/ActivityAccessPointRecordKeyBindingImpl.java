/*
 * Binds the record key screen. Its only runtime work is attaching one click listener to the sticky
 * button, which calls startRecording on whichever view model is set when the button is tapped. The
 * view model is observed in slot 0 and its changes set bit 0x1. No setter in executeBindings tests
 * 0x1, so only a full rebind (0x2) writes to a view. The toolbar and description area carry no
 * expressions and are never written here.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class ActivityAccessPointRecordKeyBindingImpl extends ActivityAccessPointRecordKeyBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar and description area take slots 2 and 3. Slot 0 is the root and slot 1 the
        // sticky button.
        sViewsWithIds.put(R.id.recordKeyToolbar, 2);
        sViewsWithIds.put(R.id.recordKeyDescriptionArea, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once with source id 1 and routed to onItemClick.
     */
    private final android.view.View.OnClickListener mCallback1;

    public ActivityAccessPointRecordKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the bindings array size, covering slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAccessPointRecordKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, used by the view model.
        super(bindingComponent, root, 1
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[3]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[1]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stickyButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings acts on.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 10 sets the view model; any other id returns false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.accesspoint.record.RecordKeyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.accesspoint.record.RecordKeyViewModel ViewModel) {
        // Slot 0 follows the new view model and bit 0x1 requests a rebind. That pass writes
        // nothing, because the listener reads mViewModel at click time.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.accesspoint.record.RecordKeyViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.accesspoint.record.RecordKeyViewModel ViewModel, int fieldId) {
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
        // The bits are copied and cleared together under the lock.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full rebind attaches the listener, and one attachment serves every later view
        // model.
        if ((dirtyFlags & 0x2L) != 0) {

            this.stickyButton.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.amazon.kfb.install.activityflows.accesspoint.record.RecordKeyViewModel viewModel = mViewModel;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap with no view model set does nothing. The local copy keeps the null check and the
        // call on the same object.
        if (viewModelJavaLangObjectNull) {

            viewModel.startRecording();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
