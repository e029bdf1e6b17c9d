/*
 * Gives typed access to the anchorView and hint views of the view_hint_cell layout after it is
 * inflated into a parent, which then serves as the binding's root.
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

public final class ViewHintCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView hint;

  private ViewHintCellBinding(@NonNull View rootView, @NonNull View anchorView,
      @NonNull TextView hint) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.hint = hint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHintCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached to it and the parent itself is bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_hint_cell, parent);
    // bind runs on parent, so getRoot returns the parent rather than a view from the layout.
    return bind(parent);
  }

  @NonNull
  public static ViewHintCellBinding bind(@NonNull View rootView) {
    int id;
    // anchorView is looked up first, so if both views are absent the message names anchorView.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      return new ViewHintCellBinding(rootView, anchorView, hint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
