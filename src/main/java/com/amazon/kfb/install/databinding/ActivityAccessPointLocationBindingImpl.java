/*
 * Binds the location screen to an AccessPointLocationViewModel. Latitude and longitude come from
 * two observed LiveData strings. The description text and subtext are plain getter values, read
 * only when the view model is marked dirty or everything is invalidated. Observer slots 0
 * (latitude), 1 (longitude) and 2 (view model) map to dirty bits 0x1, 0x2 and 0x4, and 0x8 marks a
 * full rebind. executeBindings takes and clears the bits under the lock, then reads and writes
 * only the views whose masks match.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

public class ActivityAccessPointLocationBindingImpl extends ActivityAccessPointLocationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with ids but no expressions take slots 4 to 7. Slot 0 is the root, and slots 1 to 3
     * hold the description area and the two text views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accessPointLocationToolbar, 4);
        sViewsWithIds.put(R.id.accessPointImageView, 5);
        sViewsWithIds.put(R.id.accessPointLatHeader, 6);
        sViewsWithIds.put(R.id.accessPointLongHeader, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAccessPointLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is the bindings array size, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAccessPointLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observer slots, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.quarolor.android.safe.header.HeaderView) bindings[6]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.quarolor.android.safe.header.HeaderView) bindings[7]
            );
        this.descriptionArea.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone forces every branch, since the masks 0xc, 0xd and 0xe all contain it.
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
        // Only id 10 sets the view model; any other id returns false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationViewModel ViewModel) {
        // Slot 2 follows the new view model. Bit 0x4 then makes the next pass reread the
        // description strings and both LiveData.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 for latitude, 1 for longitude and 2 for the view model. Each handler reacts
        // only to fieldId 0.
        switch (localFieldId) {
            case 0 :
                return onPrimaryTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onSecondaryTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, bit 0x1: the latitude string shown in primaryText.
     */
    private boolean onPrimaryTextChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelLatitudeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: the longitude string shown in secondaryText.
     */
    private boolean onSecondaryTextChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelLongitudeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: a whole-object change also refreshes the non-LiveData description strings.
     */
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationViewModel ViewModel, int fieldId) {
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
        // The bits are taken and cleared in one locked step, so changes during the pass leave
        // fresh bits behind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLongitudeTextGetValue = null;
        java.lang.String viewModelDescriptionText = null;
        java.lang.String viewModelLatitudeTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLatitudeText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLongitudeText = null;
        java.lang.String viewModelDescriptionSubtext = null;
        com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xc. The description strings are not LiveData, so a change to them reaches the
            // views only through bit 0x4 or a full rebind. With a null view model both stay null
            // and are written as null.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionText
                        viewModelDescriptionText = viewModel.getDescriptionText();
                        // read viewModel.descriptionSubtext
                        viewModelDescriptionSubtext = viewModel.getDescriptionSubtext();
                    }
            }
            // Example: a latitude update sets 0x1. Then 0x1 & 0xd is non-zero so this branch runs,
            // but 0x1 & 0xe is 0, so longitude is left alone.
            if ((dirtyFlags & 0xdL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.latitudeText
                            viewModelLatitudeText = viewModel.getLatitudeString();
                        }
                        // Points slot 0 at the current LiveData, or drops it when null, so later
                        // emissions reach onPrimaryTextChanged.
                        updateLiveDataRegistration(0, viewModelLatitudeText);


                        // read viewModel.latitudeText.getValue()
                        viewModelLatitudeTextGetValue = viewModelLatitudeText != null ? viewModelLatitudeText.getValue() : null;
            }
            // Same as latitude, using slot 1. A null LiveData or value leaves the string null.
            if ((dirtyFlags & 0xeL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.longitudeText
                            viewModelLongitudeText = viewModel.getLongitudeString();
                        }
                        updateLiveDataRegistration(1, viewModelLongitudeText);


                        // read viewModel.longitudeText.getValue()
                        viewModelLongitudeTextGetValue = viewModelLongitudeText != null ? viewModelLongitudeText.getValue() : null;
            }
        }
        // Each setter uses the same mask as the branch that computed its value, so untouched views
        // keep their text.
        if ((dirtyFlags & 0xcL) != 0) {

            this.descriptionArea.setSubText(viewModelDescriptionSubtext);
            this.descriptionArea.setText(viewModelDescriptionText);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, viewModelLatitudeTextGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, viewModelLongitudeTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.latitudeText
        flag 1 (0x2L): viewModel.longitudeText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
