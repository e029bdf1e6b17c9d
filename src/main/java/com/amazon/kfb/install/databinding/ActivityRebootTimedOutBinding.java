/*
 * Holds final references to a description area, a sticky button, a text button and a toolbar of
 * one layout, plus the bound view model. The concrete subclass locates the views and passes them
 * to the constructor.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.RebootTimedOutViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityRebootTimedOutBinding extends ViewDataBinding {
  public final DescriptionArea descriptionArea;

  public final StickyButtonModule gotItButton;

  public final TextButton linkButton;

  public final SafeToolbar toolbar;

  /**
   * Stored by the subclass's setViewModel and read when its title is bound.
   */
  protected RebootTimedOutViewModel mViewModel;

  protected ActivityRebootTimedOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DescriptionArea descriptionArea, StickyButtonModule gotItButton,
      TextButton linkButton, SafeToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionArea = descriptionArea;
    this.gotItButton = gotItButton;
    this.linkButton = linkButton;
    this.toolbar = toolbar;
  }
}
