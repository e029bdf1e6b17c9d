/*
 * Exposes the single image-icon cell of this access-point row, which the constructor receives and
 * keeps as a final field; no bindable variable is declared.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.cell.ImageIconCell;

public abstract class RecyclerViewItemVirtualcallboxAccessPointBinding extends ViewDataBinding {
  public final ImageIconCell imageIconCell;

  protected RecyclerViewItemVirtualcallboxAccessPointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageIconCell imageIconCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIconCell = imageIconCell;
  }
}
