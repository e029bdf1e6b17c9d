/*
 * Declares the base binding for the manual barcode entry layout. It holds a description area, a
 * text field, two text views and a vertical button module as final fields, plus a protected
 * AbstractBarcodeCaptureViewModel that a subclass assigns; this is the same model type the capture
 * binding uses.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.textfield.TextField;

public abstract class FragmentBarcodeManualEntryBinding extends ViewDataBinding {
  /**
   * Null until a subclass stores a model in it.
   */
  protected AbstractBarcodeCaptureViewModel mViewModel;

  public final DescriptionArea descriptionArea;

  public final TextField textField;

  public final TextView firstTextView;

  public final TextView secondTextView;

  public final VerticalButtonModule button;


  /**
   * Passes the observed-slot count up to ViewDataBinding and stores each view as given, without
   * casts or checks.
   */
  protected FragmentBarcodeManualEntryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DescriptionArea descriptionArea, TextField textField, TextView firstTextView,
      TextView secondTextView, VerticalButtonModule button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionArea = descriptionArea;
    this.textField = textField;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.button = button;
  }

}
