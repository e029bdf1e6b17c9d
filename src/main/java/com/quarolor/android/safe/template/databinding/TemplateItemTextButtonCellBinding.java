/*
 * Binds the template_item_text_button_cell layout: a ConstraintLayout root that holds an anchor
 * view and a TextButton. The inflate overloads inflate without attaching, optionally add the root
 * to parent, and pass it to bind. bind finds both children by id, then casts the root, and throws
 * a NullPointerException naming the first missing id.
 */
package com.quarolor.android.safe.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.template.R;

public final class TemplateItemTextButtonCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found only by id and typed as a plain View, so any view class carrying this id satisfies the
   * lookup.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final TextButton textButton;

  private TemplateItemTextButtonCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull TextButton textButton) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemTextButtonCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemTextButtonCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The manual attach that follows needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.template_item_text_button_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemTextButtonCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // anchorView is checked first, so if both children are missing the message names anchorView.
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.textButton;
      TextButton textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A non-ConstraintLayout root that has
      // both children fails with ClassCastException, while one missing a child fails with the
      // missing-id error first.
      return new TemplateItemTextButtonCellBinding((ConstraintLayout) rootView, anchorView,
          textButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
