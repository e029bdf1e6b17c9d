/*
 * Declares typed handles for an access-point list row: icon, name text, type text, status icon and
 * divider. It also holds the AccessPointListItem.AccessPointItem a subclass renders into them.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem;

public abstract class RecyclerViewItemAccessPointBinding extends ViewDataBinding {
  public final ImageView iconImageView;

  public final TextView nameText;

  public final TextView typeText;

  public final ImageView statusIcon;

  public final View divider;

  protected AccessPointListItem.AccessPointItem accessPointItem;

  protected RecyclerViewItemAccessPointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImageView, TextView nameText, TextView typeText,
      ImageView statusIcon, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImageView = iconImageView;
    this.nameText = nameText;
    this.typeText = typeText;
    this.statusIcon = statusIcon;
    this.divider = divider;
  }

  /**
   * Implementations store the item and request a rebind. A null item renders the unassigned name
   * and the not-ready status.
   */
  public abstract void setAccessPointItem(AccessPointListItem.AccessPointItem accessPointItem);
}
