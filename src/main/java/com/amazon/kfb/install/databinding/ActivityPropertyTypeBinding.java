/*
 * Holds final references to a sticky button, a description area, a toolbar and a radio group of
 * one layout, together with the bound view model. The concrete subclass locates these views and
 * hands them to the constructor.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.jobs.propertytype.PropertyTypeViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.container.RadioGroup;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityPropertyTypeBinding extends ViewDataBinding {
  public final StickyButtonModule stickyButton;

  public final DescriptionArea descriptionArea;

  public final SafeToolbar toolbar;

  public final RadioGroup radioGroup;

  /**
   * Written by the subclass's setViewModel. Read when binding the selected type and when the
   * button is clicked.
   */
  protected PropertyTypeViewModel mViewModel;

  protected ActivityPropertyTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StickyButtonModule stickyButton, DescriptionArea descriptionArea, SafeToolbar toolbar,
      RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stickyButton = stickyButton;
    this.descriptionArea = descriptionArea;
    this.toolbar = toolbar;
    this.radioGroup = radioGroup;
  }
}
