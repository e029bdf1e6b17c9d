package com.amazon.kfb.install.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.android.safe.card.CalloutCard;
import com.quarolor.android.safe.toolbar.SafeToolbar;

/**
 * Binds the pre-service job category image screen to its view model. Each of the view model's nine
 * observables has its own dirty bit, so a change rebinds only the views that depend on it.
 */
public class ActivityVcAddPreServiceJobCategoryImageBindingImpl extends ActivityVcAddPreServiceJobCategoryImageBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views found by resource id take slots 7 to 12 of the bindings array. Slots 0 to 6 are
        // views tagged in the layout.
        sViewsWithIds.put(R.id.addPhotoToolbar, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.addPhotoImageIcon, 10);
        sViewsWithIds.put(R.id.addPhotoTitle, 11);
        sViewsWithIds.put(R.id.addPhotoSubText, 12);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback4;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback1;

    /**
     * Bits 0x1 to 0x100 match local fields 0 to 8, with the view model at 0x80. Bit 0x200 means a
     * full rebind. The starting value of -1 is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    public ActivityVcAddPreServiceJobCategoryImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array and must cover the highest slot, 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityVcAddPreServiceJobCategoryImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 9 is the local field count. It must match the cases 0 to 8 in onFieldChange.
        super(bindingComponent, root, 9, (ConstraintLayout) bindings[1], (CalloutCard) bindings[5], (ImageView) bindings[10], (DescriptionArea) bindings[4], (TextView) bindings[12], (TextView) bindings[11], (SafeToolbar) bindings[7], (ImageView) bindings[2], (RoundButton) bindings[3], (NestedScrollView) bindings[8], (VerticalButtonModule) bindings[6], (View) bindings[9]);
        // Tags used to find views while mapping are cleared once the views are captured.
        addPhotoLayout.setTag(null);
        guidelineCard.setTag(null);
        instructionsArea.setTag(null);
        photoImageView.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        editPhotoButton.setTag(null);
        buttonModule.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 4);
        // Callback ids 1 to 4 are the case labels handled in onItemClick.
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // Runs last, after every view and callback field is assigned, because the first bind wires
        // the callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. The 0x200 bit makes every guarded block in executeBindings
            // run.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 10 (the view model) is accepted. Any other id returns false and changes
        // nothing.
        if (10 == variableId) {
            setViewModel((VcAddPreServiceJobCategoryImageViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot passed to updateRegistration or
        // updateLiveDataRegistration. It selects which dirty bit to set.
        switch (localFieldId) {
            case 0:
                return onDataChangedField0((LiveData<Boolean>) object, fieldId);
            case 1:
                return onDataChangedField1((LiveData<String>) object, fieldId);
            case 2:
                return onDataChangedField2((LiveData<Boolean>) object, fieldId);
            case 3:
                return onDataChangedField3((LiveData<Boolean>) object, fieldId);
            case 4:
                return onDataChangedField4((LiveData<String>) object, fieldId);
            case 5:
                return onDataChangedField5((LiveData<Uri>) object, fieldId);
            case 6:
                return onDataChangedField6((LiveData<Boolean>) object, fieldId);
            case 7:
                return onViewModelChanged((VcAddPreServiceJobCategoryImageViewModel) object, fieldId);
            case 8:
                return onDataChangedField8((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onDataChangedField0(LiveData<Boolean> vcAddPreServiceJobCategoryImageViewModelHasImage2, int fieldId) {
        // Only fieldId 0 marks the field dirty. Other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onDataChangedField1(LiveData<String> vcAddPreServiceJobCategoryImageViewModelInstructions, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onDataChangedField2(LiveData<Boolean> vcAddPreServiceJobCategoryImageViewModelHasFormattedGuideline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onDataChangedField3(LiveData<Boolean> vcAddPreServiceJobCategoryImageViewModelHasImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onDataChangedField4(LiveData<String> vcAddPreServiceJobCategoryImageViewModelFormattedGuideline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onDataChangedField5(LiveData<Uri> vcAddPreServiceJobCategoryImageViewModelImageUri, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onDataChangedField6(LiveData<Boolean> vcAddPreServiceJobCategoryImageViewModelImageMissing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelChanged(VcAddPreServiceJobCategoryImageViewModel vcAddPreServiceJobCategoryImageViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onDataChangedField8(LiveData<String> vcAddPreServiceJobCategoryImageViewModelInstructionsTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable VcAddPreServiceJobCategoryImageViewModel vcAddPreServiceJobCategoryImageViewModel) {
        // Registering in slot 7 means later change notifications from the view model set bit 0x80
        // through onViewModelChanged.
        updateRegistration(7, vcAddPreServiceJobCategoryImageViewModel);
        this.viewModel = vcAddPreServiceJobCategoryImageViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding under variable id 10, the same id setVariable
        // accepts.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives while binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String dataInstructionsTitleGetValue = null;
        String dataFormattedGuidelineGetValue = null;
        String dataInstructionsGetValue = null;
        Boolean dataImageMissingGetValue = null;
        Boolean dataHasFormattedGuidelineGetValue = null;
        Boolean dataHasImage2GetValue = null;
        Boolean dataHasImageGetValue = null;
        Uri dataImageUriGetValue = null;
        LiveData<Boolean> dataHasImage2 = null;
        LiveData<String> dataInstructionsTitle = null;
        LiveData<String> dataFormattedGuideline = null;
        LiveData<String> dataInstructions = null;
        LiveData<Uri> dataImageUri = null;
        LiveData<Boolean> dataHasFormattedGuideline = null;
        VcAddPreServiceJobCategoryImageViewModel vcAddPreServiceJobCategoryImageViewModel = viewModel;
        LiveData<Boolean> dataHasImage = null;
        LiveData<Boolean> dataImageMissing = null;

        // 0x3ff covers all ten bits, so this skips every read when nothing is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x281 = 0x200 | 0x80 | 0x1. hasImage2 is re-read on a full rebind, a new view model,
            // or a change to hasImage2 itself. Each block below follows the same pattern with its
            // own field bit.
            if ((dirtyFlags & 0x281L) != 0) {

                if (vcAddPreServiceJobCategoryImageViewModel != null) {
                    // read viewModel.hasImage2
                    dataHasImage2 = vcAddPreServiceJobCategoryImageViewModel.getHasImage2();
                }
                // Called even when the view model is null. The slot then holds null, so a LiveData
                // from an earlier view model stops triggering rebinds.
                updateLiveDataRegistration(0, dataHasImage2);


                if (dataHasImage2 != null) {
                    // read viewModel.hasImage2.getValue()
                    dataHasImage2GetValue = dataHasImage2.getValue();
                }
            }
            if ((dirtyFlags & 0x282L) != 0) {

                if (vcAddPreServiceJobCategoryImageViewModel != null) {
                    // read viewModel.instructions
                    dataInstructions = vcAddPreServiceJobCategoryImageViewModel.getInstructions();
                }
                updateLiveDataRegistration(1, dataInstructions);


                if (dataInstructions != null) {
                    // read viewModel.instructions.getValue()
                    dataInstructionsGetValue = dataInstructions.getValue();
                }
            }
            if ((dirtyFlags & 0x284L) != 0) {

                if (vcAddPreServiceJobCategoryImageViewModel != null) {
                    // read viewModel.hasFormattedGuideline
                    dataHasFormattedGuideline = vcAddPreServiceJobCategoryImageViewModel.getHasFormattedGuideline();
                }
                updateLiveDataRegistration(2, dataHasFormattedGuideline);


                if (dataHasFormattedGuideline != null) {
                    // read viewModel.hasFormattedGuideline.getValue()
                    dataHasFormattedGuidelineGetValue = dataHasFormattedGuideline.getValue();
                }
            }
            if ((dirtyFlags & 0x288L) != 0) {

                if (vcAddPreServiceJobCategoryImageViewModel != null) {
                    // read viewModel.hasImage
                    dataHasImage = vcAddPreServiceJobCategoryImageViewModel.getHasImage();
                }
                updateLiveDataRegistration(3, dataHasImage);


                if (dataHasImage != null) {
                    // read viewModel.hasImage.getValue()
                    dataHasImageGetValue = dataHasImage.getValue();
                }
            }
            if ((dirtyFlags & 0x290L) != 0) {

                if (vcAddPreServiceJobCategoryImageViewModel != null) {
                    // read viewModel.formattedGuideline
                    dataFormattedGuideline = vcAddPreServiceJobCategoryImageViewModel.getFormattedGuideline();
                }
                updateLiveDataRegistration(4, dataFormattedGuideline);


                if (dataFormattedGuideline != null) {
                    // read viewModel.formattedGuideline.getValue()
                    dataFormattedGuidelineGetValue = dataFormattedGuideline.getValue();
                }
            }
            if ((dirtyFlags & 0x2a0L) != 0) {

                if (vcAddPreServiceJobCategoryImageViewModel != null) {
                    // read viewModel.imageUri
                    dataImageUri = vcAddPreServiceJobCategoryImageViewModel.getImageUri();
                }
                updateLiveDataRegistration(5, dataImageUri);


                if (dataImageUri != null) {
                    // read viewModel.imageUri.getValue()
                    dataImageUriGetValue = dataImageUri.getValue();
                }
            }
            if ((dirtyFlags & 0x2c0L) != 0) {

                if (vcAddPreServiceJobCategoryImageViewModel != null) {
                    // read viewModel.imageMissing
                    dataImageMissing = vcAddPreServiceJobCategoryImageViewModel.getImageMissing();
                }
                updateLiveDataRegistration(6, dataImageMissing);


                if (dataImageMissing != null) {
                    // read viewModel.imageMissing.getValue()
                    dataImageMissingGetValue = dataImageMissing.getValue();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                if (vcAddPreServiceJobCategoryImageViewModel != null) {
                    // read viewModel.instructionsTitle
                    dataInstructionsTitle = vcAddPreServiceJobCategoryImageViewModel.getInstructionsTitle();
                }
                updateLiveDataRegistration(8, dataInstructionsTitle);


                if (dataInstructionsTitle != null) {
                    // read viewModel.instructionsTitle.getValue()
                    dataInstructionsTitleGetValue = dataInstructionsTitle.getValue();
                }
            }
        }
        // Listeners are set only on a full rebind. The callback objects never change, so resetting
        // them on other changes would do nothing.
        if ((dirtyFlags & 0x200L) != 0) {

            this.addPhotoLayout.setOnClickListener(mCallback1);
            this.editPhotoButton.setOnClickListener(mCallback2);
            // Main click goes to callback 4 (resetState) and alternate click to callback 3
            // (onUnableToCompleteClicked).
            BindingAdapters.setMainAndAlternateClickListeners(this.buttonModule, mCallback4, mCallback3);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            // safeUnbox turns a null Boolean into false, so a missing value or missing view model
            // counts as not visible.
            BindingAdapters.setViewVisible(this.addPhotoLayout, ViewDataBinding.safeUnbox(dataImageMissingGetValue));
        }
        if ((dirtyFlags & 0x290L) != 0) {

            BindingAdapters.setCalloutSubText(this.guidelineCard, dataFormattedGuidelineGetValue);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            BindingAdapters.setViewVisible(this.guidelineCard, ViewDataBinding.safeUnbox(dataHasFormattedGuidelineGetValue));
        }
        if ((dirtyFlags & 0x282L) != 0) {

            this.instructionsArea.setSubText(dataInstructionsGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.instructionsArea.setText(dataInstructionsTitleGetValue);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            ImageViewBindingAdapter.setImageUri(this.photoImageView, dataImageUriGetValue);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // hasImage2 controls both the photo and its edit button, so they always show or hide
            // together.
            BindingAdapters.setViewVisible(this.photoImageView, ViewDataBinding.safeUnbox(dataHasImage2GetValue));
            BindingAdapters.setViewVisible(this.editPhotoButton, ViewDataBinding.safeUnbox(dataHasImage2GetValue));
        }
        if ((dirtyFlags & 0x288L) != 0) {

            // The top button follows hasImage, not hasImage2, and has its own dirty bit, 0x8.
            this.buttonModule.setTopButtonEnabled(ViewDataBinding.safeUnbox(dataHasImageGetValue));
        }
    }

    @Override
    public final void onItemClick(int resId, View view) {
        // Each case reads viewModel once into a local. A click with no view model set is dropped.
        switch (resId) {
            case 1:
                VcAddPreServiceJobCategoryImageViewModel vcAddPreServiceJobCategoryImageViewModel = viewModel;
                if (vcAddPreServiceJobCategoryImageViewModel != null) {
                    vcAddPreServiceJobCategoryImageViewModel.onAddPhotoClicked();
                }
                break;
            case 2:
                vcAddPreServiceJobCategoryImageViewModel = viewModel;
                if (vcAddPreServiceJobCategoryImageViewModel != null) {
                    vcAddPreServiceJobCategoryImageViewModel.onEditClicked();
                }
                break;
            case 3:
                vcAddPreServiceJobCategoryImageViewModel = viewModel;
                if (vcAddPreServiceJobCategoryImageViewModel != null) {
                    vcAddPreServiceJobCategoryImageViewModel.onUnableToCompleteClicked();
                }
                break;
            case 4:
                vcAddPreServiceJobCategoryImageViewModel = viewModel;
                if (vcAddPreServiceJobCategoryImageViewModel != null) {
                    vcAddPreServiceJobCategoryImageViewModel.resetState();
                }
                break;
            default:
                break;
        }
    }
}
