/*
 * Binds a layout of seven AppCompatCheckBox views, named firstDay through seventhDay, that is
 * inflated directly into a caller's parent. inflate attaches the views to the parent and passes
 * that parent to bind, so the parent becomes the root. bind looks up each checkbox and builds the
 * binding only when all seven exist. Otherwise it throws a NullPointerException naming the first
 * id it could not find.
 */
package com.quarolor.android.safe.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.picker.R;

public final class ViewDayPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Fields, lookups and constructor parameters are in alphabetical order, not day order, so
   * fifthDay comes first and firstDay second.
   */
  @NonNull
  public final AppCompatCheckBox fifthDay;

  @NonNull
  public final AppCompatCheckBox firstDay;

  @NonNull
  public final AppCompatCheckBox fourthDay;

  @NonNull
  public final AppCompatCheckBox secondDay;

  @NonNull
  public final AppCompatCheckBox seventhDay;

  @NonNull
  public final AppCompatCheckBox sixthDay;

  @NonNull
  public final AppCompatCheckBox thirdDay;

  private ViewDayPickerBinding(@NonNull View rootView, @NonNull AppCompatCheckBox fifthDay,
      @NonNull AppCompatCheckBox firstDay, @NonNull AppCompatCheckBox fourthDay,
      @NonNull AppCompatCheckBox secondDay, @NonNull AppCompatCheckBox seventhDay,
      @NonNull AppCompatCheckBox sixthDay, @NonNull AppCompatCheckBox thirdDay) {
    this.rootView = rootView;
    this.fifthDay = fifthDay;
    this.firstDay = firstDay;
    this.fourthDay = fourthDay;
    this.secondDay = secondDay;
    this.seventhDay = seventhDay;
    this.sixthDay = sixthDay;
    this.thirdDay = thirdDay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDayPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation because the layout is attached into it and it
    // becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_day_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDayPickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first missing checkbox in alphabetical order is the one reported. If firstDay and
    // fifthDay are both absent, fifthDay is checked first, so the exception names fifthDay and
    // firstDay is never looked up.
    missingId: {
      id = R.id.fifthDay;
      AppCompatCheckBox fifthDay = ViewBindings.findChildViewById(rootView, id);
      if (fifthDay == null) {
        break missingId;
      }

      id = R.id.firstDay;
      AppCompatCheckBox firstDay = ViewBindings.findChildViewById(rootView, id);
      if (firstDay == null) {
        break missingId;
      }

      id = R.id.fourthDay;
      AppCompatCheckBox fourthDay = ViewBindings.findChildViewById(rootView, id);
      if (fourthDay == null) {
        break missingId;
      }

      id = R.id.secondDay;
      AppCompatCheckBox secondDay = ViewBindings.findChildViewById(rootView, id);
      if (secondDay == null) {
        break missingId;
      }

      id = R.id.seventhDay;
      AppCompatCheckBox seventhDay = ViewBindings.findChildViewById(rootView, id);
      if (seventhDay == null) {
        break missingId;
      }

      id = R.id.sixthDay;
      AppCompatCheckBox sixthDay = ViewBindings.findChildViewById(rootView, id);
      if (sixthDay == null) {
        break missingId;
      }

      id = R.id.thirdDay;
      AppCompatCheckBox thirdDay = ViewBindings.findChildViewById(rootView, id);
      if (thirdDay == null) {
        break missingId;
      }

      // All seven parameters share one type, so the compiler cannot catch a swapped argument. This
      // order has to match the constructor's alphabetical parameter list.
      return new ViewDayPickerBinding(rootView, fifthDay, firstDay, fourthDay, secondDay, seventhDay,
          sixthDay, thirdDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
