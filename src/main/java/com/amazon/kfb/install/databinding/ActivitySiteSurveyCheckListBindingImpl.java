/*
 * Keeps the site-survey checklist screen in step with its view model. The view model and five of
 * its LiveData values are observed, and each change sets a bit in mDirtyFlags. executeBindings
 * later reads only the values whose bits are set and pushes them into the matching views. Clicks
 * come back through four listener objects that share this class as their Listener and carry a
 * source id, which onItemClick maps to a view model action. Until setViewModel supplies a view
 * model, every bound value reads as null or false.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.kfb.install.R;

public class ActivitySiteSurveyCheckListBindingImpl extends ActivitySiteSurveyCheckListBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 10 of the bindings array, for views found by id rather than by
     * binding tag; slots 0 to 6 hold the tagged views that carry expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.descriptionArea, 9);
        sViewsWithIds.put(R.id.accessPointDetailsHeader, 10);
    }

    /**
     * Holds one bit per observed source plus one for a full rebind: 0x1 getHasCompletionUri, 0x2
     * getToggle, 0x4 getReady, 0x8 getCompletionUri, 0x10 the view model itself, 0x20
     * getUrlMismatch and 0x40 everything. It starts at all ones, so the object counts as pending
     * until invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback24;
    public ActivitySiteSurveyCheckListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the number of view slots, one more than the highest index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySiteSurveyCheckListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of observable local fields, ids 0 to 5, that onFieldChange dispatches on.
        super(bindingComponent, root, 6
            , (com.quarolor.android.safe.header.HeaderView) bindings[10]
            , (com.quarolor.android.safe.container.SafeLinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.quarolor.android.safe.cell.ExpansionRightIconCell) bindings[4]
            , (com.quarolor.android.safe.button.module.VerticalButtonModule) bindings[6]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[2]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[9]
            , (com.quarolor.android.safe.container.SafeScrollView) bindings[8]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[1]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clearing the tags that mapBindings used to locate these views leaves the tags free for
        // other uses; setRootTag then ties the binding to the root.
        this.linearLayout.setTag(null);
        this.iconImage.setTag(null);
        this.expansionCell.setTag(null);
        this.verticalButton.setTag(null);
        this.iconValueCell.setTag(null);
        this.secondaryIconValueCell.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 4);
        mCallback23 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        mCallback26 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 3);
        mCallback24 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing leaves only the full-rebind bit. Every mask in
        // executeBindings includes 0x40, so the next pass rewrites all views.
        synchronized(this) {
                mDirtyFlags = 0x40L;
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

    /**
     * Only variable id 10 is accepted, and it is routed to setViewModel. Any other id leaves the
     * state unchanged and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListViewModel ViewModel) {
        // Registers the new view model under local field 4, replacing the previous one, so its
        // whole-object notifications reach onViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every data mask. A new view model therefore makes the next pass
            // re-read all five LiveData sources and the two plain getters, and re-register each
            // LiveData against the new instance.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the first argument of the updateRegistration and
        // updateLiveDataRegistration calls. An unknown id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onToggleFoundPin((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onToggleDeleteSite((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onToggleBackdropViewVisible((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onToggleWrongPin((androidx.lifecycle.LiveData) object, fieldId);
            case 4 :
                return onViewModel((com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListViewModel) object, fieldId);
            case 5 :
                return onWrongPinFoundSupport((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onToggleFoundPin(androidx.lifecycle.LiveData ToggleFoundPin, int fieldId) {
        // A LiveData change arrives with field id 0. Setting the bit and returning true lets the
        // base class schedule a rebind, and the handlers below follow the same pattern with their
        // own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onToggleDeleteSite(androidx.lifecycle.LiveData ToggleDeleteSite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onToggleBackdropViewVisible(androidx.lifecycle.LiveData ToggleBackdropViewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onToggleWrongPin(androidx.lifecycle.LiveData ToggleWrongPin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModel(com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onWrongPinFoundSupport(androidx.lifecycle.LiveData WrongPinFoundSupport, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking the flags and zeroing them under the lock means a notification that arrives
        // mid-pass sets fresh bits and triggers another pass, so no change is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData toggleFoundPin = null;
        android.net.Uri completionUriGetValue = null;
        androidx.lifecycle.LiveData toggle = null;
        boolean hasAccessPoint = false;
        androidx.lifecycle.LiveData completionUri = null;
        java.lang.Boolean readyGetValue = null;
        com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData ready = null;
        boolean toggleFoundPinGetValue = false;
        boolean toggleGetValue = false;
        boolean urlMismatchGetValue = false;
        java.lang.String accessPointName = null;
        androidx.lifecycle.LiveData urlMismatch = null;

        // 0x7f covers every bit; if none is set, no value is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: after invalidateAll, dirtyFlags is 0x40, and 0x40 & 0x51 is nonzero, so
            // this block runs. When only the completion-URI source has changed (0x8), 0x8 & 0x51
            // is zero and the block is skipped.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toggleFoundPin
                        toggleFoundPin = viewModel.getHasCompletionUri();
                    }
                    // Passing null when there is no view model unregisters any earlier LiveData in
                    // slot 0. safeUnbox then turns the missing value into false.
                    updateLiveDataRegistration(0, toggleFoundPin);


                    // read viewModel.toggleFoundPin.getValue()
                    toggleFoundPinGetValue = androidx.databinding.ViewDataBinding.safeUnbox(toggleFoundPin != null ? (java.lang.Boolean) toggleFoundPin.getValue() : null);
            }
            if ((dirtyFlags & 0x52L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toggle
                        toggle = viewModel.getToggle();
                    }
                    updateLiveDataRegistration(1, toggle);


                    // read viewModel.toggle.getValue()
                    toggleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(toggle != null ? (java.lang.Boolean) toggle.getValue() : null);
            }
            if ((dirtyFlags & 0x54L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ready
                        ready = viewModel.getReady();
                    }
                    updateLiveDataRegistration(2, ready);


                    // readyGetValue stays a nullable Boolean, so null reaches setTopButtonEnabled
                    // when the view model or its value is absent.
                    if (ready != null) {
                        // read viewModel.ready.getValue()
                        readyGetValue = (java.lang.Boolean) ready.getValue();
                    }
            }
            if ((dirtyFlags & 0x58L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.completionUri
                        completionUri = viewModel.getCompletionUri();
                    }
                    updateLiveDataRegistration(3, completionUri);


                    if (completionUri != null) {
                        // read viewModel.completionUri.getValue()
                        completionUriGetValue = (android.net.Uri) completionUri.getValue();
                    }
            }
            // These two values come from plain getters with no observer. They are re-read only
            // when the view model is replaced or on a full rebind, not when their values change.
            if ((dirtyFlags & 0x50L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasAccessPoint
                        hasAccessPoint = viewModel.getHasAccessPoint();
                        // read viewModel.accessPointName
                        accessPointName = viewModel.getAccessPointName();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.urlMismatch
                        urlMismatch = viewModel.getUrlMismatch();
                    }
                    // The urlMismatch value only decides whether iconValueCell is clickable
                    // further down.
                    updateLiveDataRegistration(5, urlMismatch);


                    // read viewModel.urlMismatch.getValue()
                    urlMismatchGetValue = androidx.databinding.ViewDataBinding.safeUnbox(urlMismatch != null ? (java.lang.Boolean) urlMismatch.getValue() : null);
            }
        }
        // Each view update tests the same mask as the read that feeds it, so a view is written
        // only when its source was re-read in this pass.
        if ((dirtyFlags & 0x51L) != 0) {

            // linearLayout visibility follows the boolean from getHasCompletionUri, not getToggle.
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.linearLayout, toggleFoundPinGetValue);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // A null URI, from a missing view model or an unset value, is passed to setImageUri
            // unchanged.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.iconImage, completionUriGetValue);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.iconImage, toggleGetValue);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.expansionCell.setText(accessPointName);
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.secondaryIconValueCell, hasAccessPoint);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setTopButtonEnabled(this.verticalButton, readyGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Listeners are attached only on a full rebind because the same objects serve for the
            // binding's lifetime. The main action uses source id 4 and the alternate action uses
            // id 3.
            com.amazon.kfb.install.databinding.BindingAdapters.setMainAndAlternateClickListeners(this.verticalButton, mCallback25, mCallback26);
            this.secondaryIconValueCell.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Installs the listener with source id 2 and makes the cell clickable only when the
            // urlMismatch value is true.
            androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.iconValueCell, mCallback24, urlMismatchGetValue);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListViewModel viewModel = mViewModel;
        // Source id 1 comes from the secondary cell, 2 from iconValueCell, and 3 and 4 from the
        // button module's alternate and main actions. With no view model a click does nothing, and
        // unknown ids are ignored.
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.onTestUnlockClicked();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.onCompleteSurveyClicked();
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    viewModel.onUnableToCompleteClicked();
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    viewModel.onCompleteClicked();
                }
                break;
            }
        }
    }
}
