/*
 * Gives typed access to the views of the view_day_picker_cell layout after it is inflated into a
 * parent. inflate adds the layout's content to that parent and binds the parent itself. The
 * lookups run as anchorView, then dayPickerView, then textView, and the first one missing ends the
 * lookup with an exception naming its ID.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.cell.R;
import com.quarolor.android.safe.picker.DayPicker;

public final class ViewDayPickerCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final DayPicker dayPickerView;

  @NonNull
  public final TextView textView;

  private ViewDayPickerCellBinding(@NonNull View rootView, @NonNull View anchorView,
      @NonNull DayPicker dayPickerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.dayPickerView = dayPickerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDayPickerCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because it receives the content and becomes the root returned by
    // getRoot.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content to parent; the returned view is not needed because bind works on
    // parent.
    inflater.inflate(R.layout.view_day_picker_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDayPickerCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.dayPickerView;
      DayPicker dayPickerView = ViewBindings.findChildViewById(rootView, id);
      if (dayPickerView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ViewDayPickerCellBinding(rootView, anchorView, dayPickerView, textView);
    }
    // id holds the ID whose lookup failed, since each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
