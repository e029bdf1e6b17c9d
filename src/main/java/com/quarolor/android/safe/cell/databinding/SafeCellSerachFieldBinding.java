/*
 * Binds the two required views of the safe_cell_serach_field layout, an anchor view and a
 * SearchField, to typed fields. inflate adds the layout's content to the given parent and binds
 * that parent, so getRoot returns the parent. bind looks up the anchor first and then the search
 * field, and throws with the resource name of the first one missing.
 */
package com.quarolor.android.safe.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.cell.R;
import com.quarolor.android.safe.cell.textfield.SearchField;

public final class SafeCellSerachFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final SearchField safeSearchField;

  private SafeCellSerachFieldBinding(@NonNull View rootView, @NonNull View anchorView,
      @NonNull SearchField safeSearchField) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.safeSearchField = safeSearchField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeCellSerachFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must be non-null because the content is attached to it and then bound through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.safe_cell_serach_field, parent);
    return bind(parent);
  }

  @NonNull
  public static SafeCellSerachFieldBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.safeSearchField;
      SearchField safeSearchField = ViewBindings.findChildViewById(rootView, id);
      if (safeSearchField == null) {
        break missingId;
      }

      return new SafeCellSerachFieldBinding(rootView, anchorView, safeSearchField);
    }
    // Reached only through a break, when id still holds the view that was not found, e.g.
    // R.id.safeSearchField if the anchor was present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
