/*
 * Abstract ViewDataBinding base that holds final, non-null references to five views of one layout:
 * a badge, a sticky button module, a description area, a toolbar and a text button. A subclass
 * finds these views in the inflated hierarchy and hands them to the protected constructor.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.badge.Badge;
import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityAbstractBasicInfoBinding extends ViewDataBinding {
  @NonNull
  public final Badge badge;

  @NonNull
  public final StickyButtonModule buttonModule;

  @NonNull
  public final DescriptionArea descriptionArea;

  @NonNull
  public final SafeToolbar toolbar;

  @NonNull
  public final TextButton textButton;

  /**
   * _localFieldCount is the number of observer slots the subclass tracks; the Impl in this package
   * passes 0.
   */
  protected ActivityAbstractBasicInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Badge badge, StickyButtonModule buttonModule, DescriptionArea descriptionArea,
      SafeToolbar toolbar, TextButton textButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge = badge;
    this.buttonModule = buttonModule;
    this.descriptionArea = descriptionArea;
    this.toolbar = toolbar;
    this.textButton = textButton;
  }
}
