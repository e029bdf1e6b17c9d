/*
 * Binds the access point list screen's views to an AccessPointListAbstractViewModel. Each observed
 * source (five LiveData values and the view model itself) owns one bit in mDirtyFlags and one
 * registration slot. A change to a source sets its bit and asks for a rebind. executeBindings then
 * takes and clears the bits under the lock and rereads only the LiveData whose bits are set. It
 * turns each integer into a string through the root view's Context and pushes it into the toolbar,
 * description area or sticky button. A tap on the sticky button calls notifySetupDone on whatever
 * view model is set at that moment.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;

/**
 * Implements the click callback's Listener so the sticky button's clicks arrive in onItemClick
 * with source id 1.
 */
public class ActivityAccessPointListBindingImpl extends ActivityAccessPointListBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression get fixed slots 4, 5 and 6 in the bindings
     * array. Slot 0 is the root, and slots 1 to 3 hold the toolbar, description area and sticky
     * button, cast by position in the constructor below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.descriptionAreaDivider, 4);
        sViewsWithIds.put(R.id.accessPointListRecyclerView, 5);
        sViewsWithIds.put(R.id.doneButtonDivider, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A single listener instance, created once in the constructor with source id 1. It is attached
     * to the sticky button only on a full rebind and forwards clicks to onItemClick.
     */
    private final android.view.View.OnClickListener mCallback1;

    public ActivityAccessPointListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the size of the bindings array, covering slots 0 to 6 as laid out in sViewsWithIds
        // and the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAccessPointListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observer slots, 0 to 5, matching the cases in onFieldChange. Each
        // cast must follow the slot mapBindings used, for example the RecyclerView at 5 and the
        // toolbar at 1.
        super(bindingComponent, root, 6
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[1]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[2]
            , (android.view.View) bindings[4]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[3]
            , (android.view.View) bindings[6]
            );
        // Tags are cleared only after mapBindings has already placed each view in the bindings
        // array.
        this.toolbar.setTag(null);
        this.descriptionArea.setTag(null);
        this.stickyButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass fills every view and attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The bit 0x40 alone is enough, because every mask tested
                // in executeBindings (0x61, 0x62, 0x64, 0x68, 0x70 and 0x40) contains it.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 10 is the id this binding uses for its viewModel variable, the same id passed to
        // notifyPropertyChanged. Any other id changes nothing and returns false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListAbstractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListAbstractViewModel ViewModel) {
        // Moves the slot 5 observer to the new view model, so its later whole-object changes
        // arrive in onViewModelChanged.
        updateRegistration(5, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in all five LiveData masks, so the next pass rereads and re-registers
            // every LiveData from the new view model. The listener bit 0x40 stays clear, so the
            // listener is not reattached.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number used at registration: 0 to 4 are the description,
        // selectionState, subtitle, doneLabel and title LiveData, and 5 is the view model. A true
        // result means a bit was set and a rebind is wanted, while unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onSubTextChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onTextChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onButtonTextChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onTitleChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListAbstractViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, bit 0x1: the description, shown through descriptionArea.setSubText. Only fieldId 0
     * marks the source dirty; any other field id returns false, and the same holds for every
     * handler below.
     */
    private boolean onSubTextChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDataDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: the selection state that enables or disables the sticky button.
     */
    private boolean onEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDataSelectionState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: the subtitle, shown through descriptionArea.setText.
     */
    private boolean onTextChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDataSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: the label on the sticky button.
     */
    private boolean onButtonTextChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDataDoneLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: the toolbar title.
     */
    private boolean onTitleChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDataTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: a change on the view model object itself makes the next pass reread all
     * five LiveData.
     */
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListAbstractViewModel ViewModel, int fieldId) {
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
        long dirtyFlags = 0;
        // Bits are copied and cleared in one locked step. A change that arrives during this pass
        // therefore sets fresh bits and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelDataSelectionStateBoxed = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDataSelectionState = null;
        // One int is reused for every resource id read below. Each branch overwrites it just
        // before its own getString call, so the branches do not see each other's values.
        int viewModelDataDescriptionTesScholds = 0;
        java.lang.String viewModelDataTitleAndroidStringToolbarTitleDescriptonTitleScholdsValueGroovy = null;
        java.lang.String viewModelDataDoneLabelAndroidStringDoneButtonDescriptonDoneLabelScholdsValueGroovy = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDataTitle = null;
        com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListAbstractViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDataSubtitle = null;
        java.lang.String viewModelDataSubtitleAndroidValueDescriptionAreaValueGroovy = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDataDoneLabel = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDataDescription = null;
        java.lang.String viewModelDataDescriptionAndroidValueTitleValueGroovy = null;

        // 0x7f covers all seven bits. With none set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {

                // Runs when the description, the view model or a full rebind is dirty. Example:
                // only the description changes, so dirtyFlags is 0x1. Then 0x1 & 0x61 is 0x1 and
                // this branch runs, but 0x1 & 0x62 is 0, so the selection state is neither reread
                // nor written.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.description
                            viewModelDataDescription = viewModel.getDescription();
                        }
                        // Points slot 0's observer at the current LiveData, or drops it when the
                        // view model or LiveData is null, so later value changes reach
                        // onSubTextChanged.
                        updateLiveDataRegistration(0, viewModelDataDescription);

                        // read viewModel.description.getValue()
                        viewModelDataDescriptionTesScholds = ViewDataBinding.safeUnbox(viewModelDataDescription != null ? viewModelDataDescription.getValue() : null);

                    // resolve the string resource
                    viewModelDataDescriptionAndroidValueTitleValueGroovy = this.getRoot().getContext().getString(viewModelDataDescriptionTesScholds);
                }
                // Mask 0x62 covers the selection state, the view model and a full rebind. A null
                // LiveData or a null value unboxes to false.
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selectionState
                            viewModelDataSelectionState = viewModel.getSelectionState();
                        }
                        updateLiveDataRegistration(1, viewModelDataSelectionState);

                        // read viewModel.selectionState.getValue()
                        viewModelDataSelectionStateBoxed = ViewDataBinding.safeUnbox(viewModelDataSelectionState != null ? viewModelDataSelectionState.getValue() : null);

                }
                // Mask 0x64 rereads the subtitle into the shared int and resolves it for
                // descriptionArea.setText. A null LiveData or value unboxes to 0.
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.subtitle
                            viewModelDataSubtitle = viewModel.getSubtitle();
                        }
                        updateLiveDataRegistration(2, viewModelDataSubtitle);

                        // read viewModel.subtitle.getValue()
                        viewModelDataDescriptionTesScholds = ViewDataBinding.safeUnbox(viewModelDataSubtitle != null ? viewModelDataSubtitle.getValue() : null);

                    // resolve the string resource
                    viewModelDataSubtitleAndroidValueDescriptionAreaValueGroovy = this.getRoot().getContext().getString(viewModelDataDescriptionTesScholds);
                }
                // Mask 0x68 rereads the done label into the shared int and resolves it for the
                // sticky button's text.
                if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.doneLabel
                            viewModelDataDoneLabel = viewModel.getDoneLabel();
                        }
                        updateLiveDataRegistration(3, viewModelDataDoneLabel);

                        // read viewModel.doneLabel.getValue()
                        viewModelDataDescriptionTesScholds = ViewDataBinding.safeUnbox(viewModelDataDoneLabel != null ? viewModelDataDoneLabel.getValue() : null);

                    // resolve the string resource
                    viewModelDataDoneLabelAndroidStringDoneButtonDescriptonDoneLabelScholdsValueGroovy = this.getRoot().getContext().getString(viewModelDataDescriptionTesScholds);
                }
                // Mask 0x70 rereads the title into the shared int and resolves it for the toolbar.
                if ((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelDataTitle = viewModel.getTitle();
                        }
                        updateLiveDataRegistration(4, viewModelDataTitle);

                        // read viewModel.title.getValue()
                        viewModelDataDescriptionTesScholds = ViewDataBinding.safeUnbox(viewModelDataTitle != null ? viewModelDataTitle.getValue() : null);

                    // resolve the string resource
                    viewModelDataTitleAndroidStringToolbarTitleDescriptonTitleScholdsValueGroovy = this.getRoot().getContext().getString(viewModelDataDescriptionTesScholds);
                }
        }
        // Each setter repeats the mask of the branch that computed its value. A view is written
        // only when its value was computed in this pass; otherwise the local would still hold its
        // initial null or false.
        if ((dirtyFlags & 0x70L) != 0) {

            this.toolbar.setTitle(viewModelDataTitleAndroidStringToolbarTitleDescriptonTitleScholdsValueGroovy);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.descriptionArea.setText(viewModelDataSubtitleAndroidValueDescriptionAreaValueGroovy);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.descriptionArea.setSubText(viewModelDataDescriptionAndroidValueTitleValueGroovy);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.stickyButton.setEnabled(viewModelDataSelectionStateBoxed);
        }
        // Set only on a full rebind. The listener reads this.viewModel at click time, so a new view
        // model does not need the listener attached again.
        if ((dirtyFlags & 0x40L) != 0) {

            this.stickyButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.stickyButton.setText(viewModelDataDoneLabelAndroidStringDoneButtonDescriptonDoneLabelScholdsValueGroovy);
        }
    }
    /**
     * Reads this.viewModel once into a local so the null check and the call use the same object. A
     * click while no view model is set does nothing. sourceId is not checked because 1 is the only
     * id.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListAbstractViewModel accessPointListAbstractViewModel = this.viewModel;

        if ((accessPointListAbstractViewModel != null)) {

            accessPointListAbstractViewModel.notifySetupDone();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.description
        flag 1 (0x2L): viewModel.selectionState
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel.doneLabel
        flag 4 (0x10L): viewModel.title
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
