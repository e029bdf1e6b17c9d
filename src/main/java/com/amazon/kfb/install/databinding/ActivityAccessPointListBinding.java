/*
 * Holds the views of an access point list screen's layout, plus a view model field, as the base of
 * a binding subclass. The constructor receives the resolved views and the number of observed local
 * fields and stores them unchanged.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListAbstractViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityAccessPointListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SafeToolbar toolbar;
  @NonNull
  public final DescriptionArea descriptionArea;
  @NonNull
  public final View emptyView;
  @NonNull
  public final StickyButtonModule stickyButton;
  @NonNull
  public final View footerView;
  /**
   * Never assigned here; being protected, it is left for subclasses to set and read.
   */
  protected AccessPointListAbstractViewModel viewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots that a subclass may
   * register.
   */
  protected ActivityAccessPointListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SafeToolbar toolbar, DescriptionArea descriptionArea,
      View emptyView, StickyButtonModule stickyButton, View footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.descriptionArea = descriptionArea;
    this.emptyView = emptyView;
    this.stickyButton = stickyButton;
    this.footerView = footerView;
  }
}
