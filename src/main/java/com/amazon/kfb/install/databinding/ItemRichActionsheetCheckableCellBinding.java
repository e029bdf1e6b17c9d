/*
 * Declares the base for a checkable action-sheet cell binding. It exposes no view fields, only the
 * CheckableCellViewModel its subclass reads.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.customviews.chooseitemactionsheet.CheckableCellViewModel;

public abstract class ItemRichActionsheetCheckableCellBinding extends ViewDataBinding {
  protected CheckableCellViewModel viewModel;

  protected ItemRichActionsheetCheckableCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
