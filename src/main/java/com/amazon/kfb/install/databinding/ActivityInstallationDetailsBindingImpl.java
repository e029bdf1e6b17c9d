/*
 * Keeps the installation details screen in step with an InstallationDetailsAbstractViewModel. Four
 * LiveData values feed a header title, the subtexts of two icon-value cells and the enabled state
 * of a sticky button, and three clicks call back into the view model. A change reaches
 * onFieldChange, which sets one bit in mDirtyFlags and returns true so a rebind is scheduled.
 * executeBindings later takes and clears all bits under the object lock and touches only the views
 * whose masks match. With a null view model, the title and subtexts are set to null and the button
 * is disabled.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class ActivityInstallationDetailsBindingImpl extends ActivityInstallationDetailsBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array that mapBindings fills. Slots 5 to 11 are
        // found by id; for example, bindings[9] is the image category list. Slots 0 to 4 have no
        // entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.installationDetailsToolbar, 5);
        sViewsWithIds.put(R.id.installationDetailsTitle, 6);
        sViewsWithIds.put(R.id.installationDetailsHeader, 7);
        sViewsWithIds.put(R.id.partialDivider1, 8);
        sViewsWithIds.put(R.id.imageCategoryRecyclerView, 9);
        sViewsWithIds.put(R.id.additionalNotesHeader, 10);
        sViewsWithIds.put(R.id.partialDivider2, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mContinueCallback;
    @Nullable
    private final android.view.View.OnClickListener mWhereIsDeviceCallback;
    @Nullable
    private final android.view.View.OnClickListener mAdditionalNotesCallback;

    public ActivityInstallationDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, one slot for each index from 0 to 11 cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityInstallationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observation slots, matching onFieldChange cases 0 to 4. The casts
        // must follow the parent constructor's parameter order exactly.
        super(bindingComponent, root, 5
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[3]
            , (com.quarolor.android.safe.header.HeaderView) bindings[10]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.quarolor.android.safe.header.HeaderView) bindings[7]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[6]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[5]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[1]
            , (com.quarolor.android.safe.header.HeaderView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            );
        // These are slots 0 to 4, the views with no id entry in sViewsWithIds; their tags are
        // reset once mapping is done.
        this.iconValueCell.setTag(null);
        this.stickyButton.setTag(null);
        this.iconValueCell2.setTag(null);
        this.headerView3.setTag(null);
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // listeners
        mContinueCallback = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 3);
        mWhereIsDeviceCallback = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        mAdditionalNotesCallback = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-refresh bit and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 is part of every mask in executeBindings
                // and so already covers any single-field bits that were pending.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, means at least one view may still show
            // stale data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is this layout's id for the viewModel variable, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id returns false to tell the caller the variable is
        // unknown here.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel ViewModel) {
        // Slot 3 observes the view model object itself. A new model replaces the old one in that
        // slot, and null stops the observation.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of all four data masks (0x38, 0x29, 0x2a, 0x2c) but not of the
            // listener-only mask 0x20. A new model therefore makes every LiveData be fetched again
            // while the listeners stay as they are.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 is enabled, 1 is notes, 2 is location,
        // 3 is the view model and 4 is the photo title. A handler returns true only when it marked
        // a bit, and that is what asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSubText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSecondarySubText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // Only fieldId 0 marks the value dirty; any other property id returns false and leads to
        // no rebind. The handlers below follow the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubText(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondarySubText(androidx.lifecycle.LiveData<java.lang.String> ViewModelSecondarySubText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a change that arrives while views are
            // being written sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubTextGetValue = null;
        boolean viewModelEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubText = null;
        java.lang.String viewModelSecondarySubTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSecondarySubText = null;
        java.lang.String viewModelTitleGetValue = null;
        com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;

        // 0x38 covers a full refresh, a new view model and a title change. Example: after
        // setViewModel only 0x8 is set, and 0x8 & 0x38 = 0x8, so getPhotoTitle is fetched again.
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getPhotoTitle()
                    viewModelTitle = viewModel.getPhotoTitle();
                }
                // Moves slot 4 onto the current title LiveData. When the view model is null this
                // passes null, and the old LiveData is no longer observed.
                updateLiveDataRegistration(4, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.getPhotoTitle().getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
        }
        // 0x29 covers a full refresh, a new view model and an enabled change.
        if ((dirtyFlags & 0x29L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isCompleteEnabled()
                    viewModelEnabled = viewModel.isCompleteEnabled();
                }
                updateLiveDataRegistration(0, viewModelEnabled);


                // A null LiveData and a null value both leave false here, since safeUnbox maps
                // null to false, so the button ends up disabled.
                if (viewModelEnabled != null) {
                    // read viewModel.isCompleteEnabled().getValue()
                    viewModelEnabledGetValue = ViewDataBinding.safeUnbox(viewModelEnabled.getValue());
                }
        }
        // 0x2a covers notes. Example: a notes change alone sets 0x2, and 0x2 & 0x2a = 0x2, so this
        // block runs. Meanwhile 0x2 & 0x29, 0x2 & 0x2c and 0x2 & 0x38 are all 0, so no other
        // LiveData is read.
        if ((dirtyFlags & 0x2aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getAdditionalNotes()
                    viewModelSubText = viewModel.getAdditionalNotes();
                }
                updateLiveDataRegistration(1, viewModelSubText);


                if (viewModelSubText != null) {
                    // read viewModel.getAdditionalNotes().getValue()
                    viewModelSubTextGetValue = viewModelSubText.getValue();
                }
        }
        // 0x2c covers a full refresh, a new view model and a location change.
        if ((dirtyFlags & 0x2cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getLocationName()
                    viewModelSecondarySubText = viewModel.getLocationName();
                }
                updateLiveDataRegistration(2, viewModelSecondarySubText);


                if (viewModelSecondarySubText != null) {
                    // read viewModel.getLocationName().getValue()
                    viewModelSecondarySubTextGetValue = viewModelSecondarySubText.getValue();
                }
        }
        // Listeners are attached only on a full invalidate. They look up this.viewModel at click time,
        // so a replaced view model needs no re-attach.
        if ((dirtyFlags & 0x20L) != 0) {

            this.iconValueCell.setOnClickListener(mAdditionalNotesCallback);
            this.stickyButton.setOnClickListener(mContinueCallback);
            this.iconValueCell2.setOnClickListener(mWhereIsDeviceCallback);
        }
        // Each write reuses the mask of the read that produced its value, so a view is written
        // only when its value was just read. Otherwise the view would be overwritten with the
        // default null or false.
        if ((dirtyFlags & 0x2aL) != 0) {

            this.iconValueCell.setSubText(viewModelSubTextGetValue);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.stickyButton.setEnabled(viewModelEnabledGetValue);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            this.iconValueCell2.setSubText(viewModelSecondarySubTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.headerView3.setTitleText(viewModelTitleGetValue);
        }
    }

    /**
     * Called by the shared OnClickListener instances with the number each was built with. It reads
     * this.viewModel at click time and skips the call when it is null, so clicks before
     * setViewModel or after setting null do nothing.
     */
    @Override
    public final void onItemClick(int flag, android.view.View view){
        switch(flag) {
            // 1 comes from mWhereIsDeviceCallback, which is set on iconValueCell2.
            case 1: {
                // viewModel.onWheres()
                com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onWheres();
                }
                break;
            }
            // 2 comes from mAdditionalNotesCallback, which is set on iconValueCell.
            case 2: {
                // viewModel.onNotes()
                com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onNotes();
                }
                break;
            }
            // 3 comes from mContinueCallback, which is set on the sticky button.
            case 3: {
                // viewModel.onContinue()
                com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsAbstractViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onContinue();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isCompleteEnabled()
        flag 1 (0x2L): viewModel.getAdditionalNotes()
        flag 2 (0x4L): viewModel.getLocationName()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.getPhotoTitle()
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
