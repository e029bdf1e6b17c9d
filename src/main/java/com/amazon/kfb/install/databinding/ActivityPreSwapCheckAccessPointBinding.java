/*
 * Holds final references to four views of one layout (a list, a sticky button, a toolbar and a
 * description area) together with the view model they are bound to. An activity can reach these
 * views directly instead of looking them up. A concrete subclass locates the views, passes them to
 * the constructor and fills mViewModel.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.PreSwapCheckAccessPointViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityPreSwapCheckAccessPointBinding extends ViewDataBinding {
  public final RecyclerView accessPointList;

  public final StickyButtonModule stickyButton;

  public final SafeToolbar toolbar;

  public final DescriptionArea descriptionArea;

  /**
   * Protected so the subclass can store the view model in setViewModel and read it while binding
   * and handling clicks.
   */
  protected PreSwapCheckAccessPointViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable sources the subclass may register.
   * The subclass passes 2 here.
   */
  protected ActivityPreSwapCheckAccessPointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView accessPointList, StickyButtonModule stickyButton,
      SafeToolbar toolbar, DescriptionArea descriptionArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessPointList = accessPointList;
    this.stickyButton = stickyButton;
    this.toolbar = toolbar;
    this.descriptionArea = descriptionArea;
  }
}
