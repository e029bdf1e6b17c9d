/*
 * Holds the row views for an access-point list item, a divider and a right-icon cell that are
 * fixed at construction, together with the item last assigned; subclasses implement
 * setAccessPointItem to refresh the views from it.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem;
import com.quarolor.android.safe.cell.RightIconCell;

public abstract class RecyclerViewItemPreSwapAccessPointBinding extends ViewDataBinding {
  protected AccessPointListItem.AccessPointItem mAccessPointItem;

  public final View divider;

  public final RightIconCell rightIconCell;

  protected RecyclerViewItemPreSwapAccessPointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RightIconCell rightIconCell, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightIconCell = rightIconCell;
    this.divider = divider;
  }

  public abstract void setAccessPointItem(AccessPointListItem.AccessPointItem accessPointItem);
}
