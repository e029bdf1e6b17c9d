/*
 * Declares the bound views and the view model of a device-status-report screen. All views arrive
 * through one constructor and are stored in final fields. A subclass supplies those views from the
 * inflated layout and works with the protected mViewModel.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.container.SafeLinearLayout;
import com.quarolor.android.safe.container.SafeScrollView;
import com.quarolor.android.safe.toolbar.SafeToolbar;

/**
 * Stays abstract, so the binding logic and any setter for the view model come from a subclass.
 */
public abstract class ActivityVcServiceDeviceStatusReportBinding extends ViewDataBinding {
  @NonNull
  public final IconValueCell headerValueCell;

  @NonNull
  public final SafeLinearLayout contentLayout;

  @NonNull
  public final DescriptionArea descriptionArea;

  @NonNull
  public final View dividerView;

  @NonNull
  public final IconValueCell firstValueCell;

  @NonNull
  public final IconValueCell secondValueCell;

  @NonNull
  public final IconValueCell thirdValueCell;

  @NonNull
  public final IconValueCell fourthValueCell;

  @NonNull
  public final SafeScrollView scrollView;

  @NonNull
  public final SafeToolbar toolbar;

  @NonNull
  public final VerticalButtonModule buttonModule;

  /**
   * The model is kept protected with no setter here, so only subclasses assign and read it.
   */
  protected VcServiceDeviceStatusReportViewModel mViewModel;

  /**
   * The order of the view parameters is fixed, so a subclass must pass each view in this exact
   * position.
   */
  protected ActivityVcServiceDeviceStatusReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconValueCell headerValueCell, SafeLinearLayout contentLayout,
      DescriptionArea descriptionArea, View dividerView, IconValueCell firstValueCell,
      IconValueCell secondValueCell, IconValueCell thirdValueCell, IconValueCell fourthValueCell,
      SafeScrollView scrollView, SafeToolbar toolbar, VerticalButtonModule buttonModule) {
    // _localFieldCount is passed to ViewDataBinding as the number of observer slots the subclass
    // may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerValueCell = headerValueCell;
    this.contentLayout = contentLayout;
    this.descriptionArea = descriptionArea;
    this.dividerView = dividerView;
    this.firstValueCell = firstValueCell;
    this.secondValueCell = secondValueCell;
    this.thirdValueCell = thirdValueCell;
    this.fourthValueCell = fourthValueCell;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.buttonModule = buttonModule;
  }
}
