/*
 * Declares the views of the basic text entry screen (hint cell, toolbar, description area and text
 * field) as public final references, with a view model field for a subclass to bind. The
 * constructor only hands the observed-slot count to ViewDataBinding and stores the views in the
 * order given, so a subclass must pass them in that order.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.cell.HintCell;
import com.quarolor.android.safe.textfield.TextField;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityBasicTextEntryBinding extends ViewDataBinding {

  public final HintCell basicTextEntryHint;
  public final SafeToolbar basicTextEntryToolbar;
  public final DescriptionArea basicTextEntryDescription;
  public final TextField basicTextEntryTextField;
  protected BasicTextEntryViewModel viewModel;


  protected ActivityBasicTextEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
      , HintCell basicTextEntryHint
      , SafeToolbar basicTextEntryToolbar
      , DescriptionArea basicTextEntryDescription
      , TextField basicTextEntryTextField
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.basicTextEntryHint = basicTextEntryHint;
    this.basicTextEntryToolbar = basicTextEntryToolbar;
    this.basicTextEntryDescription = basicTextEntryDescription;
    this.basicTextEntryTextField = basicTextEntryTextField;
  }

}
