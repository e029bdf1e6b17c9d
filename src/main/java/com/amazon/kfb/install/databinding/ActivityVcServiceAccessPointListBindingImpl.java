/*
 * Connects an access-point list layout to a VcServiceAccessPointListViewModel. The constructor
 * finds the views, creates one click callback and requests a full rebind. The only view update is
 * attaching that callback to the sticky button on a full rebind. Setting or changing the view
 * model sets bit 0x1 and schedules a rebind, but executeBindings acts only on bit 0x2. Any click
 * from the callback calls the view model's onMainButtonClicked when a view model is set.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.vcservice.accesspointlist.VcServiceAccessPointListViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.SearchFieldCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityVcServiceAccessPointListBindingImpl extends ActivityVcServiceAccessPointListBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views in slots 2 to 5 are found by id; slots 0 and 1 are found by tag.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.descriptionArea, 3);
        sViewsWithIds.put(R.id.searchField, 4);
        sViewsWithIds.put(R.id.access_point_list_recycler_view, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;

    /**
     * Bit 0x1 is the view model (local field 0) and 0x2 is a full rebind; the -1 start value is
     * replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    public ActivityVcServiceAccessPointListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
       // Six slots cover indexes 0 to 5.
       this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityVcServiceAccessPointListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // One local field, slot 0, is used for observing the view model.
        super(bindingComponent, root, 1, (RecyclerView) bindings[5], (StickyButtonModule) bindings[1], (DescriptionArea) bindings[3], (SearchFieldCell) bindings[4], (SafeToolbar) bindings[2]);
        stickyButton.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind sets only 0x2, which is the bit executeBindings needs to attach the
            // click listener.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 10 is the view model; other ids return false.
        if (10 == variableId) {
            setViewModel((VcServiceAccessPointListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((VcServiceAccessPointListViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(VcServiceAccessPointListViewModel vcServiceAccessPointListViewModel, int fieldId) {
        // Only a whole-object change (fieldId 0) marks bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable VcServiceAccessPointListViewModel vcServiceAccessPointListViewModel) {
        // Moves observation in slot 0 to the new view model before storing it.
        updateRegistration(0, vcServiceAccessPointListViewModel);
        this.viewModel = vcServiceAccessPointListViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock so a change during binding schedules a
            // fresh pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is attached only on a full rebind, since mCallback1 never changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.stickyButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int resId, View view) {
        // resId is not checked, because mCallback1 with id 1 is the only callback created.
        VcServiceAccessPointListViewModel vcServiceAccessPointListViewModel = viewModel;
        if (vcServiceAccessPointListViewModel != null) {
            vcServiceAccessPointListViewModel.onMainButtonClicked();
        }
    }

}
