/*
 * Binds a layout to a view model by keeping a change bitmask guarded by the lock on this.
 * executeBindings reads the view model's selectedType LiveData and enables the sticky button only
 * when it holds true. On the one-time pass it also attaches the button's listener. The view model
 * and its LiveData report changes through onFieldChange, which sets bits for the next pass. A
 * click reaches confirmSelection only while a view model is set.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.generated.callback.OnClickListener;

public class ActivityPropertyTypeBindingImpl extends ActivityPropertyTypeBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The toolbar, description area and radio group (slots 2 to 4) are found by resource id. The
     * root and the sticky button are found by layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.propertyTypeToolbar, 2);
        sViewsWithIds.put(R.id.propertyTypeDescriptionArea, 3);
        sViewsWithIds.put(R.id.propertyTypesRadioGroup, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private final android.view.View.OnClickListener mCallback6;
    // runtime
    private long mDirtyFlags = -1L;

    public ActivityPropertyTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPropertyTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable sources: local id 0 is the view model and local id 1 is the selectedType
        // LiveData.
        super(bindingComponent, root, 2
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[1]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[3]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[2]
            , (com.quarolor.android.safe.container.RadioGroup) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stickyButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the starting -1 with 0x4. Because any bit in 0x7 re-reads the selected
                // type, the first pass both sets the enabled state and attaches the listener.
                mDirtyFlags = 4L;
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
        // Only variable id 10 is accepted. Other ids return false.
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.jobs.propertytype.PropertyTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.jobs.propertytype.PropertyTypeViewModel ViewModel) {
        // Registers under local id 0, replacing any earlier view model, so its events reach
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.jobs.propertytype.PropertyTypeViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedType((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.jobs.propertytype.PropertyTypeViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedType(androidx.lifecycle.LiveData ViewModelSelectedType, int fieldId) {
        // Only field id 0 marks the LiveData dirty. Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        com.amazon.kfb.install.activityflows.jobs.propertytype.PropertyTypeViewModel viewModel = mViewModel;
        boolean viewModelSelectedTypeBoxedViewModelSelectedTypeGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSelectedType = null;
        java.lang.Boolean viewModelSelectedTypeGetValue = null;
        boolean viewModelSelectedTypeBoxedViewModelSelectedTypeGetValueBooleanViewModelSelectedTypeGetValue = false;

        // Example: a selectedType change sets 0x2. Since 0x2 & 0x7 is nonzero, the value is
        // re-read and the button updated. Since 0x2 & 0x4 is zero, the listener is left as it is.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getSelectedType()
                    viewModelSelectedType = viewModel.getSelectedType();
                }
                // Registering a null LiveData drops the observer of the previous view model.
                updateLiveDataRegistration(1, viewModelSelectedType);


                // A null view model, LiveData or value unboxes to false, which leaves the button
                // disabled.
                if (viewModelSelectedType != null) {
                    // read viewModel.getSelectedType().getValue()
                    viewModelSelectedTypeGetValue = viewModelSelectedType.getValue();
                }


                // read safeUnbox(viewModel.getSelectedType().getValue())
                viewModelSelectedTypeBoxedViewModelSelectedTypeGetValueBooleanViewModelSelectedTypeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedTypeGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.stickyButton.setEnabled(viewModelSelectedTypeBoxedViewModelSelectedTypeGetValueBooleanViewModelSelectedTypeGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.stickyButton.setOnClickListener(mCallback6);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        com.amazon.kfb.install.activityflows.jobs.propertytype.PropertyTypeViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // The single listener has source id 1, so sourceId is not checked. With no view model, the
        // click is ignored.
        if (viewModelJavaLangObjectNull) {




            viewModel.confirmSelection();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.selectedType
        flag 2 (0x4L): null
    flag mapping end*/
}
