/*
 * Holds the view references for the VC service device info screen. These are an image container
 * and image, an expandable name cell, a header, a description area, a details cell, a toolbar, a
 * button module and the dividers between them. The constructor passes the binding component, root
 * view and local field count to ViewDataBinding, then stores each view in a public final field
 * that stays fixed for the binding's lifetime.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.cell.ExpansionRightIconCell;
import com.quarolor.android.safe.cell.ImageIconCell;
import com.quarolor.android.safe.container.SafeLinearLayout;
import com.quarolor.android.safe.header.HeaderView;
import com.quarolor.android.safe.toolbar.SafeToolbar;

/**
 * Base binding for the VC service device info layout: the view references and the model that
 * ActivityVcServiceDeviceInfoBindingImpl fills in.
 */
public abstract class ActivityVcServiceDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final SafeLinearLayout imageContainer;

  @NonNull
  public final ImageView accessPointImage;

  @NonNull
  public final ExpansionRightIconCell accessPointName;

  @NonNull
  public final HeaderView apDetailsHeader;

  @NonNull
  public final View apDetailsHeaderDivider;

  @NonNull
  public final View buttonDivider;

  @NonNull
  public final DescriptionArea accessPointLabel;

  @NonNull
  public final View descriptionAreaBottomDivider;

  /**
   * details is an ImageIconCell while accessPointName is an ExpansionRightIconCell, so the two
   * rows expose different cell APIs.
   */
  @NonNull
  public final ImageIconCell details;

  @NonNull
  public final View vcPanelInfoCellDivider;

  @NonNull
  public final SafeToolbar vcServiceDeviceInfoToolbar;

  @NonNull
  public final VerticalButtonModule buttonModule;

  /**
   * The same VcServiceDeviceInfoViewModel class that the Koin module builds from five resolved
   * dependencies. Only subclasses assign it, and it starts null.
   */
  protected VcServiceDeviceInfoViewModel mViewModel;

  /**
   * Four parameters are plain View dividers, so their order alone decides which divider field each
   * one fills.
   */
  protected ActivityVcServiceDeviceInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SafeLinearLayout imageContainer, ImageView accessPointImage,
      ExpansionRightIconCell accessPointName, HeaderView apDetailsHeader,
      View apDetailsHeaderDivider, View buttonDivider, DescriptionArea accessPointLabel,
      View descriptionAreaBottomDivider, ImageIconCell details, View vcPanelInfoCellDivider,
      SafeToolbar vcServiceDeviceInfoToolbar, VerticalButtonModule buttonModule) {
    // Must run before any field is set; ViewDataBinding keeps the root view.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageContainer = imageContainer;
    this.accessPointImage = accessPointImage;
    this.accessPointName = accessPointName;
    this.apDetailsHeader = apDetailsHeader;
    this.apDetailsHeaderDivider = apDetailsHeaderDivider;
    this.buttonDivider = buttonDivider;
    this.accessPointLabel = accessPointLabel;
    this.descriptionAreaBottomDivider = descriptionAreaBottomDivider;
    this.details = details;
    this.vcPanelInfoCellDivider = vcPanelInfoCellDivider;
    this.vcServiceDeviceInfoToolbar = vcServiceDeviceInfoToolbar;
    this.buttonModule = buttonModule;
  }
}
