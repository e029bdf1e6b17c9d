/*
 * Declares the handles for an installation-details row showing a device image category. The
 * handles are a RightIconCell and a divider, fixed at construction. It also holds the
 * ImageCategoryCodeItem a subclass binds into them through setImageCategoryItem.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCodeItem;
import com.quarolor.android.safe.cell.RightIconCell;

public abstract class RecyclerViewItemInstallationDetailsDeviceImageCategoryBinding extends ViewDataBinding {
  public final RightIconCell rightIconCell;

  public final View divider;

  protected ImageCategoryCodeItem imageCategoryItem;

  protected RecyclerViewItemInstallationDetailsDeviceImageCategoryBinding(Object _bindingComponent,
      View _root, int _localFieldCount, RightIconCell rightIconCell, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightIconCell = rightIconCell;
    this.divider = divider;
  }

  public abstract void setImageCategoryItem(ImageCategoryCodeItem imageCategoryItem);
}
