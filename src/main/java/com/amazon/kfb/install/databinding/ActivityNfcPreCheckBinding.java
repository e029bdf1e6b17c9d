/*
 * Holds the two views of an NFC pre-check screen, a toolbar and a fragment container, plus a view
 * model field that the implementing subclass assigns.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityNfcPreCheckBinding extends ViewDataBinding {
  public final FrameLayout fragmentContainer;

  public final SafeToolbar nfcCheckToolbar;

  /**
   * Stays null until the subclass's setViewModel stores a model.
   */
  protected AbstractNfcCheckViewModel mViewModel;

  protected ActivityNfcPreCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, SafeToolbar nfcCheckToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.nfcCheckToolbar = nfcCheckToolbar;
  }
}
