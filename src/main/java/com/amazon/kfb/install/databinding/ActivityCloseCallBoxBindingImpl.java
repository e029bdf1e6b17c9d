/*
 * Binds the close-call-box screen to a CloseCallBoxViewModel. The view model's toggle-state
 * LiveData enables or disables the sticky button; a tap on the icon value cell calls toggle(), and
 * a tap on the sticky button calls postDone(). Setting the view model or a toggle-state change
 * only sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears the
 * bits, re-registers the toggle-state LiveData and applies its value. Both click listeners share
 * onItemClick, told apart by the id each was built with, and are attached only on a full refresh.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.devicemounttype.closebox.CloseCallBoxViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityCloseCallBoxBindingImpl extends ActivityCloseCallBoxBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Built with id 1 and attached to the icon value cell; onItemClick turns id 1 into toggle().
     */
    @NonNull
    private final View.OnClickListener mCallback2;
    /**
     * Built with id 2 and attached to the sticky button; onItemClick turns id 2 into postDone().
     */
    @NonNull
    private final View.OnClickListener mCallback3;
    /**
     * Starts at -1 so every bit reads as dirty; the constructor's invalidateAll narrows it to the
     * full-refresh bit 4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id go to slots 3 to 5; slot 1 holds the icon value cell, slot 2 the
        // sticky button and slot 0 the root.
        sViewsWithIds.put(R.id.closeCallBoxToolbar, 3);
        sViewsWithIds.put(R.id.deviceMountImageView, 4);
        sViewsWithIds.put(R.id.closeCallBoxDescriptionArea, 5);
    }

    public ActivityCloseCallBoxBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityCloseCallBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for the view model and slot 1 for its toggle-state LiveData.
        super(bindingComponent, root, 2
                , (StickyButtonModule) bindings[2]
                , (IconValueCell) bindings[1]
                , (DescriptionArea) bindings[5]
                , (SafeToolbar) bindings[3]
                , (ImageView) bindings[4]
        );
        this.stickyButton.setTag(null);
        this.iconValueCell.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Both listeners exist before invalidateAll, so the first pass that sees bit 4 has them
        // ready to attach.
        mCallback3 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is inside mask 7, so a full refresh also re-reads the toggle state.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((CloseCallBoxViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CloseCallBoxViewModel ViewModel) {
        // Observing the view model in slot 0 sends its own change notifications to
        // onViewModelChanged.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((CloseCallBoxViewModel) object, fieldId);
            case 1:
                return onEnabledChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(CloseCallBoxViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onEnabledChanged(LiveData<Boolean> Enabled, int fieldId) {
        // Slot 1 is the toggle-state LiveData registered in executeBindings; a whole-value change
        // sets bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnabledSafeUnbox = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;
        CloseCallBoxViewModel viewModel = mViewModel;

        // Mask 7 covers the view model, the toggle state and a full refresh, so any pending bit
        // re-reads the toggle state; the inner check repeats the same test.
        if ((dirtyFlags & 7L) != 0) {


            if ((dirtyFlags & 7L) != 0) {




                    // read viewModel != null ? viewModel.getToggleState() : null
                    viewModelEnabled = null;
                if ((viewModel) != null) {
                    // read viewModel.getToggleState()
                    viewModelEnabled = viewModel.getToggleState(
                    );
                }
                // Points slot 1 at the current view model's toggle-state LiveData so its later
                // changes come back as bit 2.
                updateLiveDataRegistration(1, viewModelEnabled);


                // safeUnbox maps a null Boolean to false, so the button is disabled when there is
                // no view model, no LiveData or no value yet.
                if ((viewModelEnabled) != null) {
                    // read viewModel.getToggleState().getValue()
                    viewModelEnabledSafeUnbox = safeUnbox(viewModelEnabled.getValue());
                }
            }
        }
        if ((dirtyFlags & 7L) != 0) {

            this.stickyButton.setEnabled(viewModelEnabledSafeUnbox);
        }
        // Listeners are attached only on a full refresh. They read mViewModel at click time, so a
        // later view model swap needs no reattachment.
        if ((dirtyFlags & 4L) != 0) {

            this.stickyButton.setOnClickListener(mCallback3);
            this.iconValueCell.setOnClickListener(mCallback2);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int id, View _internalCallbackViewView1) {
        // localize variables for thread safety
        // viewModel
        CloseCallBoxViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The id is the one given to the OnClickListener that fired; any other id does nothing.
        switch(id) {
            case 2: {

                // The view model is read once into a local, and a click with no view model set is
                // ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.postDone();
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggle();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.toggleState
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
