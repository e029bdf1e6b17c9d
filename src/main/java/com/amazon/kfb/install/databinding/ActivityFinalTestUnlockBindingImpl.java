/*
 * Binds the final unlock test layout to its view model. The sticky button is enabled from the view
 * model's getAllUnlocked LiveData, and a click on it calls navigateAfterFinalTest. Changes arrive
 * as bits in mDirtyFlags, which are guarded by synchronizing on this: 0x1 for a new view model or
 * its field 0, 0x2 for a LiveData change, and 0x4 from invalidateAll. executeBindings takes a
 * snapshot of the bits, clears them, re-reads the LiveData and updates the button.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.finaltestunlock.FinalTestUnlockViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityFinalTestUnlockBindingImpl extends ActivityFinalTestUnlockBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Dirty bits of the bindings that still have to be executed; all set until the first rebind.
    private long mDirtyFlags = -1L;
    // The ROOT or top view of the inflated layout
    private final ConstraintLayout mboundView0;
    // internal variables
    private final View.OnClickListener mCallback1;

    static {
        sIncludes = null;

        // Slot 0 is the root and slot 1 is the sticky button, which has no entry in this table.
        // The three id-mapped views take slots 2 to 4, so mapBindings is asked for 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.finalTestUnlockToolbar, 2);
        sViewsWithIds.put(R.id.descriptionArea, 3);
        sViewsWithIds.put(R.id.finalTestUnlockRecyclerView, 4);
    }

    public ActivityFinalTestUnlockBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityFinalTestUnlockBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // A local field count of 2 reserves slot 0 for the view model and slot 1 for the LiveData
        // that executeBindings registers.
        super(
                bindingComponent,
                root,
                2,
                (DescriptionArea) bindings[3],
                (RecyclerView) bindings[4],
                (SafeToolbar) bindings[2],
                (StickyButtonModule) bindings[1]
        );

        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        stickyButton.setTag(null);
        setRootTag(root);
        // Listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets only 0x4, which is also the bit that makes executeBindings attach mCallback1. The
        // click listener is therefore set on the first rebind.
        invalidateAll();
    }

    /* Dirty flags callback when the view model changes. */
    private boolean onViewModelChanged(
            FinalTestUnlockViewModel viewModel,
            int fieldId
    ) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }

                return true;
            }
        }

        return false;
    }

    /* Dirty flags callback when the LiveData value changes. */
    private boolean onLiveDataChanged(
            LiveData liveData,
            int fieldId
    ) {
        // Only field id 0 sets 0x2, so the next executeBindings re-reads the LiveData value and
        // updates the button.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }

                return true;
            }
        }

        return false;
    }


    // callback impls
    @Override
    public final void onItemClick(
            int positionSyntheticParam,
            View callbackSyntheticParam
    ) {
        // localize variables for thread safety
        FinalTestUnlockViewModel viewModel = this.viewModel;
        // With no view model the click does nothing. The click position and the view are not used.
        if (viewModel != null) {
            viewModel.navigateAfterFinalTest();
        }
    }

    public void setViewModel(FinalTestUnlockViewModel viewModel) {
        // Registers the new model in local slot 0 so that its field changes reach
        // onViewModelChanged through onFieldChange.
        updateRegistration(0, viewModel);

        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }

        // Announces the change under variable id 10 and then asks for a rebind, which later runs
        // executeBindings with 0x1 set.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Executes bindings and listeners.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            // Copies and clears the flags under the lock. A change that arrives during the bind
            // then marks a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }

        // model refs
        FinalTestUnlockViewModel viewModel = this.viewModel;

        boolean stickyButtonEnabled = false;

        // The mask 0x7 covers all three bits, so a view model change, a LiveData change or a full
        // invalidate each re-read the enabled state.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<Boolean> viewModelIsStickyButtonEnabled = null;

            if (viewModel != null) {
                viewModelIsStickyButtonEnabled = viewModel.getAllUnlocked();
            }

            // Moves the slot 1 observation to the current LiveData, or drops it when the model is
            // null. Later values then set 0x2 through onLiveDataChanged.
            updateLiveDataRegistration(1, viewModelIsStickyButtonEnabled);
            // A null LiveData or a null value unboxes to false and leaves the button disabled. For
            // example, a model whose LiveData holds no value yet gives false.
            stickyButtonEnabled = ViewDataBinding.safeUnbox(viewModelIsStickyButtonEnabled != null ? viewModelIsStickyButtonEnabled.getValue() : null);
        }

        // controllers setters (on views)
        if ((dirtyFlags & 0x7L) != 0) {

            this.stickyButton.setEnabled(stickyButtonEnabled);
        }

        // Only bit 0x4 attaches the listener, so a view model or LiveData change alone never sets
        // it again. The listener reads this.viewModel when the click happens.
        if ((dirtyFlags & 0x4L) != 0) {

            this.stickyButton.setOnClickListener(mCallback1);
        }
    }

    /**
     * Reports whether any binding is still dirty.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0x0L) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 0x4. Because 0x4 lies inside 0x7, the next bind
            // still refreshes the enabled state.
            mDirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        switch (localFieldId) {
            case 0: {
                return onViewModelChanged(
                        (FinalTestUnlockViewModel) object,
                        fieldId
                );
            }
            case 1: {
                return onLiveDataChanged(
                        (LiveData) object,
                        fieldId
                );
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(
            int variableId,
            Object variable
    ) {
        switch (variableId) {
            // Id 10 is the only variable accepted. A non-null object of another type fails the
            // cast with ClassCastException.
            case 10: {
                setViewModel((FinalTestUnlockViewModel) variable);

                return true;
            }
        }

        return false;
    }

}
