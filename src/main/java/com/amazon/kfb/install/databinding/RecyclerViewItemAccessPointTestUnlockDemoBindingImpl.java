/*
 * Shows one access point's test-unlock progress: the title from the access point name and a status
 * label from a string resource id. A LoadingSuccessFailureView is set to the item's LoadingState,
 * and two dividers follow the item's full and partial divider flags. The item is read once per
 * rebind and not observed. A changed item must be passed to setTestUnlockItem again (bit 0x1), or
 * the binding invalidated (bit 0x2), before executeBindings refreshes the views.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItem;
import com.amazon.kfb.install.customviews.LoadingSuccessFailureView;
import com.amazon.kfb.install.data.proguardexempt.model.LoadingState;

public class RecyclerViewItemAccessPointTestUnlockDemoBindingImpl extends RecyclerViewItemAccessPointTestUnlockDemoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by id, into slot 6; the other six slots hold the root and the
        // views with bindings.
        sViewsWithIds.put(R.id.accessPointImageView, 6);
    }
    // views
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public RecyclerViewItemAccessPointTestUnlockDemoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemAccessPointTestUnlockDemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The dividers come from crossed slots: firstDivider from slot 5 and secondDivider from
        // slot 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (LoadingSuccessFailureView) bindings[3]
            , (View) bindings[5]
            , (View) bindings[4]
            );
        this.titleText.setTag(null);
        this.countText.setTag(null);
        this.statusView.setTag(null);
        this.firstDivider.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 3 is accepted; other ids return false.
        if (3 == variableId) {
            setTestUnlockItem((TestUnlockItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTestUnlockItem(TestUnlockItem TestUnlockItem) {
        this.testUnlockItem = TestUnlockItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so a bit marked during the writes is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String testUnlockItemAccessPointName = null;
        // These are the values used when the item is null: null text and state, false for both
        // dividers, and 0 for the label resource.
        int testUnlockItemStatusLabelRes = 0;
        TestUnlockItem testUnlockItem = this.testUnlockItem;
        LoadingState testUnlockItemLoadingState = null;
        boolean testUnlockItemShowFullDivider = false;
        boolean testUnlockItemShowPartialDivider = false;

        // Either trigger passes 0x3. For example, 0x2 from the constructor's invalidateAll gives
        // 0x2 & 0x3 = 2, so the first pass reads the item.
        if ((dirtyFlags & 0x3L) != 0) {
                if (testUnlockItem != null) {
                    // read testUnlockItem.accessPointName
                    testUnlockItemAccessPointName = testUnlockItem.getAccessPointName();
                    // read testUnlockItem.showFullDivider
                    testUnlockItemShowFullDivider = testUnlockItem.getShowFullDivider();
                    // read testUnlockItem.showPartialDivider
                    testUnlockItemShowPartialDivider = testUnlockItem.getShowPartialDivider();
                    // read testUnlockItem.statusLabelRes
                    testUnlockItemStatusLabelRes = testUnlockItem.getStatusLabelRes();
                    // read testUnlockItem.loadingState
                    testUnlockItemLoadingState = testUnlockItem.getLoadingState();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, testUnlockItemAccessPointName);
            // countText receives a string resource id rather than text, so the label is whatever
            // resource getStatusLabelRes names.
            this.countText.setText(testUnlockItemStatusLabelRes);
            this.statusView.setState(testUnlockItemLoadingState);
            // firstDivider follows showFullDivider and secondDivider follows showPartialDivider,
            // both through BindingAdapters.setViewVisible.
            BindingAdapters.setViewVisible(this.firstDivider, testUnlockItemShowFullDivider);
            BindingAdapters.setViewVisible(this.secondDivider, testUnlockItemShowPartialDivider);
        }
    }
}
