/*
 * Binds the add-photo screen for one image category to a CategoryImageAbstractViewModel. Four
 * LiveData values (whether the image is missing, two has-image getters, and the image Uri) are
 * observed in slots 0 to 3, and the view model itself in slot 4. Plain getters for the guideline,
 * description, subtitle and sample label are read only when the view model is replaced or
 * everything is invalidated. onFieldChange marks bits in mDirtyFlags, and executeBindings takes
 * and clears them under the lock and updates only the matching views, several through
 * BindingAdapters helpers. Four clicks go through onItemClick to the view model.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class ActivityInstallationDetailsCategoryImageBindingImpl extends ActivityInstallationDetailsCategoryImageBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 9 to 11 are found by id; for example, bindings[11] is the add-photo icon. Slots 0
        // to 8 have no entry here and are the views whose tags the constructor resets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.addPhotoToolbar, 9);
        sViewsWithIds.put(R.id.view, 10);
        sViewsWithIds.put(R.id.addPhotoImageIcon, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mResetCallback;
    @Nullable
    private final android.view.View.OnClickListener mEditCallback;
    @Nullable
    private final android.view.View.OnClickListener mSampleCallback;
    @Nullable
    private final android.view.View.OnClickListener mAddPhotoCallback;

    public ActivityInstallationDetailsCategoryImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, covering indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityInstallationDetailsCategoryImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 observation slots match onFieldChange cases 0 to 4. rootLayout is bindings[1], a
        // separate view from mRootView at bindings[0]. Clicking it adds a photo, and its
        // visibility follows getIsImageMissingLive.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.quarolor.android.safe.card.CalloutCard) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (com.quarolor.android.safe.button.round.RoundButton) bindings[5]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[8]
            , (android.view.View) bindings[10]
            );
        this.rootLayout.setTag(null);
        this.calloutCard.setTag(null);
        this.descriptionArea.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.photoImage.setTag(null);
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.actionButton.setTag(null);
        this.stickyButton.setTag(null);
        setRootTag(root);
        // listeners
        mResetCallback = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 4);
        mEditCallback = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        mSampleCallback = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 3);
        mAddPhotoCallback = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starts from the full-refresh bit 0x20 alone, which every mask in executeBindings
                // includes, so any pending field bits are covered.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, full refresh included, means some view may not yet show the current
            // values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the viewModel variable id, the same one sent by notifyPropertyChanged. Other ids
        // return false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageAbstractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageAbstractViewModel ViewModel) {
        // Slot 4 observes the view model object itself, and null stops that observation.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every data mask (0x38, 0x30, 0x31, 0x32, 0x34), but 0x20 is not set here.
            // A new model therefore re-reads all values, the plain getters included, while the
            // listeners stay attached.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is getHasImageLive, 1 is getHasImage, 2 is getImageUri, 3 is
        // getIsImageMissingLive and 4 is the view model, as registered in executeBindings and
        // setViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlaceholderVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPhoto((androidx.lifecycle.LiveData<android.net.Uri>) object, fieldId);
            case 3 :
                return onChangeViewModelRootVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageAbstractViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlaceholderVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPlaceholderVisible, int fieldId) {
        // Only fieldId 0 sets the bit; other property ids return false and request no rebind. The
        // handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoto(androidx.lifecycle.LiveData<android.net.Uri> ViewModelPhoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRootVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRootVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageAbstractViewModel ViewModel, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing in one locked step keeps a change that arrives during the view
            // writes: it sets a fresh bit and triggers another pass instead of being cleared.
            mDirtyFlags = 0;
        }
        boolean viewModelHasGuideline = false;
        java.lang.String viewModelFormattedGuidelineGetValue = null;
        java.lang.String viewModelSampleLabelGetValue = null;
        android.net.Uri viewModelPhotoGetValue = null;
        boolean viewModelButtonEnabledGetValue = false;
        // Every value below defaults to null or false, which is what the views receive when the
        // view model or a LiveData is null.
        com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageAbstractViewModel viewModel = mViewModel;
        java.lang.String viewModelDescriptionGetValue = null;
        java.lang.String viewModelSubtitleGetValue = null;
        androidx.lifecycle.LiveData<android.net.Uri> viewModelPhoto = null;
        boolean viewModelRootVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPlaceholderVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRootVisible = null;
        boolean viewModelPlaceholderVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelButtonEnabled = null;

        // 0x38 covers a full refresh, a new view model, or a change in getIsImageMissingLive,
        // which drives rootLayout's visibility.
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getIsImageMissingLive()
                    viewModelRootVisible = viewModel.getIsImageMissingLive();
                }
                updateLiveDataRegistration(3, viewModelRootVisible);


                if (viewModelRootVisible != null) {
                    // read viewModel.getIsImageMissingLive().getValue()
                    viewModelRootVisibleGetValue = ViewDataBinding.safeUnbox(viewModelRootVisible.getValue());
                }
        }
        // 0x30 holds no LiveData bit, so these five getters are not observed, and a change inside
        // the view model shows only after setViewModel or invalidateAll. Example: a Uri change
        // alone sets 0x4, and 0x4 & 0x30 = 0, so the texts are not read again.
        if ((dirtyFlags & 0x30L) != 0) {


            if (viewModel != null) {
                viewModelHasGuideline = viewModel.hasGuideline();
                viewModelFormattedGuidelineGetValue = viewModel.getFormattedGuideline();
                viewModelDescriptionGetValue = viewModel.getDescription();
                viewModelSubtitleGetValue = viewModel.getSubtext();
                viewModelSampleLabelGetValue = viewModel.getSampleLabel();
            }
        }
        // 0x31 covers getHasImageLive, which drives the visibility of both photoImage and
        // actionButton.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getHasImageLive()
                    viewModelPlaceholderVisible = viewModel.getHasImageLive();
                }
                updateLiveDataRegistration(0, viewModelPlaceholderVisible);


                if (viewModelPlaceholderVisible != null) {
                    // read viewModel.getHasImageLive().getValue()
                    viewModelPlaceholderVisibleGetValue = ViewDataBinding.safeUnbox(viewModelPlaceholderVisible.getValue());
                }
        }
        // 0x32 covers getHasImage, which decides whether the sticky button is enabled. A null
        // LiveData or value gives false through safeUnbox.
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getHasImage()
                    viewModelButtonEnabled = viewModel.getHasImage();
                }
                updateLiveDataRegistration(1, viewModelButtonEnabled);


                if (viewModelButtonEnabled != null) {
                    // read viewModel.getHasImage().getValue()
                    viewModelButtonEnabledGetValue = ViewDataBinding.safeUnbox(viewModelButtonEnabled.getValue());
                }
        }
        // 0x34 covers getImageUri. A null LiveData or value passes a null Uri to photoImage.
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getImageUri()
                    viewModelPhoto = viewModel.getImageUri();
                }
                updateLiveDataRegistration(2, viewModelPhoto);


                if (viewModelPhoto != null) {
                    // read viewModel.getImageUri().getValue()
                    viewModelPhotoGetValue = viewModelPhoto.getValue();
                }
        }
        // Listeners are attached only on a full refresh. onItemClick reads mViewModel at click
        // time, so replacing the view model needs no re-attach.
        if ((dirtyFlags & 0x20L) != 0) {

            this.rootLayout.setOnClickListener(mAddPhotoCallback);
            this.descriptionArea.setOnButtonClickListener(mSampleCallback);
            this.actionButton.setOnClickListener(mEditCallback);
            this.stickyButton.setOnClickListener(mResetCallback);
        }
        // Each write block reuses the mask of its read block. Views are thus written only with
        // values read in this pass, never with the null or false defaults left by a skipped read.
        if ((dirtyFlags & 0x38L) != 0) {

            BindingAdapters.setViewVisible(this.rootLayout, viewModelRootVisibleGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // With a null view model, the callout gets null text and hidden state from the false
            // hasGuideline. The sample label, title and subtitle are set to null too.
            BindingAdapters.setCalloutSubText(this.calloutCard, viewModelFormattedGuidelineGetValue);
            BindingAdapters.setViewVisible(this.calloutCard, viewModelHasGuideline);
            this.descriptionArea.setButtonText(viewModelSampleLabelGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelDescriptionGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.photoImage, viewModelPhotoGetValue);
        }
        // photoImage and actionButton share one value, so they are shown or hidden together.
        if ((dirtyFlags & 0x31L) != 0) {

            BindingAdapters.setViewVisible(this.photoImage, viewModelPlaceholderVisibleGetValue);
            BindingAdapters.setViewVisible(this.actionButton, viewModelPlaceholderVisibleGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.stickyButton.setEnabled(viewModelButtonEnabledGetValue);
        }
    }

    /**
     * Called by the shared OnClickListener instances with the number each was built with. It reads
     * mViewModel at click time and skips the call when it is null, so clicks before setViewModel
     * or after setting null do nothing.
     */
    @Override
    public final void onItemClick(int flag, android.view.View view){
        switch(flag) {
            case 1: {
                // viewModel.onAddPhotoClicked()
                com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageAbstractViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAddPhotoClicked();
                }
                break;
            }
            case 2: {
                // viewModel.onEditClicked()
                com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageAbstractViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEditClicked();
                }
                break;
            }
            case 3: {
                // viewModel.onSampleClicked()
                com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageAbstractViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSampleClicked();
                }
                break;
            }
            // Case 4 holds mViewModel as a BaseAddPhotoViewModel. That compiles only because
            // CategoryImageAbstractViewModel is one, and resetState is called through that type.
            case 4: {
                // viewModel.resetState()
                com.amazon.kfb.install.activityflows.photo.base.BaseAddPhotoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.resetState();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getHasImageLive()
        flag 1 (0x2L): viewModel.getHasImage()
        flag 2 (0x4L): viewModel.getImageUri()
        flag 3 (0x8L): viewModel.getIsImageMissingLive()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
