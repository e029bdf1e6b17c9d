/*
 * Declares the typed view references and the view-model slot for the access point details screen,
 * building on ViewDataBinding. The constructor hands the binding component, root view and local
 * field count to ViewDataBinding, then copies each view into a public final field, so the
 * references stay fixed for the binding's lifetime. It holds both a loading view and a loaded
 * view, and the view model enters only through the abstract setViewModel.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.accesspoint.details.base.AccessPointDetailsAbstractViewModel;
import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.android.safe.cell.RightIconCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

/**
 * Views of the access point details layout, in the order its Impl passes them.
 */
public abstract class ActivityAccessPointDetailsBinding extends ViewDataBinding {

  public final SafeToolbar accessPointDetailsToolbar;
  public final RoundButton editImageButton;
  public final ImageView photoImage;
  public final TextView accessPointPhoto;
  public final TextView accessPointPhotoSubText;
  public final ConstraintLayout missingImageLayout;
  public final StickyButtonModule saveButtonModule;
  public final View loadedView;
  public final ImageView genericImageIcon;
  public final RightIconCell nameCell;
  public final View loadingView;
  public final RightIconCell detailCell;
  public final View detailCellDivider;
  public final TextButton pickImageButton;
  public final VerticalButtonModule verticalButtonModule;

  /**
   * Named without the m prefix that most bindings here use. It is protected, so only subclasses
   * assign it, and it starts null.
   */
  protected AccessPointDetailsAbstractViewModel viewModel;

  /**
   * Parameter order must match the field meanings. photoImage and genericImageIcon are both
   * ImageView, the two photo labels are both TextView, and nameCell and detailCell are both
   * RightIconCell, so a swap compiles and binds the wrong view.
   */
  protected ActivityAccessPointDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SafeToolbar accessPointDetailsToolbar, RoundButton editImageButton, ImageView photoImage,
      TextView accessPointPhoto, TextView accessPointPhotoSubText, ConstraintLayout missingImageLayout,
      StickyButtonModule saveButtonModule, View loadedView, ImageView genericImageIcon, RightIconCell nameCell,
      View loadingView, RightIconCell detailCell, View detailCellDivider, TextButton pickImageButton,
      VerticalButtonModule verticalButtonModule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessPointDetailsToolbar = accessPointDetailsToolbar;
    this.editImageButton = editImageButton;
    this.photoImage = photoImage;
    this.accessPointPhoto = accessPointPhoto;
    this.accessPointPhotoSubText = accessPointPhotoSubText;
    this.missingImageLayout = missingImageLayout;
    this.saveButtonModule = saveButtonModule;
    this.loadedView = loadedView;
    this.genericImageIcon = genericImageIcon;
    this.nameCell = nameCell;
    this.loadingView = loadingView;
    this.detailCell = detailCell;
    this.detailCellDivider = detailCellDivider;
    this.pickImageButton = pickImageButton;
    this.verticalButtonModule = verticalButtonModule;
  }

  /**
   * Abstract, so the concrete subclass decides how the view model is stored and which views it
   * updates.
   */
  public abstract void setViewModel(AccessPointDetailsAbstractViewModel viewModel);
}
