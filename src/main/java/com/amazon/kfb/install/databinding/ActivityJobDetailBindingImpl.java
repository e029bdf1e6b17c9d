/*
 * Binds the job detail screen's views to a JobDetailViewModel, which it observes both as an
 * observable object and through nine LiveData values. Each LiveData has its own observer slot and
 * dirty bit. Property-change notifications from the view model map to bits 0x400 through 0x20000
 * in onViewModelChanged, so a change to one getter triggers only that getter's read.
 * executeBindings snapshots the flags, re-reads the values whose masks share a bit with them, then
 * updates visibility, text, icons, images and expansion state on the matching views. Bit 0x200
 * (view model swap) and bit 0x40000 (full rebind) are part of every mask.
 */
package com.amazon.kfb.install.databinding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailViewModel;

public class ActivityJobDetailBindingImpl extends ActivityJobDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The toolbar and two dividers are found by resource id into slots 18 to 20; they get typed
     * references in the base class but no bound values here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.jobDetailsToolbar, 18);
        sViewsWithIds.put(R.id.descriptionAreaBottomDivider, 19);
        sViewsWithIds.put(R.id.buttonDivider, 20);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityJobDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 slots cover indexes 0 to 20, the highest being buttonDivider at 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityJobDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten observer slots: 0 to 8 for LiveData values and 9 for the view model, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 10
            , (com.quarolor.android.safe.container.SafeLinearLayout) bindings[10]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (com.quarolor.android.safe.cell.ExpansionRightIconCell) bindings[11]
            , (android.view.View) bindings[7]
            , (com.quarolor.android.safe.header.HeaderView) bindings[6]
            , (android.view.View) bindings[20]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[1]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[3]
            , (com.quarolor.android.safe.container.SafeLinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (com.quarolor.android.safe.cell.ExpansionRightIconCell) bindings[15]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[18]
            , (com.quarolor.android.safe.cell.RightIconCell) bindings[4]
            , (android.view.View) bindings[5]
            , (com.quarolor.android.safe.header.HeaderView) bindings[2]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[8]
            , (android.view.View) bindings[9]
            , (com.quarolor.android.safe.button.module.VerticalButtonModule) bindings[17]
            );
        // Clears the tags that mapBindings used to locate each bound view, once the view has been
        // stored in its field.
        this.accessPointContainer.setTag(null);
        this.accessPointDivider.setTag(null);
        this.accessPointImageView.setTag(null);
        this.accessPointCell.setTag(null);
        this.notesDivider.setTag(null);
        this.notesHeader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notesCell.setTag(null);
        this.notesBottomDivider.setTag(null);
        this.actionButtons.setTag(null);
        this.addressField.setTag(null);
        this.pocContactHeader.setTag(null);
        this.phoneButton.setTag(null);
        this.deviceImageView.setTag(null);
        this.deviceCell.setTag(null);
        this.pocContactCell.setTag(null);
        this.pocContactDivider.setTag(null);
        this.pocContactBottomDivider.setTag(null);
        setRootTag(root);
        // Invalidate All
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40000 is in every mask in executeBindings, so this one bit reloads every value
                // and refreshes every bound view.
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, which includes the time right after construction, because
            // the constructor ends with invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted and it routes to setViewModel; other ids return false
        // and change nothing.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailViewModel ViewModel) {
        // Slot 9 observes the view model itself, so its property-change notifications reach
        // onViewModelChanged; registering a new object moves the observer off the old one.
        updateRegistration(9, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is in every mask, so a new view model re-reads all values and re-registers
            // each LiveData observer on the next pass.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 8 are the LiveData values that executeBindings registers, in this order:
        // device image URI, details visible, has notes, access point image URI, notes, access
        // point label, has access point image, expanded and has device image. Slot 9 is the view
        // model.
        switch (localFieldId) {
            case 0 :
                return onDeviceImageChanged((androidx.lifecycle.LiveData<android.net.Uri>) object, fieldId);
            case 1 :
                return onDetailsVisibleChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onHasNotesChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onAccessPointImageChanged((androidx.lifecycle.LiveData<android.net.Uri>) object, fieldId);
            case 4 :
                return onNotesChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onAccessPointLabelChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onHasAccessPointImageChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onExpandedChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onHasDeviceImageChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData slots report changes with fieldId 0, which sets bit 0x1 so the device image URI is
     * re-read; any other id returns false.
     */
    private boolean onDeviceImageChanged(androidx.lifecycle.LiveData<android.net.Uri> DeviceImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives both the visibility of deviceImageView and the expansion of deviceCell.
     */
    private boolean onDetailsVisibleChanged(androidx.lifecycle.LiveData<java.lang.Boolean> DetailsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 shows or hides the four notes views together.
     */
    private boolean onHasNotesChanged(androidx.lifecycle.LiveData<java.lang.Boolean> HasNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reloads the access point image from its URI.
     */
    private boolean onAccessPointImageChanged(androidx.lifecycle.LiveData<android.net.Uri> AccessPointImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the subtext of the notes cell.
     */
    private boolean onNotesChanged(androidx.lifecycle.LiveData<java.lang.String> Notes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the text of the access point cell.
     */
    private boolean onAccessPointLabelChanged(androidx.lifecycle.LiveData<java.lang.String> AccessPointLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 shows or hides the access point container and its divider.
     */
    private boolean onHasAccessPointImageChanged(androidx.lifecycle.LiveData<java.lang.Boolean> HasAccessPointImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives the visibility of the access point image and the expanded state of its cell.
     */
    private boolean onExpandedChanged(androidx.lifecycle.LiveData<java.lang.Boolean> Expanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 shows or hides the phone button.
     */
    private boolean onHasDeviceImageChanged(androidx.lifecycle.LiveData<java.lang.Boolean> HasDeviceImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each property id below selects the bit of a single getter. For example, id 6 sets 0x8000,
     * which only the 0x48200 mask matches, so executeBindings reads getPocName(), calls
     * pocContactCell.setText and does nothing else. fieldId 0 means the whole object changed, and
     * unknown ids return false without marking anything.
     */
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A whole-object change sets the same bit as a view model swap, so every value
                    // is re-read.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // addressText
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // propertyName
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // hasPocContact
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // phoneIcon
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // chatIcon
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // pocName
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // pocEmail
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // isJobActive
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the shared flags under the lock, so a change that arrives during
        // the view updates sets fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JobDetailViewModel viewModel = mViewModel;
        LiveData<Uri> viewModelDeviceImage = null;
        Uri viewModelDeviceImageGetValue = null;
        LiveData<Boolean> viewModelDetailsVisible = null;
        Boolean viewModelDetailsVisibleGetValue = null;
        boolean viewModelDetailsVisibleUnboxed = false;
        LiveData<Boolean> viewModelHasNotes = null;
        Boolean viewModelHasNotesGetValue = null;
        boolean viewModelHasNotesUnboxed = false;
        LiveData<Uri> viewModelAccessPointImage = null;
        Uri viewModelAccessPointImageGetValue = null;
        String viewModelPropertyName = null;
        String viewModelPocName = null;
        LiveData<String> viewModelNotes = null;
        String viewModelNotesGetValue = null;
        boolean viewModelHasPocContact = false;
        LiveData<String> viewModelAccessPointLabel = null;
        String viewModelAccessPointLabelGetValue = null;
        Drawable viewModelPhoneIcon = null;
        LiveData<Boolean> viewModelHasAccessPointImage = null;
        Boolean viewModelHasAccessPointImageGetValue = null;
        boolean viewModelHasAccessPointImageUnboxed = false;
        LiveData<Boolean> viewModelExpanded = null;
        Boolean viewModelExpandedGetValue = null;
        boolean viewModelExpandedUnboxed = false;
        LiveData<Boolean> viewModelHasDeviceImage = null;
        Boolean viewModelHasDeviceImageGetValue = null;
        boolean viewModelHasDeviceImageUnboxed = false;
        Drawable viewModelChatIcon = null;
        String viewModelPocEmail = null;
        boolean viewModelIsJobActive = false;
        String viewModelAddressText = null;

        // Each mask is one source bit plus 0x200 and 0x40000; for example, 0x40201 reads the
        // device image only when slot 0 fired, the view model changed or a full rebind was
        // requested.
        if ((dirtyFlags & 0x40201L) != 0) {


            if (viewModel != null) {
                // read viewModel.getDeviceImage()
                viewModelDeviceImage = viewModel.getDeviceImageUri();
            }
            // Registers slot 0 with whichever LiveData the view model returns now; a null view
            // model registers null, which stops observation of the previous source.
            updateLiveDataRegistration(0, viewModelDeviceImage);


            if (viewModelDeviceImage != null) {
                // read viewModel.getDeviceImage().getValue()
                viewModelDeviceImageGetValue = viewModelDeviceImage.getValue();
            }
        }
        if ((dirtyFlags & 0x40202L) != 0) {


            if (viewModel != null) {
                // read viewModel.getDetailsVisible()
                viewModelDetailsVisible = viewModel.getDetailsVisible();
            }
            updateLiveDataRegistration(1, viewModelDetailsVisible);


            if (viewModelDetailsVisible != null) {
                // read viewModel.getDetailsVisible().getValue()
                viewModelDetailsVisibleGetValue = viewModelDetailsVisible.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getDetailsVisible().getValue())
            viewModelDetailsVisibleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDetailsVisibleGetValue);
        }
        if ((dirtyFlags & 0x40204L) != 0) {


            if (viewModel != null) {
                // read viewModel.getHasNotes()
                viewModelHasNotes = viewModel.getHasNotes();
            }
            updateLiveDataRegistration(2, viewModelHasNotes);


            if (viewModelHasNotes != null) {
                // read viewModel.getHasNotes().getValue()
                viewModelHasNotesGetValue = viewModelHasNotes.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getHasNotes().getValue())
            viewModelHasNotesUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasNotesGetValue);
        }
        if ((dirtyFlags & 0x40208L) != 0) {


            if (viewModel != null) {
                // read viewModel.getAccessPointImage()
                viewModelAccessPointImage = viewModel.getAccessPointImageUri();
            }
            updateLiveDataRegistration(3, viewModelAccessPointImage);


            if (viewModelAccessPointImage != null) {
                // read viewModel.getAccessPointImage().getValue()
                viewModelAccessPointImageGetValue = viewModelAccessPointImage.getValue();
            }
        }
        // getPropertyName() and the other plain getters are not LiveData, so they refresh only on
        // their own property notification (0x800 here), a view model change or a full rebind.
        if ((dirtyFlags & 0x40a00L) != 0) {


            if (viewModel != null) {
                // read viewModel.getPropertyName()
                viewModelPropertyName = viewModel.getPropertyName();
            }
        }
        if ((dirtyFlags & 0x48200L) != 0) {


            if (viewModel != null) {
                // read viewModel.getPocName()
                viewModelPocName = viewModel.getPocName();
            }
        }
        if ((dirtyFlags & 0x40210L) != 0) {


            if (viewModel != null) {
                // read viewModel.getNotes()
                viewModelNotes = viewModel.getNotes();
            }
            updateLiveDataRegistration(4, viewModelNotes);


            if (viewModelNotes != null) {
                // read viewModel.getNotes().getValue()
                viewModelNotesGetValue = viewModelNotes.getValue();
            }
        }
        // The value stays false while no view model is set, which hides the four contact views.
        if ((dirtyFlags & 0x41200L) != 0) {


            if (viewModel != null) {
                // read viewModel.getHasPocContact()
                viewModelHasPocContact = viewModel.getHasPocContact();
            }
        }
        if ((dirtyFlags & 0x40220L) != 0) {


            if (viewModel != null) {
                // read viewModel.getAccessPointLabel()
                viewModelAccessPointLabel = viewModel.getAccessPointLabel();
            }
            updateLiveDataRegistration(5, viewModelAccessPointLabel);


            if (viewModelAccessPointLabel != null) {
                // read viewModel.getAccessPointLabel().getValue()
                viewModelAccessPointLabelGetValue = viewModelAccessPointLabel.getValue();
            }
        }
        if ((dirtyFlags & 0x42200L) != 0) {


            if (viewModel != null) {
                // read viewModel.getPhoneIcon()
                viewModelPhoneIcon = viewModel.getPhoneIcon();
            }
        }
        if ((dirtyFlags & 0x40240L) != 0) {


            if (viewModel != null) {
                // read viewModel.getHasAccessPointImage()
                viewModelHasAccessPointImage = viewModel.getHasAccessPointImage();
            }
            updateLiveDataRegistration(6, viewModelHasAccessPointImage);


            if (viewModelHasAccessPointImage != null) {
                // read viewModel.getHasAccessPointImage().getValue()
                viewModelHasAccessPointImageGetValue = viewModelHasAccessPointImage.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getHasAccessPointImage().getValue())
            viewModelHasAccessPointImageUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasAccessPointImageGetValue);
        }
        if ((dirtyFlags & 0x40280L) != 0) {


            if (viewModel != null) {
                // read viewModel.getExpanded()
                viewModelExpanded = viewModel.getExpanded();
            }
            updateLiveDataRegistration(7, viewModelExpanded);


            if (viewModelExpanded != null) {
                // read viewModel.getExpanded().getValue()
                viewModelExpandedGetValue = viewModelExpanded.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getExpanded().getValue())
            viewModelExpandedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExpandedGetValue);
        }
        if ((dirtyFlags & 0x40300L) != 0) {


            if (viewModel != null) {
                // read viewModel.getHasDeviceImage()
                viewModelHasDeviceImage = viewModel.getHasDeviceImage();
            }
            updateLiveDataRegistration(8, viewModelHasDeviceImage);


            if (viewModelHasDeviceImage != null) {
                // read viewModel.getHasDeviceImage().getValue()
                viewModelHasDeviceImageGetValue = viewModelHasDeviceImage.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getHasDeviceImage().getValue())
            viewModelHasDeviceImageUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasDeviceImageGetValue);
        }
        // The chat icon, like the phone icon, is read only on its own bit (0x4000 here), a view
        // model change or a full rebind.
        if ((dirtyFlags & 0x44200L) != 0) {


            if (viewModel != null) {
                // read viewModel.getChatIcon()
                viewModelChatIcon = viewModel.getChatIcon();
            }
        }
        if ((dirtyFlags & 0x50200L) != 0) {


            if (viewModel != null) {
                // read viewModel.getPocEmail()
                viewModelPocEmail = viewModel.getPocEmail();
            }
        }
        // The value stays false without a view model, which hides the action buttons.
        if ((dirtyFlags & 0x60200L) != 0) {


            if (viewModel != null) {
                // read viewModel.isJobActive()
                viewModelIsJobActive = viewModel.isJobActive();
            }
        }
        if ((dirtyFlags & 0x40600L) != 0) {


            if (viewModel != null) {
                // read viewModel.getAddressText()
                viewModelAddressText = viewModel.getAddressText();
            }
        }

        // Every read is done before any view changes, and each block below reuses the mask of the
        // read that produced its value, so a default left by a skipped read is never pushed to a
        // view.
        if ((dirtyFlags & 0x40240L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.accessPointContainer, viewModelHasAccessPointImageUnboxed);
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.accessPointDivider, viewModelHasAccessPointImageUnboxed);
        }
        if ((dirtyFlags & 0x40208L) != 0) {

            // Sets the image from the access point URI read in the 0x40208 block.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.accessPointImageView, viewModelAccessPointImageGetValue);
        }
        if ((dirtyFlags & 0x40280L) != 0) {

            // Image visibility and cell expansion share the expanded flag, so the image shows
            // exactly when the cell is expanded.
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.accessPointImageView, viewModelExpandedUnboxed);
            com.quarolor.android.safe.databinding.cell.ExpansionRightIconCellBindingAdapter.setExpanded(this.accessPointCell, viewModelExpandedUnboxed);
        }
        if ((dirtyFlags & 0x40220L) != 0) {

            this.accessPointCell.setText(viewModelAccessPointLabelGetValue);
        }
        if ((dirtyFlags & 0x40204L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.notesDivider, viewModelHasNotesUnboxed);
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.notesHeader, viewModelHasNotesUnboxed);
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.notesCell, viewModelHasNotesUnboxed);
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.notesBottomDivider, viewModelHasNotesUnboxed);
        }
        // The address cell's subtext and text come from separate getters with separate bits, 0x400
        // and 0x800, so either can change without the other.
        if ((dirtyFlags & 0x40600L) != 0) {

            this.addressField.setSubText(viewModelAddressText);
        }
        if ((dirtyFlags & 0x40a00L) != 0) {

            this.addressField.setText(viewModelPropertyName);
        }
        if ((dirtyFlags & 0x41200L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.pocContactHeader, viewModelHasPocContact);
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.pocContactCell, viewModelHasPocContact);
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.pocContactDivider, viewModelHasPocContact);
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.pocContactBottomDivider, viewModelHasPocContact);
        }
        if ((dirtyFlags & 0x40300L) != 0) {

            // The phone button's visibility follows getHasDeviceImage(), not the contact flag used
            // above.
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.phoneButton, viewModelHasDeviceImageUnboxed);
        }
        if ((dirtyFlags & 0x40201L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.deviceImageView, viewModelDeviceImageGetValue);
        }
        if ((dirtyFlags & 0x40202L) != 0) {

            // One details-visible flag sets both the image's visibility and the cell's expansion.
            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.deviceImageView, viewModelDetailsVisibleUnboxed);
            com.quarolor.android.safe.databinding.cell.ExpansionRightIconCellBindingAdapter.setExpanded(this.deviceCell, viewModelDetailsVisibleUnboxed);
        }
        // The phone and chat icons on the contact cell update on separate bits, 0x2000 and 0x4000.
        if ((dirtyFlags & 0x42200L) != 0) {

            this.pocContactCell.setAdditionalRightIcon(viewModelPhoneIcon);
        }
        if ((dirtyFlags & 0x44200L) != 0) {

            this.pocContactCell.setRightIcon(viewModelChatIcon);
        }
        if ((dirtyFlags & 0x48200L) != 0) {

            this.pocContactCell.setText(viewModelPocName);
        }
        if ((dirtyFlags & 0x50200L) != 0) {

            this.pocContactCell.setSubText(viewModelPocEmail);
        }
        if ((dirtyFlags & 0x40210L) != 0) {

            this.notesCell.setSubText(viewModelNotesGetValue);
        }
        // Bit 0x20000, set by property id 1, shows or hides the action buttons.
        if ((dirtyFlags & 0x60200L) != 0) {

            com.amazon.kfb.install.databinding.BindingAdapters.setViewVisible(this.actionButtons, viewModelIsJobActive);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
