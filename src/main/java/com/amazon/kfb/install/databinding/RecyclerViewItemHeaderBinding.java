/*
 * Declares the handles for a list header row, a divider and a HeaderView, plus the title string a
 * subclass writes into the header.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.header.HeaderView;

public abstract class RecyclerViewItemHeaderBinding extends ViewDataBinding {
  public final View divider;

  public final HeaderView headerView;

  protected String title;

  protected RecyclerViewItemHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, HeaderView headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.headerView = headerView;
  }

  public abstract void setTitle(String title);
}
