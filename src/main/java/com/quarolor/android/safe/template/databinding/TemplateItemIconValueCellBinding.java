/*
 * Binds the template_item_icon_value_cell layout, whose root is an IconValueCell, so the binding
 * has no child fields. The inflate overloads inflate detached, optionally add the root to parent,
 * and pass it to bind, which checks for null and casts the root.
 */
package com.quarolor.android.safe.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.template.R;

public final class TemplateItemIconValueCellBinding implements ViewBinding {
  @NonNull
  private final IconValueCell rootView;

  private TemplateItemIconValueCellBinding(@NonNull IconValueCell rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IconValueCell getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemIconValueCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemIconValueCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The manual attach that follows needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.template_item_icon_value_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemIconValueCellBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up. The cast throws ClassCastException if the view is not an
    // IconValueCell.
    return new TemplateItemIconValueCellBinding((IconValueCell) rootView);
  }
}
