/*
 * Binds a VcServiceDeviceInfoViewModel to the views of a device-info layout and keeps the views
 * updated as the model's LiveData values change. The constructor gathers 13 view slots with
 * mapBindings, hands them to the superclass, and marks everything dirty so the first pass fills
 * every view. Each LiveData and the model itself have an observer slot from 0 to 7. A change in
 * any slot sets one bit in the shared mDirtyFlags through onFieldChange. executeBindings takes and
 * clears those bits under the object lock, re-reads only the dirty sources, re-registers their
 * observers, then pushes the values into the matching views.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class ActivityVcServiceDeviceInfoBindingImpl extends ActivityVcServiceDeviceInfoBinding  {

    /**
     * No included layouts, so mapBindings gets null here and fills only the slots it finds in the
     * root view itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have an id but no bound expression to fixed slots 7 to 12 of the
     * bindings array. Slots 0 to 6 hold the root and the six views that take bound values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vcServiceDeviceInfoToolbar, 7);
        sViewsWithIds.put(R.id.descriptionAreaBottomDivider, 8);
        sViewsWithIds.put(R.id.vcPanelInfoCellDivider, 9);
        sViewsWithIds.put(R.id.apDetailsHeader, 10);
        sViewsWithIds.put(R.id.apDetailsHeaderDivider, 11);
        sViewsWithIds.put(R.id.buttonDivider, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityVcServiceDeviceInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 13 is the size of the bindings array, covering slots 0 to 12. The largest
        // index in sViewsWithIds is 12, so that slot fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityVcServiceDeviceInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observer slots, and onFieldChange handles slots 0 to 7. The casts
        // must follow the superclass parameter order, and each cast picks the slot that holds that
        // view.
        super(bindingComponent, root, 8
            , (com.quarolor.android.safe.container.SafeLinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.quarolor.android.safe.cell.ExpansionRightIconCell) bindings[4]
            , (com.quarolor.android.safe.header.HeaderView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[1]
            , (android.view.View) bindings[8]
            , (com.quarolor.android.safe.cell.ImageIconCell) bindings[2]
            , (android.view.View) bindings[9]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[7]
            , (com.quarolor.android.safe.button.module.VerticalButtonModule) bindings[6]
            );
        // Clears the tag that mapBindings used to find each bound view.
        this.imageContainer.setTag(null);
        this.accessPointImage.setTag(null);
        this.accessPointName.setTag(null);
        this.accessPointLabel.setTag(null);
        // The root at slot 0 is kept here because the superclass constructor takes no argument for
        // it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.details.setTag(null);
        this.buttonModule.setTag(null);
        // Tags the root so the root view can be mapped back to this binding object.
        setRootTag(root);
        // Marks every binding dirty, so the first executeBindings call writes every view.
        invalidateAll();
    }

    /**
     * Assigns flag 8 (0x100) instead of OR-ing it in. Every mask tested in executeBindings
     * includes 0x100, so every read and every view update runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, from a LiveData change, a new model or invalidateAll, means a pass is still
        // owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id 10 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // is ignored, and false is returned so the caller knows the variable does not belong to
        // this layout.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoViewModel ViewModel) {
        // Registers the model in observer slot 7, so change notifications from the model reach
        // onFieldChange as case 7.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 appears in every per-value mask in executeBindings. Setting a new model
            // therefore re-reads and re-registers all seven sources. With a null model every view
            // gets null or false.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot number that was given to updateLiveDataRegistration or
        // updateRegistration. A true return tells the caller that a rebind is needed, and an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelToggleStateLive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAccessPointLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSerialNumberText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAccessPointImage((androidx.lifecycle.LiveData<android.net.Uri>) object, fieldId);
            case 5 :
                return onChangeViewModelAccessPointNameText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelMountSizeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImageAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelImageAvailable, int fieldId) {
        // A fieldId of 0 means the whole LiveData changed. Any other fieldId leaves the flags
        // untouched and needs no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToggleStateLive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelToggleStateLive, int fieldId) {
        // Sets bit 0x2, which drives both the image visibility and the expansion of the name cell.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccessPointLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelAccessPointLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSerialNumberText(androidx.lifecycle.LiveData<java.lang.String> ViewModelSerialNumberText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccessPointImage(androidx.lifecycle.LiveData<android.net.Uri> ViewModelAccessPointImage, int fieldId) {
        // Sets bit 0x10, so the next pass reloads only the image URI.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccessPointNameText(androidx.lifecycle.LiveData<java.lang.String> ViewModelAccessPointNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMountSizeText(androidx.lifecycle.LiveData<java.lang.String> ViewModelMountSizeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoViewModel ViewModel, int fieldId) {
        // Sets the same bit 0x80 as setViewModel, so a change in the model itself re-reads every
        // value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the same lock the setters use. A change that
        // arrives during this pass sets fresh bits and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals default to null or false. A null model or a null LiveData therefore leaves
        // null or false for the view update.
        java.lang.String androidxLifecycleLiveDataOfStringViewModelAccessPointLabelGetValue = null;
        java.lang.Boolean viewModelImageAvailableGetValue = null;
        com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelToggleStateLiveGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelToggleStateLive = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelImageAvailable = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAccessPointLabel = null;
        java.lang.String androidxLifecycleLiveDataOfStringViewModelMountSizeTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelToggleStateLive = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMountSizeText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelImageAvailable = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSerialNumberText = null;
        androidx.lifecycle.LiveData<android.net.Uri> viewModelAccessPointImage = null;
        java.lang.String androidxLifecycleLiveDataOfStringViewModelAccessPointNameTextGetValue = null;
        android.net.Uri viewModelAccessPointImageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAccessPointNameText = null;
        java.lang.String viewModelSerialNumberTextGetValue = null;
        com.quarolor.android.safe.button.module.VerticalButtonModule.OnVerticalButtonClickListener viewModelButtonClickListener = null;

        // 0x1ff covers all nine flags, so the read phase is skipped when nothing is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is the imageAvailable bit 0x1 plus the model bit 0x80 plus the invalidate bit
            // 0x100. For example, an imageAvailable change sets 0x1, and 0x1 & 0x181 is nonzero,
            // so only this read and the update at 319 run.
            if ((dirtyFlags & 0x181L) != 0) {
                    // read viewModel.imageAvailable
                    viewModelImageAvailable = (viewModel != null) ? viewModel.getImageAvailable() : null;
                    // Moves observer slot 0 onto the current LiveData, so after the model changes
                    // its new LiveData is the one observed.
                    updateLiveDataRegistration(0, viewModelImageAvailable);


                    // A null LiveData or an unset value leaves the Boolean null, and the following
                    // safeUnbox turns null into false.
                    if (viewModelImageAvailable != null) {
                        // read viewModel.imageAvailable.getValue()
                        viewModelImageAvailableGetValue = viewModelImageAvailable.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.imageAvailable.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelImageAvailable = androidx.databinding.ViewDataBinding.safeUnbox(viewModelImageAvailableGetValue);
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    // read viewModel.toggleStateLive
                    viewModelToggleStateLive = (viewModel != null) ? viewModel.getToggleStateLive() : null;
                    // The same unboxed toggle value later feeds two views, so both read from this
                    // one call.
                    updateLiveDataRegistration(1, viewModelToggleStateLive);


                    if (viewModelToggleStateLive != null) {
                        // read viewModel.toggleStateLive.getValue()
                        viewModelToggleStateLiveGetValue = viewModelToggleStateLive.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.toggleStateLive.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelToggleStateLive = androidx.databinding.ViewDataBinding.safeUnbox(viewModelToggleStateLiveGetValue);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    // read viewModel.accessPointLabel
                    viewModelAccessPointLabel = (viewModel != null) ? viewModel.getAccessPointLabel() : null;
                    // Slot 2 watches the label text, which is shown as button text on the icon
                    // cell.
                    updateLiveDataRegistration(2, viewModelAccessPointLabel);


                    if (viewModelAccessPointLabel != null) {
                        // read viewModel.accessPointLabel.getValue()
                        androidxLifecycleLiveDataOfStringViewModelAccessPointLabelGetValue = viewModelAccessPointLabel.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    // read viewModel.serialNumberText
                    viewModelSerialNumberText = (viewModel != null) ? viewModel.getSerialNumberText() : null;
                    // Slot 3 watches the serial-number text, which is shown as the main text of
                    // the details area.
                    updateLiveDataRegistration(3, viewModelSerialNumberText);


                    if (viewModelSerialNumberText != null) {
                        // read viewModel.serialNumberText.getValue()
                        viewModelSerialNumberTextGetValue = viewModelSerialNumberText.getValue();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    // read viewModel.accessPointImage
                    viewModelAccessPointImage = (viewModel != null) ? viewModel.getAccessPointImage() : null;
                    updateLiveDataRegistration(4, viewModelAccessPointImage);


                    if (viewModelAccessPointImage != null) {
                        // read viewModel.accessPointImage.getValue()
                        viewModelAccessPointImageGetValue = viewModelAccessPointImage.getValue();
                    }
            }
            // The click listener is a plain getter with no observer slot. It is re-read only when
            // the model is replaced or everything is invalidated, because 0x180 holds only those
            // two bits.
            if ((dirtyFlags & 0x180L) != 0) {

                    // read viewModel.getButtonClickListener()
                    viewModelButtonClickListener = (viewModel != null) ? viewModel.getButtonClickListener() : null;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    // read viewModel.accessPointNameText
                    viewModelAccessPointNameText = (viewModel != null) ? viewModel.getAccessPointNameText() : null;
                    // Slot 5 watches the name text, which is written to the name cell at 334.
                    updateLiveDataRegistration(5, viewModelAccessPointNameText);


                    if (viewModelAccessPointNameText != null) {
                        // read viewModel.accessPointNameText.getValue()
                        androidxLifecycleLiveDataOfStringViewModelAccessPointNameTextGetValue = viewModelAccessPointNameText.getValue();
                    }
            }
            // 0x1c0 pairs mountSizeText (0x40) with the model and invalidate bits. The value goes
            // to the details subtext.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    // read viewModel.mountSizeText
                    viewModelMountSizeText = (viewModel != null) ? viewModel.getMountSizeText() : null;
                    updateLiveDataRegistration(6, viewModelMountSizeText);


                    if (viewModelMountSizeText != null) {
                        // read viewModel.mountSizeText.getValue()
                        androidxLifecycleLiveDataOfStringViewModelMountSizeTextGetValue = viewModelMountSizeText.getValue();
                    }
            }
        }
        // View updates run only after all reads finish, and each one uses the same mask as its
        // read. A view changes only when its own source, the model or the whole binding is dirty.
        if ((dirtyFlags & 0x181L) != 0) {

            BindingAdapters.setViewVisible(this.imageContainer, androidxDatabindingViewDataBindingSafeUnboxViewModelImageAvailable);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // A null URI from an unset value or a null model is passed on to setImageUri as is.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.accessPointImage, viewModelAccessPointImageGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // One toggle value sets the image visibility and the name cell expansion, so the two
            // stay in step.
            BindingAdapters.setViewVisible(this.accessPointImage, androidxDatabindingViewDataBindingSafeUnboxViewModelToggleStateLive);
            com.quarolor.android.safe.databinding.cell.ExpansionRightIconCellBindingAdapter.setExpanded(this.accessPointName, androidxDatabindingViewDataBindingSafeUnboxViewModelToggleStateLive);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.accessPointName.setText(androidxLifecycleLiveDataOfStringViewModelAccessPointNameTextGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // The label value goes to the cell's button text, not to a plain text field.
            this.accessPointLabel.setButtonText(androidxLifecycleLiveDataOfStringViewModelAccessPointLabelGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // The details area takes its subtext and its main text from two separate sources. Each
            // has its own mask, so each half updates on its own.
            this.details.setSubText(androidxLifecycleLiveDataOfStringViewModelMountSizeTextGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.details.setText(viewModelSerialNumberTextGetValue);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // The listener is attached only when the model is set or everything is invalidated. A
            // null model passes a null listener.
            BindingAdapters.setVerticalButtonClickListener(this.buttonModule, viewModelButtonClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.imageAvailable
        flag 1 (0x2L): viewModel.toggleStateLive
        flag 2 (0x4L): viewModel.accessPointLabel
        flag 3 (0x8L): viewModel.serialNumberText
        flag 4 (0x10L): viewModel.accessPointImage
        flag 5 (0x20L): viewModel.accessPointNameText
        flag 6 (0x40L): viewModel.mountSizeText
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
