/*
 * Binds the settings-navigation screen to a NavigateToSettingsViewModel: the description area's
 * title and subtitle come from two LiveData holding string resource ids, and the sticky button
 * forwards clicks to goToSettings. Three observable slots are tracked: 0 for the title LiveData, 1
 * for the subtitle LiveData and 2 for the view model. Each slot owns one dirty bit, and a fourth
 * bit stands for the initial full pass. Change callbacks only set bits; executeBindings then
 * re-reads just the parts those bits touch, turning each id into text through the root view's
 * context.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.settings.NavigateToSettingsViewModel;

public class ActivityNavigateToSettingsBindingImpl extends ActivityNavigateToSettingsBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 3 and 4 are found by view id; slots 0 to 2 are the root, description area and sticky
     * button, whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigateToSettingsToolbar, 3);
        sViewsWithIds.put(R.id.navigateToSettingsImageView, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    public ActivityNavigateToSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityNavigateToSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each observable slot handled in onFieldChange.
        super(bindingComponent, root, 3
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[1]
            , (com.quarolor.android.safe.image.ImageView) bindings[4]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[3]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionArea.setTag(null);
        this.stickyButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the start-up bit; it passes both the 0xd and 0xe masks, so the first pass
                // loads both texts and attaches the click listener.
                mDirtyFlags = 0x8L;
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
        if (10 == variableId) {
            setViewModel((NavigateToSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(NavigateToSettingsViewModel ViewModel) {
        // Registering under slot 2 means a change reported by the view model itself raises bit
        // 0x4, which re-reads and re-registers both LiveData.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts depend on slots 0 and 1 only ever being filled by
                // updateLiveDataRegistration with these LiveData.
                return onChangeTitleLiveData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeSubtitleLiveData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModel((NavigateToSettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLiveData(androidx.lifecycle.LiveData<java.lang.Integer> TitleLiveData, int fieldId) {
        // Only field id 0 marks the title dirty; any other id leaves the flags alone and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleLiveData(androidx.lifecycle.LiveData<java.lang.Integer> SubtitleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(NavigateToSettingsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Copies and clears the flags under the lock, so updates arriving during this pass set
            // bits for the next one.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> titleLiveData = null;
        java.lang.String viewModelPermissionTitleGetRootGetContextGetStringViewModelPermissionTitleValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> subtitleLiveData = null;
        com.amazon.kfb.install.activityflows.settings.NavigateToSettingsViewModel viewModel = this.viewModel;
        java.lang.Integer viewModelPermissionTitleValue = null;
        int viewModelPermissionTitleValueSafeUnbox = 0;
        java.lang.String viewModelPermissionMessageGetRootGetContextGetStringViewModelPermissionMessageValue = null;
        java.lang.Integer viewModelPermissionMessageValue = null;
        int viewModelPermissionMessageValueSafeUnbox = 0;

        // 0xf is any bit; below, 0xd means title, view model or start-up, and 0xe means subtitle,
        // view model or start-up. For example, a title update alone leaves flags 0x1: 0x1 & 0xd is
        // nonzero and 0x1 & 0xe is zero, so only setText runs.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.permissionTitle
                        titleLiveData = viewModel.getPermissionTitle();
                    }
                    // Points slot 0 at whichever LiveData the current view model returns, or at
                    // null when there is none, so later emissions arrive in onChangeTitleLiveData.
                    updateLiveDataRegistration(0, titleLiveData);


                    // safeUnbox below turns a missing LiveData, or one with no value, into 0, and
                    // that id goes to getString as it is.
                    if (titleLiveData != null) {
                        // read viewModel.permissionTitle.getValue()
                        viewModelPermissionTitleValue = titleLiveData.getValue();
                    }


                    // read safeUnbox(viewModel.permissionTitle.getValue())
                    viewModelPermissionTitleValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPermissionTitleValue);
                // read getRoot().getContext().getString(safeUnbox(viewModel.permissionTitle.getValue()))
                viewModelPermissionTitleGetRootGetContextGetStringViewModelPermissionTitleValue = getRoot().getContext().getString(viewModelPermissionTitleValueSafeUnbox);
            }
            // Same steps as the title branch, using slot 1 and bit 0x2.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.permissionMessage
                        subtitleLiveData = viewModel.getPermissionMessage();
                    }
                    updateLiveDataRegistration(1, subtitleLiveData);


                    if (subtitleLiveData != null) {
                        // read viewModel.permissionMessage.getValue()
                        viewModelPermissionMessageValue = subtitleLiveData.getValue();
                    }


                    // read safeUnbox(viewModel.permissionMessage.getValue())
                    viewModelPermissionMessageValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPermissionMessageValue);
                // read getRoot().getContext().getString(safeUnbox(viewModel.permissionMessage.getValue()))
                viewModelPermissionMessageGetRootGetContextGetStringViewModelPermissionMessageValue = getRoot().getContext().getString(viewModelPermissionMessageValueSafeUnbox);
            }
        }
        // A view is touched only when its bit is set, so after a title-only change the subtitle
        // keeps its text, and vice versa.
        if ((dirtyFlags & 0xeL) != 0) {
            this.descriptionArea.setSubText(viewModelPermissionMessageGetRootGetContextGetStringViewModelPermissionMessageValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.descriptionArea.setText(viewModelPermissionTitleGetRootGetContextGetStringViewModelPermissionTitleValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached once on the start-up pass; the listener reads the view model at click time,
            // so a new view model needs no new listener.
            this.stickyButton.setOnClickListener(this.clickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.goToSettings()
        NavigateToSettingsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The field is read once into a local; with no view model set the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.goToSettings();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.permissionTitle
        flag 1 (0x2L): viewModel.permissionMessage
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
