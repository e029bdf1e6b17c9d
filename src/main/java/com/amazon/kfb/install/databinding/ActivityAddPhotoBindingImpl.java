/*
 * Keeps the add-photo screen's views in step with an AddPhotoViewModel and sends its two button
 * clicks back to it. A change to the view model, or to either of the two LiveData values it
 * exposes, sets a bit in dirtyFlags and asks for a rebind. executeBindings then reads only the
 * values whose bits are set and pushes them into the description area, the image and the buttons.
 * Until a view model is given through setViewModel or setVariable, every read yields null, so the
 * image and round button are hidden and the sticky button is disabled.
 */
package com.amazon.kfb.install.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.photo.AddPhotoViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.android.safe.toolbar.SafeToolbar;

/**
 * Bits of dirtyFlags: 0x1 is the photo URI LiveData (slot 0), 0x2 the view model (slot 1), 0x4 the
 * enabled LiveData (slot 2), and 0x8 a full refresh from invalidateAll.
 */
public class ActivityAddPhotoBindingImpl extends ActivityAddPhotoBinding implements OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * These views are found by resource id rather than by binding tag: the toolbar lands at index 5
   * and the scroll view at index 6 of the bindings array.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addPhotoToolbar, 5);
    sViewsWithIds.put(R.id.scrollView, 6);
  }

  private final ConstraintLayout rootLayout;

  private final View.OnClickListener addPhotoClickListener;

  private final View.OnClickListener secondaryClickListener;

  // pending binding changes, one bit per observed field; -1 marks everything dirty
  private long dirtyFlags = -1L;

  public ActivityAddPhotoBindingImpl(DataBindingComponent bindingComponent,
                                     View root) {
    // mapBindings fills a seven-slot array: 0 root, 1 image, 2 round button, 3 description area, 4
    // sticky button, 5 toolbar, 6 scroll view. The casts in the private constructor depend on this
    // order.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityAddPhotoBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
    // 3 is the number of observed slots (photo URI, view model, enabled), matching the cases of
    // onFieldChange.
    super(bindingComponent, root, 3
        , (DescriptionArea) bindings[3]
        , (ImageView) bindings[1]
        , (SafeToolbar) bindings[5]
        , (RoundButton) bindings[2]
        , (NestedScrollView) bindings[6]
        , (StickyButtonModule) bindings[4]
        );
    this.descriptionArea.setTag(null);
    this.imageView.setTag(null);
    this.roundButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.stickyButton.setTag(null);
    setRootTag(root);
    // The ids 1 and 2 come back as sourceId in onItemClick, which is how the round button is told
    // apart from the sticky button.
    addPhotoClickListener = new OnClickListener(this, 1);
    secondaryClickListener = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A plain assignment of 0x8 is enough, because every mask tested in executeBindings includes
      // that bit.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 10 is the binding variable id of the view model
    if (10 == variableId) {
      setViewModel((AddPhotoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(AddPhotoViewModel ViewModel) {
    // Slot 1 observes the view model itself, so a later whole-object change on it sets 0x2 through
    // onChangeViewModel.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x2 is part of the 0xa, 0xb and 0xe masks, so swapping the view model re-reads the title,
      // subtitle, image URI and enabled state on the next pass.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePhotoUriData((LiveData<Uri>) object, fieldId);
      case 1 :
        return onChangeViewModel((AddPhotoViewModel) object, fieldId);
      case 2 :
        return onChangeEnabledData((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangePhotoUriData(LiveData<Uri> PhotoUriData, int fieldId) {
    // Only a whole-object change (field id 0) counts; any other field id returns false, leaves the
    // flags alone and asks for no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(AddPhotoViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEnabledData(LiveData<Boolean> EnabledData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and reset under the lock, so a change that arrives while the views
      // are being updated sets fresh bits for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String titleViewModelGetTitle = null;
    Uri photoUriDataGetValue = null;
    LiveData<Uri> photoUriData = null;
    String subtitleTextViewModelGetSubtitleText = null;
    LiveData<Boolean> enabledData = null;
    AddPhotoViewModel viewModel = this.mViewModel;
    boolean enabledDataGetValueJavaLangBooleanFalseEnabledDataD = false;
    Boolean enabledDataGetValue = null;

    // Example: when only the photo URI LiveData posts, dirtyFlags is 0x1. 0x1 & 0xb is nonzero, so
    // the URI is re-read, while 0x1 & 0xa and 0x1 & 0xe are zero, so the title, subtitle and
    // enabled state keep their current view values.
    if ((dirtyFlags & 0xfL) != 0) {



        if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.photoUriData
                    photoUriData = viewModel.getImageUri();
                }
                // Registering on each pass moves the slot-0 observer to whatever LiveData the
                // current view model returns; slot 2 below works the same way for getHasImage.
                updateLiveDataRegistration(0, photoUriData);


                if (photoUriData != null) {
                    // read viewModel.photoUriData.getValue()
                    photoUriDataGetValue = photoUriData.getValue();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    titleViewModelGetTitle = viewModel.getTitle();
                    // read viewModel.subtitleText
                    subtitleTextViewModelGetSubtitleText = viewModel.getSubtitleText();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.enabledData
                    enabledData = viewModel.getHasImage();
                }
                updateLiveDataRegistration(2, enabledData);


                if (enabledData != null) {
                    // read viewModel.enabledData.getValue()
                    enabledDataGetValue = enabledData.getValue();
                }


                // read safeUnbox(viewModel.enabledData.getValue())
                enabledDataGetValueJavaLangBooleanFalseEnabledDataD = ViewDataBinding.safeUnbox(enabledDataGetValue);
        }
    }
    if ((dirtyFlags & 0xaL) != 0) {

        this.descriptionArea.setSubText(subtitleTextViewModelGetSubtitleText);
        this.descriptionArea.setText(titleViewModelGetTitle);
    }
    if ((dirtyFlags & 0xbL) != 0) {

        ImageViewBindingAdapter.setImageUri(this.imageView, photoUriDataGetValue);
    }
    // safeUnbox turns a missing LiveData or null value into false, which hides the image and round
    // button and disables the sticky button.
    if ((dirtyFlags & 0xeL) != 0) {

        BindingAdapters.setViewVisible(this.imageView, enabledDataGetValueJavaLangBooleanFalseEnabledDataD);
        BindingAdapters.setViewVisible(this.roundButton, enabledDataGetValueJavaLangBooleanFalseEnabledDataD);
        this.stickyButton.setEnabled(enabledDataGetValueJavaLangBooleanFalseEnabledDataD);
    }
    // The click listeners never change after construction, so they are attached only on a full
    // refresh.
    if ((dirtyFlags & 0x8L) != 0) {

        this.roundButton.setOnClickListener(addPhotoClickListener);
        this.stickyButton.setOnClickListener(secondaryClickListener);
    }
  }

  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    AddPhotoViewModel viewModel = this.mViewModel;
    boolean viewModelJavaLangObjectNull = false;



    // With no view model set, both clicks are ignored.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {



        switch(sourceId) {
            case 1: {
                viewModel.onEditImageClicked();
                break;
            }
            case 2: {
                viewModel.resetState();
                break;
            }
        }
    }
  }
}
