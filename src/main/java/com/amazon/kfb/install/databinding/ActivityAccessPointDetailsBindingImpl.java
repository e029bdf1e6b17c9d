/*
 * Binds an access point details screen's views to the LiveData properties of an
 * AccessPointDetailsAbstractViewModel and sends the screen's clicks back to that view model. Each
 * LiveData change sets one bit in mDirtyFlags through onFieldChange. A rebind then runs
 * executeBindings, which snapshots and clears the bits. It rereads only the properties whose own
 * bit, the view model bit or the full-invalidate bit is set, and writes the results into the
 * matching views. Click listeners are attached once, on the full-invalidate pass, as numbered
 * callbacks that onItemClick maps to view model methods, reading whichever view model is current
 * at click time.
 */
package com.amazon.kfb.install.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.accesspoint.details.base.AccessPointDetailsAbstractViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.android.safe.cell.RightIconCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

/**
 * Implements OnClickListener.Listener so that the seven callbacks built in the constructor all
 * report clicks to onItemClick, each with its own source id; the typed view fields themselves are
 * held by the superclass.
 */
public class ActivityAccessPointDetailsBindingImpl extends ActivityAccessPointDetailsBinding implements OnClickListener.Listener {

  /**
   * No included layouts, so mapBindings resolves only this layout's own views.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots in the bindings array; the four views listed here sit in slots 13 to
   * 16, are found by id, and are never written by executeBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.accessPointDetailsToolbar, 13);
    sViewsWithIds.put(R.id.genericImageIcon, 14);
    sViewsWithIds.put(R.id.accessPointPhoto, 15);
    sViewsWithIds.put(R.id.accessPointPhotoSubText, 16);
  }
  /**
   * Root layout in slot 0; it has no superclass field, so it is kept here only to clear its tag.
   */
  @NonNull
  private final ConstraintLayout mboundView0;
  /**
   * Layout in slot 1; it is kept so callback 1 can be attached to it.
   */
  @NonNull
  private final ConstraintLayout mboundView1;
  /**
   * Callback 5, attached to detailCell; a click calls startImageCapture.
   */
  @Nullable
  private final View.OnClickListener mCallback5;
  /**
   * Callback 4, attached to nameCell; a click calls requestNameAccessPoint.
   */
  @Nullable
  private final View.OnClickListener mCallback4;
  /**
   * Callback 6, attached to pickImageButton; a click calls onBackPressed.
   */
  @Nullable
  private final View.OnClickListener mCallback6;
  /**
   * Callback 1, attached to mboundView1; a click calls showImageGuidelines.
   */
  @Nullable
  private final View.OnClickListener mCallback1;
  /**
   * Callback 7, shared by saveButtonModule and the main click of verticalButtonModule; a click
   * calls pickImage.
   */
  @Nullable
  private final View.OnClickListener mCallback7;
  /**
   * Callback 2, attached to missingImageLayout; a click calls requestEditImage.
   */
  @Nullable
  private final View.OnClickListener mCallback2;
  /**
   * Callback 3, attached to editImageButton; a click also calls requestEditImage, the same as
   * callback 2.
   */
  @Nullable
  private final View.OnClickListener mCallback3;

  /**
   * mapBindings walks the root view and returns an array of 17 views, one per slot, which the
   * private constructor then casts into typed fields.
   */
  public ActivityAccessPointDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  /**
   * Each slot index is cast to a fixed view type, so the slot order must match the layout; a view
   * of the wrong type at an index fails with ClassCastException.
   */
  private ActivityAccessPointDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 17 passed here is the local field count: slots 0 to 15 hold the observed LiveData
    // properties and slot 16 holds the view model, matching the ids used by
    // updateLiveDataRegistration, updateRegistration and onFieldChange.
    super(bindingComponent, root, 17
        , (SafeToolbar) bindings[13]
        , (RoundButton) bindings[4]
        , (ImageView) bindings[3]
        , (TextView) bindings[15]
        , (TextView) bindings[16]
        , (ConstraintLayout) bindings[2]
        , (StickyButtonModule) bindings[12]
        , (View) bindings[7]
        , (ImageView) bindings[14]
        , (RightIconCell) bindings[5]
        , (View) bindings[6]
        , (RightIconCell) bindings[8]
        , (View) bindings[9]
        , (TextButton) bindings[10]
        , (VerticalButtonModule) bindings[11]
        );
    // Clears the tag of every bound view once the lookup is done, so no layout tag is left on
    // these views.
    this.editImageButton.setTag(null);
    this.photoImage.setTag(null);
    this.missingImageLayout.setTag(null);
    this.saveButtonModule.setTag(null);
    this.loadedView.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.nameCell.setTag(null);
    this.loadingView.setTag(null);
    this.detailCell.setTag(null);
    this.detailCellDivider.setTag(null);
    this.pickImageButton.setTag(null);
    this.verticalButtonModule.setTag(null);
    // Stores this binding on the root view so the binding can later be found from that view.
    setRootTag(root);
    // The callbacks must exist before invalidateAll, because the first executeBindings pass
    // attaches them; the ids 1 to 7 are the source ids onItemClick switches on.
    mCallback5 = new OnClickListener(this, 5);
    mCallback4 = new OnClickListener(this, 4);
    mCallback6 = new OnClickListener(this, 6);
    mCallback1 = new OnClickListener(this, 1);
    mCallback7 = new OnClickListener(this, 7);
    mCallback2 = new OnClickListener(this, 2);
    mCallback3 = new OnClickListener(this, 3);
    // Replaces the all-ones starting value of mDirtyFlags with the full-invalidate bit, so the
    // first pass reads every property and attaches the click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20000L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((AccessPointDetailsAbstractViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  /**
   * Moves observation on local field 16 to the new view model, stores it, and sets bit 16. Because
   * every property mask includes 0x10000, the next pass rereads all sixteen LiveData properties
   * from the new model and registers on them. With a null model every LiveData is null, so the
   * boolean and color values fall back to false and 0.
   */
  public void setViewModel(@Nullable AccessPointDetailsAbstractViewModel ViewModel) {
    updateRegistration(16, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x10000L;
    }
    // Notifies observers of this binding that property 10, the view model variable, changed.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeLiveData0((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 1 :
            return onChangeLiveData1((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 2 :
            return onChangeLiveData2((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 3 :
            return onChangeLiveData3((androidx.lifecycle.LiveData<android.net.Uri>) object, fieldId);
        case 4 :
            return onChangeLiveData4((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 5 :
            return onChangeLiveData5((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 6 :
            return onChangeLiveData6((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 7 :
            return onChangeLiveData7((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 8 :
            return onChangeLiveData8((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        case 9 :
            return onChangeLiveData9((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 10 :
            return onChangeLiveData10((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        case 11 :
            return onChangeLiveData11((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 12 :
            return onChangeLiveData12((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 13 :
            return onChangeLiveData13((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        case 14 :
            return onChangeLiveData14((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 15 :
            return onChangeLiveData15((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        case 16 :
            return onChangeViewModel((com.amazon.kfb.install.activityflows.accesspoint.details.base.AccessPointDetailsAbstractViewModel) object, fieldId);
    }
    // Field ids outside 0 to 16 set no bit and cause no rebind.
    return false;
  }
  /**
   * The view model itself is observed in field 16; a change with fieldId 0 sets bit 16, so every
   * property is reread on the next pass.
   */
  private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.accesspoint.details.base.AccessPointDetailsAbstractViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x10000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Each LiveData handler sets only its own bit and only for fieldId 0. For example, a new value
   * in the loading LiveData arrives as field 4 and sets 0x10, and the next pass reruns only the
   * blocks masked with 0x30010. This bit, 0x1, covers saveEnabled.
   */
  private boolean onChangeLiveData0(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2 covers instructionText, which feeds only the bottom-button enabled state of
   * verticalButtonModule.
   */
  private boolean onChangeLiveData1(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveData2(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x8 covers the image URI, which sets the image shown by photoImage.
   */
  private boolean onChangeLiveData3(androidx.lifecycle.LiveData<android.net.Uri> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x10 covers loading, which drives the visibility of both loadedView and loadingView.
   */
  private boolean onChangeLiveData4(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveData5(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveData6(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveData7(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x100 covers the button label resource id, which sets the text of both save buttons.
   */
  private boolean onChangeLiveData8(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveData9(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x400 covers the title resource id, which becomes detailCell's value text.
   */
  private boolean onChangeLiveData10(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveData11(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveData12(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveData13(androidx.lifecycle.LiveData<java.lang.String> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveData14(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x8000 covers the content color applied to nameCell.
   */
  private boolean onChangeLiveData15(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x8000L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags under the lock means a change that arrives during this pass
    // sets fresh bits for a later pass instead of being wiped out.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<Boolean> saveEnabledViewModelGetSaveEnabled = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxSaveEnabledViewModelGetSaveEnabled = false;
    LiveData<Uri> imageUriDataViewModelGetImageUriData = null;
    LiveData<Boolean> loadingViewModelLoading = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxLoadingViewModelLoading = false;
    LiveData<Boolean> enabledViewModelEnabled = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxEnabledViewModelEnabled = false;
    LiveData<Boolean> hasImageViewModelHasImage = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxHasImageViewModelHasImage = false;
    // Reads the view model once, so a whole pass uses a single model even if setViewModel runs in
    // the meantime.
    AccessPointDetailsAbstractViewModel viewModel = this.viewModel;
    boolean androidxDatabindingViewDataBindingSafeUnboxImageStateViewModelImageState = false;
    LiveData<Boolean> subtitleTextViewModelSubtitleText = null;
    LiveData<Boolean> instructionTextViewModelInstructionText = null;
    Boolean instructionTextViewModelInstructionTextGetValue = null;
    LiveData<Boolean> contentVisibleViewModelContentVisible = null;
    LiveData<Integer> buttonLabelResIdViewModelButtonLabelResId = null;
    Uri viewModelImageUriData = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxSubtitleTextViewModelSubtitleText = false;
    LiveData<Boolean> imageStateViewModelImageState = null;
    LiveData<Boolean> errorTextViewModelErrorText = null;
    LiveData<Integer> titleTextViewModelTitleText = null;
    LiveData<Boolean> imageMissingViewModelImageMissing = null;
    LiveData<String> nameInputDataViewModelNameInputData = null;
    String androidxDatabindingViewDataBindingSafeUnboxTitleTextViewModelTitleText = null;
    String nameInputDataViewModelNameInputDataGetValue = null;
    Boolean saveEnabledViewModelGetSaveEnabledGetValue = null;
    LiveData<Integer> contentColorViewModelContentColor = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxContentVisibleViewModelContentVisible = false;
    Integer viewModelTitleTextAndroidxDatabindingViewDataBindingSafeUnboxTitleTextViewModelTitleTextInt0 = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxErrorTextViewModelErrorText = false;
    String viewModelButtonLabelResIdAndroidxDatabindingViewDataBindingSafeUnboxButtonLabelResIdViewModelButtonLabelResId = null;
    int androidxDatabindingViewDataBindingSafeUnboxContentColorViewModelContentColor = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxCanSaveDataViewModelCanSaveData = false;
    Integer buttonLabelResIdViewModelButtonLabelResId0 = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxLoadingViewModelLoadingViewModelLoadingAndroidxDatabindingViewDataBindingSafeUnboxNotLoadingViewModelLoading = false;
    LiveData<Boolean> canSaveDataViewModelCanSaveData = null;
    int androidxDatabindingViewDataBindingSafeUnboxButtonLabelResIdViewModelButtonLabelResId0 = 0;
    int androidxDatabindingViewDataBindingSafeUnboxTitleTextViewModelTitleTextInt = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxImageMissingViewModelImageMissing = false;

    // 0x3ffff covers all 18 bits; when none is set, no property is read and no view is touched.
    if ((dirtyFlags & 0x3ffffL) != 0) {
        if ((dirtyFlags & 0x30001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSaveEnabled()
                    saveEnabledViewModelGetSaveEnabled = viewModel.getSaveEnabled();
                }
            // Registers on the current LiveData in slot 0 and replaces any earlier one; a null
            // view model registers null, so the old LiveData stops being observed.
            updateLiveDataRegistration(0, saveEnabledViewModelGetSaveEnabled);


                // The boxed value is kept as well, because setTopButtonEnabled below takes the
                // Boolean, which may be null, while saveButtonModule.setEnabled takes the unboxed
                // form, in which null becomes false.
                if (saveEnabledViewModelGetSaveEnabled != null) {
                    // read viewModel.getSaveEnabled().getValue()
                    saveEnabledViewModelGetSaveEnabledGetValue = saveEnabledViewModelGetSaveEnabled.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSaveEnabled().getValue())
                androidxDatabindingViewDataBindingSafeUnboxSaveEnabledViewModelGetSaveEnabled = ViewDataBinding.safeUnbox(saveEnabledViewModelGetSaveEnabledGetValue);
        }
        // instructionText stays a boxed Boolean and is never unboxed here; it is passed, possibly
        // null, to setBottomButtonEnabled.
        if ((dirtyFlags & 0x30002L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getInstructionText()
                    instructionTextViewModelInstructionText = viewModel.getInstructionText();
                }
            updateLiveDataRegistration(1, instructionTextViewModelInstructionText);


                if (instructionTextViewModelInstructionText != null) {
                    // read viewModel.getInstructionText().getValue()
                    instructionTextViewModelInstructionTextGetValue = instructionTextViewModelInstructionText.getValue();
                }
        }
        // With no LiveData or a null value, imageMissing unboxes to false.
        if ((dirtyFlags & 0x30004L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageMissing()
                    imageMissingViewModelImageMissing = viewModel.getImageMissing();
                }
            updateLiveDataRegistration(2, imageMissingViewModelImageMissing);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getImageMissing().getValue())
                androidxDatabindingViewDataBindingSafeUnboxImageMissingViewModelImageMissing = ViewDataBinding.safeUnbox(imageMissingViewModelImageMissing != null ? imageMissingViewModelImageMissing.getValue() : null);
        }
        // The URI is passed through as it is, so a null value reaches setImageUri unchanged.
        if ((dirtyFlags & 0x30008L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageUriData()
                    imageUriDataViewModelGetImageUriData = viewModel.getImageUriData();
                }
            updateLiveDataRegistration(3, imageUriDataViewModelGetImageUriData);


                if (imageUriDataViewModelGetImageUriData != null) {
                    // read viewModel.getImageUriData().getValue()
                    viewModelImageUriData = imageUriDataViewModelGetImageUriData.getValue();
                }
        }
        // Both the value and its negation are computed: loading true gives true for loadingView
        // and false for loadedView, and a null value, which unboxes to false, gives the reverse.
        if ((dirtyFlags & 0x30010L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getLoading()
                    loadingViewModelLoading = viewModel.getLoading();
                }
            updateLiveDataRegistration(4, loadingViewModelLoading);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLoading().getValue())
                androidxDatabindingViewDataBindingSafeUnboxLoadingViewModelLoading = ViewDataBinding.safeUnbox(loadingViewModelLoading != null ? loadingViewModelLoading.getValue() : null);


                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLoading().getValue())
                androidxDatabindingViewDataBindingSafeUnboxLoadingViewModelLoadingViewModelLoadingAndroidxDatabindingViewDataBindingSafeUnboxNotLoadingViewModelLoading = ((androidxDatabindingViewDataBindingSafeUnboxLoadingViewModelLoading) ? false : true);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getEnabled()
                    enabledViewModelEnabled = viewModel.getEnabled();
                }
            updateLiveDataRegistration(5, enabledViewModelEnabled);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEnabled().getValue())
                androidxDatabindingViewDataBindingSafeUnboxEnabledViewModelEnabled = ViewDataBinding.safeUnbox(enabledViewModelEnabled != null ? enabledViewModelEnabled.getValue() : null);
        }
        if ((dirtyFlags & 0x30040L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getHasImage()
                    hasImageViewModelHasImage = viewModel.getHasImage();
                }
            updateLiveDataRegistration(6, hasImageViewModelHasImage);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getHasImage().getValue())
                androidxDatabindingViewDataBindingSafeUnboxHasImageViewModelHasImage = ViewDataBinding.safeUnbox(hasImageViewModelHasImage != null ? hasImageViewModelHasImage.getValue() : null);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCanSaveData()
                    canSaveDataViewModelCanSaveData = viewModel.getCanSaveData();
                }
            updateLiveDataRegistration(7, canSaveDataViewModelCanSaveData);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getCanSaveData().getValue())
                androidxDatabindingViewDataBindingSafeUnboxCanSaveDataViewModelCanSaveData = ViewDataBinding.safeUnbox(canSaveDataViewModelCanSaveData != null ? canSaveDataViewModelCanSaveData.getValue() : null);
        }
        // The value is a string resource id; it is unboxed and resolved through the root view's
        // context, and the resulting string is the label of both saveButtonModule and the top
        // button of verticalButtonModule.
        if ((dirtyFlags & 0x30100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getButtonLabelResId()
                    buttonLabelResIdViewModelButtonLabelResId = viewModel.getButtonLabelResId();
                }
            updateLiveDataRegistration(8, buttonLabelResIdViewModelButtonLabelResId);


                if (buttonLabelResIdViewModelButtonLabelResId != null) {
                    // read viewModel.getButtonLabelResId().getValue()
                    buttonLabelResIdViewModelButtonLabelResId0 = buttonLabelResIdViewModelButtonLabelResId.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getButtonLabelResId().getValue())
                androidxDatabindingViewDataBindingSafeUnboxButtonLabelResIdViewModelButtonLabelResId0 = ViewDataBinding.safeUnbox(buttonLabelResIdViewModelButtonLabelResId0);


                // read getRoot().getContext().getString(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getButtonLabelResId().getValue()))
                viewModelButtonLabelResIdAndroidxDatabindingViewDataBindingSafeUnboxButtonLabelResIdViewModelButtonLabelResId = getRoot().getContext().getString(androidxDatabindingViewDataBindingSafeUnboxButtonLabelResIdViewModelButtonLabelResId0);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageState()
                    imageStateViewModelImageState = viewModel.getImageState();
                }
            updateLiveDataRegistration(9, imageStateViewModelImageState);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getImageState().getValue())
                androidxDatabindingViewDataBindingSafeUnboxImageStateViewModelImageState = ViewDataBinding.safeUnbox(imageStateViewModelImageState != null ? imageStateViewModelImageState.getValue() : null);
        }
        // titleText also holds a resource id and is resolved to a string the same way before it
        // becomes detailCell's value text.
        if ((dirtyFlags & 0x30400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitleText()
                    titleTextViewModelTitleText = viewModel.getTitleText();
                }
            updateLiveDataRegistration(10, titleTextViewModelTitleText);


                if (titleTextViewModelTitleText != null) {
                    // read viewModel.getTitleText().getValue()
                    viewModelTitleTextAndroidxDatabindingViewDataBindingSafeUnboxTitleTextViewModelTitleTextInt0 = titleTextViewModelTitleText.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getTitleText().getValue())
                androidxDatabindingViewDataBindingSafeUnboxTitleTextViewModelTitleTextInt = ViewDataBinding.safeUnbox(viewModelTitleTextAndroidxDatabindingViewDataBindingSafeUnboxTitleTextViewModelTitleTextInt0);


                // read getRoot().getContext().getString(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getTitleText().getValue()))
                androidxDatabindingViewDataBindingSafeUnboxTitleTextViewModelTitleText = getRoot().getContext().getString(androidxDatabindingViewDataBindingSafeUnboxTitleTextViewModelTitleTextInt);
        }
        if ((dirtyFlags & 0x30800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getContentVisible()
                    contentVisibleViewModelContentVisible = viewModel.getContentVisible();
                }
            updateLiveDataRegistration(11, contentVisibleViewModelContentVisible);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getContentVisible().getValue())
                androidxDatabindingViewDataBindingSafeUnboxContentVisibleViewModelContentVisible = ViewDataBinding.safeUnbox(contentVisibleViewModelContentVisible != null ? contentVisibleViewModelContentVisible.getValue() : null);
        }
        // One subtitleText value is read here and later applied to two views.
        if ((dirtyFlags & 0x31000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSubtitleText()
                    subtitleTextViewModelSubtitleText = viewModel.getSubtitleText();
                }
            updateLiveDataRegistration(12, subtitleTextViewModelSubtitleText);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSubtitleText().getValue())
                androidxDatabindingViewDataBindingSafeUnboxSubtitleTextViewModelSubtitleText = ViewDataBinding.safeUnbox(subtitleTextViewModelSubtitleText != null ? subtitleTextViewModelSubtitleText.getValue() : null);
        }
        // nameInputData is a String and goes to nameCell's value text without any conversion.
        if ((dirtyFlags & 0x32000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getNameInputData()
                    nameInputDataViewModelNameInputData = viewModel.getNameInputData();
                }
            updateLiveDataRegistration(13, nameInputDataViewModelNameInputData);


                if (nameInputDataViewModelNameInputData != null) {
                    // read viewModel.getNameInputData().getValue()
                    nameInputDataViewModelNameInputDataGetValue = nameInputDataViewModelNameInputData.getValue();
                }
        }
        if ((dirtyFlags & 0x34000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getErrorText()
                    errorTextViewModelErrorText = viewModel.getErrorText();
                }
            updateLiveDataRegistration(14, errorTextViewModelErrorText);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getErrorText().getValue())
                androidxDatabindingViewDataBindingSafeUnboxErrorTextViewModelErrorText = ViewDataBinding.safeUnbox(errorTextViewModelErrorText != null ? errorTextViewModelErrorText.getValue() : null);
        }
        // The color int unboxes to 0 when absent, and the same value is applied to both of
        // nameCell's text colors.
        if ((dirtyFlags & 0x38000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getContentColor()
                    contentColorViewModelContentColor = viewModel.getContentColor();
                }
            updateLiveDataRegistration(15, contentColorViewModelContentColor);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getContentColor().getValue())
                androidxDatabindingViewDataBindingSafeUnboxContentColorViewModelContentColor = ViewDataBinding.safeUnbox(contentColorViewModelContentColor != null ? contentColorViewModelContentColor.getValue() : null);
        }
    }
    // Listeners are attached only on a full invalidate. A view model change needs no reattachment,
    // because each callback reads the current view model when it is clicked.
    if ((dirtyFlags & 0x20000L) != 0) {

        this.editImageButton.setOnClickListener(mCallback3);
        this.missingImageLayout.setOnClickListener(mCallback2);
        this.saveButtonModule.setOnClickListener(mCallback7);
        // Passes null for the alternate listener, so only the main click of verticalButtonModule
        // is wired, and it shares callback 7 with saveButtonModule.
        BindingAdapters.setMainAndAlternateClickListeners(this.verticalButtonModule, mCallback7, null); // Done of a new access point
        this.mboundView1.setOnClickListener(mCallback1);
        this.nameCell.setOnClickListener(mCallback4);
        this.detailCell.setOnClickListener(mCallback5);
        this.pickImageButton.setOnClickListener(mCallback6);
    }
    if ((dirtyFlags & 0x30080L) != 0) {

        // editImageButton's visibility follows canSaveData.
        BindingAdapters.setViewVisible(this.editImageButton, androidxDatabindingViewDataBindingSafeUnboxCanSaveDataViewModelCanSaveData);
    }
    if ((dirtyFlags & 0x30008L) != 0) {

        ImageViewBindingAdapter.setImageUri(this.photoImage, viewModelImageUriData);
    }
    if ((dirtyFlags & 0x30040L) != 0) {

        BindingAdapters.setViewVisible(this.photoImage, androidxDatabindingViewDataBindingSafeUnboxHasImageViewModelHasImage);
    }
    if ((dirtyFlags & 0x30004L) != 0) {

        BindingAdapters.setViewVisible(this.missingImageLayout, androidxDatabindingViewDataBindingSafeUnboxImageMissingViewModelImageMissing);
    }
    if ((dirtyFlags & 0x30001L) != 0) {

        this.saveButtonModule.setEnabled(androidxDatabindingViewDataBindingSafeUnboxSaveEnabledViewModelGetSaveEnabled);
        BindingAdapters.setTopButtonEnabled(this.verticalButtonModule, saveEnabledViewModelGetSaveEnabledGetValue);
    }
    if ((dirtyFlags & 0x30100L) != 0) {

        this.saveButtonModule.setText(viewModelButtonLabelResIdAndroidxDatabindingViewDataBindingSafeUnboxButtonLabelResIdViewModelButtonLabelResId);
        this.verticalButtonModule.setTopText(viewModelButtonLabelResIdAndroidxDatabindingViewDataBindingSafeUnboxButtonLabelResIdViewModelButtonLabelResId);
    }
    if ((dirtyFlags & 0x30200L) != 0) {

        // saveButtonModule's visibility follows imageState, while saveEnabled above controls only
        // whether it is enabled.
        BindingAdapters.setViewVisible(this.saveButtonModule, androidxDatabindingViewDataBindingSafeUnboxImageStateViewModelImageState);
    }
    if ((dirtyFlags & 0x30010L) != 0) {

        BindingAdapters.setViewVisible(this.loadedView, androidxDatabindingViewDataBindingSafeUnboxLoadingViewModelLoadingViewModelLoadingAndroidxDatabindingViewDataBindingSafeUnboxNotLoadingViewModelLoading);
        BindingAdapters.setViewVisible(this.loadingView, androidxDatabindingViewDataBindingSafeUnboxLoadingViewModelLoading);
    }
    if ((dirtyFlags & 0x30020L) != 0) {

        this.nameCell.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEnabledViewModelEnabled);
    }
    if ((dirtyFlags & 0x38000L) != 0) {

        this.nameCell.setTextColor(androidxDatabindingViewDataBindingSafeUnboxContentColorViewModelContentColor);
        this.nameCell.setValueTextColor(androidxDatabindingViewDataBindingSafeUnboxContentColorViewModelContentColor);
    }
    if ((dirtyFlags & 0x32000L) != 0) {

        this.nameCell.setValueText(nameInputDataViewModelNameInputDataGetValue);
    }
    if ((dirtyFlags & 0x30400L) != 0) {

        this.detailCell.setValueText(androidxDatabindingViewDataBindingSafeUnboxTitleTextViewModelTitleText);
    }
    if ((dirtyFlags & 0x31000L) != 0) {

        // detailCell and its divider receive the same subtitleText value, so they always get the
        // same visibility.
        BindingAdapters.setViewVisible(this.detailCell, androidxDatabindingViewDataBindingSafeUnboxSubtitleTextViewModelSubtitleText);
        BindingAdapters.setViewVisible(this.detailCellDivider, androidxDatabindingViewDataBindingSafeUnboxSubtitleTextViewModelSubtitleText);
    }
    if ((dirtyFlags & 0x30800L) != 0) {

        BindingAdapters.setViewVisible(this.pickImageButton, androidxDatabindingViewDataBindingSafeUnboxContentVisibleViewModelContentVisible);
    }
    if ((dirtyFlags & 0x30002L) != 0) {

        BindingAdapters.setBottomButtonEnabled(this.verticalButtonModule, instructionTextViewModelInstructionTextGetValue);
    }
    if ((dirtyFlags & 0x34000L) != 0) {

        // The visibility of the whole verticalButtonModule follows errorText.
        BindingAdapters.setViewVisible(this.verticalButtonModule, androidxDatabindingViewDataBindingSafeUnboxErrorTextViewModelErrorText);
    }
  }
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    switch (sourceId) {
        case 1: {
            // localize variables for thread safety
            // viewModel
            AccessPointDetailsAbstractViewModel viewModel = this.viewModel;
            // The null check uses the local copy, so the model cannot become null between the
            // check and the call.
            if (viewModel != null) {
                viewModel.showImageGuidelines();
            }
            return;
        }
        // The missing-image area (2) and the edit image button (3) both lead to the same
        // requestEditImage call.
        case 2: {
            // localize variables for thread safety
            // viewModel
            AccessPointDetailsAbstractViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.requestEditImage(); // the missing photo's area takes the photo
            }
            return;
        }
        case 3: {
            // localize variables for thread safety
            // viewModel
            AccessPointDetailsAbstractViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.requestEditImage();
            }
            return;
        }
        case 4: {
            // localize variables for thread safety
            // viewModel
            AccessPointDetailsAbstractViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.requestNameAccessPoint();
            }
            return;
        }
        // A tap on detailCell starts image capture.
        case 5: {
            // localize variables for thread safety
            // viewModel
            AccessPointDetailsAbstractViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.startImageCapture();
            }
            return;
        }
        // The click of pickImageButton is sent to onBackPressed.
        case 6: {
            // localize variables for thread safety
            // viewModel
            AccessPointDetailsAbstractViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onBackPressed(); // the test unlock
            }
            return;
        }
        // Both save buttons arrive here and call pickImage.
        case 7: {
            // localize variables for thread safety
            // viewModel
            AccessPointDetailsAbstractViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.pickImage(); // saves the access point (Done)
            }
            return;
        }
        default:
            return;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.saveEnabled
      flag 1 (0x2L): viewModel.instructionText
      flag 2 (0x4L): viewModel.imageMissing
      flag 3 (0x8L): viewModel.imageUriData
      flag 4 (0x10L): viewModel.loading
      flag 5 (0x20L): viewModel.enabled
      flag 6 (0x40L): viewModel.hasImage
      flag 7 (0x80L): viewModel.canSaveData
      flag 8 (0x100L): viewModel.buttonLabelResId
      flag 9 (0x200L): viewModel.imageState
      flag 10 (0x400L): viewModel.titleText
      flag 11 (0x800L): viewModel.contentVisible
      flag 12 (0x1000L): viewModel.subtitleText
      flag 13 (0x2000L): viewModel.nameInputData
      flag 14 (0x4000L): viewModel.errorText
      flag 15 (0x8000L): viewModel.contentColor
      flag 16 (0x10000L): viewModel
      flag 17 (0x20000L): all
  flag mapping end*/
}
