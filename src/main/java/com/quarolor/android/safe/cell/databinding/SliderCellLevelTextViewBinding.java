/*
 * Wraps the slider_cell_level_text_view layout, whose root is cast to a TextView; the binding
 * holds only that root and looks up no child views.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarolor.android.safe.cell.R;

public final class SliderCellLevelTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SliderCellLevelTextViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderCellLevelTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the view gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderCellLevelTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent, while
    // the add is done separately. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.slider_cell_level_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderCellLevelTextViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a TextView.
    return new SliderCellLevelTextViewBinding((TextView) rootView);
  }
}
