/*
 * Holds final references to a sticky button, a description area and a toolbar of one layout, plus
 * the view model bound to them. The concrete subclass locates these views and passes them to the
 * constructor.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect.PreSwapCheckDeviceConnectViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityPreswapCheckDeviceConnectBinding extends ViewDataBinding {
  public final StickyButtonModule stickyButton;

  public final DescriptionArea descriptionArea;

  public final SafeToolbar toolbar;

  /**
   * Set by the subclass's setViewModel and read when a click arrives.
   */
  protected PreSwapCheckDeviceConnectViewModel mViewModel;

  protected ActivityPreswapCheckDeviceConnectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StickyButtonModule stickyButton, DescriptionArea descriptionArea,
      SafeToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stickyButton = stickyButton;
    this.descriptionArea = descriptionArea;
    this.toolbar = toolbar;
  }
}
