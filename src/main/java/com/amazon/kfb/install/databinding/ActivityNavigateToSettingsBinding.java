/*
 * Abstract binding for the settings-navigation screen holding final references to its description
 * area, image, toolbar and sticky button, plus the current view model; a subclass supplies the
 * mapped views and does the binding work.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.settings.NavigateToSettingsViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.image.ImageView;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityNavigateToSettingsBinding extends ViewDataBinding {
  public final DescriptionArea descriptionArea;

  public final ImageView imageView;

  public final SafeToolbar toolbar;

  public final StickyButtonModule stickyButton;

  /**
   * Protected so the subclass's setter can store it and its binding pass and click handler can
   * read it.
   */
  protected NavigateToSettingsViewModel viewModel;

  protected ActivityNavigateToSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DescriptionArea descriptionArea, ImageView imageView,
      SafeToolbar toolbar, StickyButtonModule stickyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionArea = descriptionArea;
    this.imageView = imageView;
    this.toolbar = toolbar;
    this.stickyButton = stickyButton;
  }
}
