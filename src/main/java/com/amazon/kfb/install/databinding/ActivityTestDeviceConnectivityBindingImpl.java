/*
 * Keeps the device-connectivity test screen in step with its view model. Six LiveData sources and
 * the view model itself are observed, and each change sets a bit in mDirtyFlags. executeBindings
 * re-reads only the flagged sources before writing the loading bar, status icon, status text,
 * description and action button. The single click listener on the action button reports to
 * onItemClick, which asks the view model to retry the test. Replacing the view model re-reads
 * every source, and invalidateAll also attaches the listener.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.kfb.install.R;

public class ActivityTestDeviceConnectivityBindingImpl extends ActivityTestDeviceConnectivityBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the toolbar is found by id, in slot 6; slots 0 to 5 carry bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.deviceConnectivityToolbar, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The bits are 0x1 isLoadingBarVisible, 0x2 getLoadingBarText, 0x4
     * getConnectivityTestDescription, 0x8 isLoadingBarHidden, 0x10 getLoadingBarProgress, 0x20 the
     * view model, 0x40 getAcuImage and 0x80 full rebind.
     */
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback20;
    public ActivityTestDeviceConnectivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // 7 is the number of view slots, indices 0 to 6.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTestDeviceConnectivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 7 observable local fields, ids 0 to 6, matching the cases in onFieldChange.
        super(bindingComponent, root, 7
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[5]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[2]
            , (com.quarolor.android.safe.loading.LoadingBar) bindings[4]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.actionButton.setTag(null);
        this.descriptionArea.setTag(null);
        this.loadingBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusIcon.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set. Because every mask below contains 0x80, the
                // next pass rewrites every view and attaches the click listener.
                mDirtyFlags = 0x80L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 is the only variable handled; any other id returns false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.deviceconnectivity.TestDeviceConnectivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.amazon.kfb.install.activityflows.deviceconnectivity.TestDeviceConnectivityViewModel ViewModel) {
        // Observes the view model under local field 5, replacing any earlier registration.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in each data mask, so every LiveData is re-read and re-registered against
            // the new view model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot given at registration. A true result asks the base class to
        // rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onCanRetry((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onTitle((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onSubText((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onIsVisible((androidx.lifecycle.LiveData) object, fieldId);
            case 4 :
                return onProgress((androidx.lifecycle.LiveData) object, fieldId);
            case 5 :
                return onViewModel((com.amazon.kfb.install.activityflows.deviceconnectivity.TestDeviceConnectivityViewModel) object, fieldId);
            case 6 :
                return onIconDrawable((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onCanRetry(androidx.lifecycle.LiveData CanRetry, int fieldId) {
        // LiveData notifications use field id 0. Each handler below ORs in its own bit and returns
        // true; any other field id changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitle(androidx.lifecycle.LiveData Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubText(androidx.lifecycle.LiveData SubText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onIsVisible(androidx.lifecycle.LiveData IsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onProgress(androidx.lifecycle.LiveData Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModel(com.amazon.kfb.install.activityflows.deviceconnectivity.TestDeviceConnectivityViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onIconDrawable(androidx.lifecycle.LiveData IconDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock keeps changes that arrive during the pass for
        // the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean canRetryGetValue = false;
        java.lang.String titleGetValue = null;
        androidx.lifecycle.LiveData isVisible = null;
        com.amazon.kfb.install.activityflows.deviceconnectivity.TestDeviceConnectivityViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData subText = null;
        java.lang.String subTextGetValue = null;
        boolean isVisibleGetValue = false;
        androidx.lifecycle.LiveData canRetry = null;
        androidx.lifecycle.LiveData progress = null;
        androidx.lifecycle.LiveData title = null;
        android.graphics.drawable.Drawable iconDrawableGetValue = null;
        androidx.lifecycle.LiveData iconDrawable = null;
        int progressGetValue = 0;

        // 0xff covers all eight bits.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: if only the loading-bar text changed, dirtyFlags is 0x2. 0x2 & 0xa1 is
            // zero, so this block is skipped, while 0x2 & 0xa2 is nonzero, so the text is re-read.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canRetry
                        canRetry = viewModel.isLoadingBarVisible();
                    }
                    // Null here unregisters slot 0, and safeUnbox then yields false.
                    updateLiveDataRegistration(0, canRetry);


                    // read viewModel.canRetry.getValue()
                    canRetryGetValue = androidx.databinding.ViewDataBinding.safeUnbox(canRetry != null ? (java.lang.Boolean) canRetry.getValue() : null);
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        title = viewModel.getLoadingBarText();
                    }
                    updateLiveDataRegistration(1, title);


                    // The title stays null if the source or its value is missing, and that null is
                    // passed to setLoadingTitle.
                    if (title != null) {
                        // read viewModel.title.getValue()
                        titleGetValue = (java.lang.String) title.getValue();
                    }
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subText
                        subText = viewModel.getConnectivityTestDescription();
                    }
                    updateLiveDataRegistration(2, subText);


                    if (subText != null) {
                        // read viewModel.subText.getValue()
                        subTextGetValue = (java.lang.String) subText.getValue();
                    }
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisible
                        isVisible = viewModel.isLoadingBarHidden();
                    }
                    updateLiveDataRegistration(3, isVisible);


                    // read viewModel.isVisible.getValue()
                    isVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(isVisible != null ? (java.lang.Boolean) isVisible.getValue() : null);
            }
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        progress = viewModel.getLoadingBarProgress();
                    }
                    // Progress unboxes to 0 when the source or its value is null.
                    updateLiveDataRegistration(4, progress);


                    // read viewModel.progress.getValue()
                    progressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(progress != null ? (java.lang.Integer) progress.getValue() : null);
            }
            // The icon source is re-read on its own bit, on a view-model change or on a full
            // rebind, since 0xe0 is 0x80 | 0x40 | 0x20.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconDrawable
                        iconDrawable = viewModel.getAcuImage();
                    }
                    updateLiveDataRegistration(6, iconDrawable);


                    if (iconDrawable != null) {
                        // read viewModel.iconDrawable.getValue()
                        iconDrawableGetValue = (android.graphics.drawable.Drawable) iconDrawable.getValue();
                    }
            }
        }
        // The listener object never changes, so it is attached only on a full rebind, not when the
        // view model is swapped.
        if ((dirtyFlags & 0x80L) != 0) {

            this.actionButton.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.actionButton, isVisibleGetValue);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // The subtext comes from getConnectivityTestDescription.
            this.descriptionArea.setSubText(subTextGetValue);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            // The progress value reaches the loading bar only when its source or the view model
            // changed.
            com.amazon.kfb.install.databinding.BindingAdapters.setLoadingProgress(this.loadingBar, progressGetValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setLoadingTitle(this.loadingBar, titleGetValue);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // One boolean drives both views, so the loading bar and the status text are shown or
            // hidden together.
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.loadingBar, canRetryGetValue);
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.statusText, canRetryGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // A null drawable is passed through to statusIcon unchanged.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusIcon, iconDrawableGetValue);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.amazon.kfb.install.activityflows.deviceconnectivity.TestDeviceConnectivityViewModel viewModel = mViewModel;

        // sourceId is not checked because the only listener created here, id 1, reports to this
        // method. A null view model makes the click a no-op.
        if (viewModel != null) {
            viewModel.onRetryTest();
        }
    }
}
