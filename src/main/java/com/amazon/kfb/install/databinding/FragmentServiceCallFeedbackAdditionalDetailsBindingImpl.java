/*
 * Binds a layout with a cell, a sticky button, a description area and a divider to a feedback view
 * model. The cell shows the model's notes text as its sub-text, and the button's enabled state
 * follows the notes-valid value; each is read from a LiveData observed in slots 0 and 1, while the
 * model itself is observed in slot 2. Each source has its own dirty bit (0x1 notes, 0x2
 * notes-valid, 0x4 model, 0x8 full invalidation), so one LiveData change reruns only its own
 * binding. Clicks on the cell and the button return through onItemClick, which dispatches on
 * source id.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import com.amazon.kfb.install.R;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.RightIconCell;

public class FragmentServiceCallFeedbackAdditionalDetailsBindingImpl extends FragmentServiceCallFeedbackAdditionalDetailsBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Description and divider carry ids but no expressions, so they are found by id at indices
        // 3 and 4; the cell at 1 and the button at 2 come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.descriptionArea, 3);
        sViewsWithIds.put(R.id.divider2, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;

    public FragmentServiceCallFeedbackAdditionalDetailsBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Five mapped views: root 0, cell 1, button 2, description 3, divider 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentServiceCallFeedbackAdditionalDetailsBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Indices 1, 3, 4, 2 are passed in that order to match the parameter order cell,
        // description, divider, button. Three observable slots: notes, notes-valid, model.
        super(bindingComponent, root, 3
                , (RightIconCell) bindings[1]
                , (DescriptionArea) bindings[3]
                , (View) bindings[4]
                , (StickyButtonModule) bindings[2]
        );
        this.cell.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        mCallback2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only 0x8, but every mask tested in executeBindings (0xf, 0xd, 0xe, 0x8)
            // includes it, so all values are bound and both listeners attached.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 10 is the only one recognized; other ids return false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel ViewModel) {
        // Observing the model in slot 2 means a whole-model notice sets 0x4, which both 0xd and
        // 0xe include, so both LiveData reads rerun.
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
                // Slots 0 and 1 hold the LiveData objects registered in executeBindings; slot 2
                // holds the model registered in setViewModel.
                return onSubTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onViewModelChanged((com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onSubTextChanged(androidx.lifecycle.LiveData<java.lang.String> LiveData, int fieldId) {
        // A notes value change sets 0x1, which only the 0xd branch picks up.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        // A notes-valid value change sets 0x2, which only the 0xe branch picks up.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel ViewModel, int fieldId) {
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
            // Flags are snapshotted and cleared under the lock, so bits set mid-pass are kept for
            // the next pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> androidXLifecycleLiveDataJavaLangStringViewModelGetNotes = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> androidXLifecycleLiveDataJavaLangBooleanViewModelNotesValid = null;
        java.lang.String viewModelNotesGetValue = null;
        java.lang.Boolean viewModelNotesValidGetValue = null;
        java.lang.Boolean androidXDatabindingViewDataBindingSafeUnboxViewModelNotesValidGetValue = null;
        // Local copy keeps one model for both reads in this pass.
        com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel viewModel = this.viewModel;

        // Covers all four bits; the inner masks choose which LiveData chain is re-read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8, 0x4 and 0x1 combined. Example: with only the notes changed (flags 0x1),
            // this branch runs but the 0xe branch does not, so the button's enabled state is left
            // as it was.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notes
                        androidXLifecycleLiveDataJavaLangStringViewModelGetNotes = viewModel.getNotes();
                    }
                    // Keeps slot 0 observing the LiveData just read, so its next value change
                    // arrives as bit 0x1.
                    updateLiveDataRegistration(0, androidXLifecycleLiveDataJavaLangStringViewModelGetNotes);


                    if (androidXLifecycleLiveDataJavaLangStringViewModelGetNotes != null) {
                        // read viewModel.notes.getValue()
                        viewModelNotesGetValue = androidXLifecycleLiveDataJavaLangStringViewModelGetNotes.getValue();
                    }
            }
            // 0xe is 0x8, 0x4 and 0x2 combined: full invalidation, model change or notes-valid
            // change.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notesValid
                        androidXLifecycleLiveDataJavaLangBooleanViewModelNotesValid = viewModel.getNotesValid();
                    }
                    updateLiveDataRegistration(1, androidXLifecycleLiveDataJavaLangBooleanViewModelNotesValid);


                    // With no model, no LiveData or no value yet, the value stays null and
                    // safeUnbox below turns it into false, so setEnabled receives false.
                    if (androidXLifecycleLiveDataJavaLangBooleanViewModelNotesValid != null) {
                        // read viewModel.notesValid.getValue()
                        viewModelNotesValidGetValue = androidXLifecycleLiveDataJavaLangBooleanViewModelNotesValid.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.notesValid.getValue())
                    androidXDatabindingViewDataBindingSafeUnboxViewModelNotesValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotesValidGetValue);
            }
        }
        // Listeners are attached only on full invalidation; a model swap needs no reattachment
        // because onItemClick reads this.viewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.cell.setOnClickListener(mCallback2);
            this.button.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives null when there is no model, no LiveData or no value yet.
            this.cell.setSubText(viewModelNotesGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.button.setEnabled(androidXDatabindingViewDataBindingSafeUnboxViewModelNotesValidGetValue);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids match those given to the two listeners in the constructor.
        switch (sourceId) {
            // Button click: calls submitFeedback on the current model, or does nothing when none
            // is set.
            case 2 :
                {
                    // viewModel
                    com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel viewModel = this.viewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.submitFeedback();
                    }
                    break;
                }
            // Cell click: calls onAddNotesSelected on the current model, or does nothing when none
            // is set.
            case 1 :
                {
                    // viewModel
                    com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel viewModel = this.viewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onAddNotesSelected();
                    }
                    break;
                }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.notes
        flag 1 (0x2L): viewModel.notesValid
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
