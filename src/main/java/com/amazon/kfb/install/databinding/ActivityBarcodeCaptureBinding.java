/*
 * Holds the barcode capture screen's toolbar and frame layout as public final view references,
 * plus the view model field, for a subclass that maps them from the inflated layout. The count of
 * observed slots is passed straight through to ViewDataBinding.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityBarcodeCaptureBinding extends ViewDataBinding {

  public final FrameLayout frameLayout;
  public final SafeToolbar toolbar;
  protected AbstractBarcodeCaptureViewModel viewModel;


  protected ActivityBarcodeCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount
      , SafeToolbar toolbar
      , FrameLayout frameLayout
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

}
