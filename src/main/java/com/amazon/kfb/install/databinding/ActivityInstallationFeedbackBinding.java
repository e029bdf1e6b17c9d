/*
 * Declares the views of the installation feedback screen binding, among them a star rating view, a
 * text field and a sticky button, plus a field for its InstallationFeedbackAbstractViewModel. The
 * constructor stores each view it is given in a public final field.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractViewModel;
import com.amazon.kfb.install.customviews.StarRatingView;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.textfield.TextField;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityInstallationFeedbackBinding extends ViewDataBinding {
  /**
   * Protected so a subclass can set and read it. Nothing in this class assigns it, so it stays
   * null until a subclass does.
   */
  protected InstallationFeedbackAbstractViewModel mViewModel;

  public final TextField textField;

  public final DescriptionArea descriptionArea;

  public final SafeToolbar toolbar;

  public final StarRatingView ratingView;

  public final View dividerView;

  public final IconValueCell iconValueCell;

  public final StickyButtonModule stickyButton;

  public final View bottomDividerView;

  /**
   * Each view is stored exactly as passed; _bindingComponent, _root and _localFieldCount go
   * straight to ViewDataBinding.
   */
  protected ActivityInstallationFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextField textField, DescriptionArea descriptionArea,
      SafeToolbar toolbar, StarRatingView ratingView, View dividerView,
      IconValueCell iconValueCell, StickyButtonModule stickyButton, View bottomDividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textField = textField;
    this.descriptionArea = descriptionArea;
    this.toolbar = toolbar;
    this.ratingView = ratingView;
    this.dividerView = dividerView;
    this.iconValueCell = iconValueCell;
    this.stickyButton = stickyButton;
    this.bottomDividerView = bottomDividerView;
  }
}
