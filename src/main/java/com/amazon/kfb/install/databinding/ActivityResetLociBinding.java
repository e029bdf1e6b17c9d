/*
 * Holds final references to ten views of one layout, plus the bound view model: three text views,
 * two plain views, two LoadingSuccessFailureView instances, a sticky button, a description area
 * and a toolbar. A concrete subclass locates each view and passes it to the constructor, which
 * stores it unchanged.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.ResetLociViewModel;
import com.amazon.kfb.install.customviews.LoadingSuccessFailureView;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityResetLociBinding extends ViewDataBinding {
  public final StickyButtonModule stickyButton;

  public final TextView titleText;

  public final DescriptionArea descriptionArea;

  /**
   * contentView and emptyStateView are typed as plain View, so only the base View methods are
   * available on them.
   */
  public final View contentView;

  public final View emptyStateView;

  public final LoadingSuccessFailureView loadingView;

  public final LoadingSuccessFailureView resultView;

  public final TextView subtitleText;

  public final TextView footerText;

  public final SafeToolbar toolbar;

  protected ResetLociViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable sources the subclass will register.
   * The view arguments are stored in the order they are passed.
   */
  protected ActivityResetLociBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StickyButtonModule stickyButton, TextView titleText, DescriptionArea descriptionArea,
      View contentView, View emptyStateView, LoadingSuccessFailureView loadingView,
      LoadingSuccessFailureView resultView, TextView subtitleText, TextView footerText,
      SafeToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stickyButton = stickyButton;
    this.titleText = titleText;
    this.descriptionArea = descriptionArea;
    this.contentView = contentView;
    this.emptyStateView = emptyStateView;
    this.loadingView = loadingView;
    this.resultView = resultView;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.toolbar = toolbar;
  }
}
