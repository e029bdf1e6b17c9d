/*
 * Binds the action sheet layout: a ConstraintLayout root holding an action button, a round close
 * button, a bottom border view, a footer, a RecyclerView and a ShadowableBottom. inflate creates
 * the layout detached, optionally adds it to parent, and hands the result to bind. bind looks up
 * each child by id in a fixed order, stops at the first missing one and throws a
 * NullPointerException naming it. The container field is the root itself cast to ConstraintLayout,
 * so a root of another type fails with ClassCastException.
 */
package com.quarolor.android.safe.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.actionsheet.R;
import com.quarolor.android.safe.actionsheet.RoundCloseButton;
import com.quarolor.android.safe.actionsheet.ShadowableBottom;
import com.quarolor.android.safe.button.DefaultMainButton;

public final class ViewActionSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultMainButton actionButton;

  @NonNull
  public final RoundCloseButton closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View depthBorderBottom;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShadowableBottom shadowableBottom;

  private ViewActionSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultMainButton actionButton, @NonNull RoundCloseButton closeButton,
      @NonNull ConstraintLayout container, @NonNull View depthBorderBottom,
      @NonNull FrameLayout footer, @NonNull RecyclerView recyclerView,
      @NonNull ShadowableBottom shadowableBottom) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.container = container;
    this.depthBorderBottom = depthBorderBottom;
    this.footer = footer;
    this.recyclerView = recyclerView;
    this.shadowableBottom = shadowableBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root; attachToParent then
    // adds it explicitly, and a true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.view_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup so the error after the break names exactly the missing
    // view; for example, a layout without footer yields a message naming R.id.footer.
    missingId: {
      id = R.id.actionButton;
      DefaultMainButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      RoundCloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // container needs no lookup because it is rootView itself, so this step can never break out.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.depthBorderBottom;
      View depthBorderBottom = ViewBindings.findChildViewById(rootView, id);
      if (depthBorderBottom == null) {
        break missingId;
      }

      id = R.id.footer;
      FrameLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shadowableBottom;
      ShadowableBottom shadowableBottom = ViewBindings.findChildViewById(rootView, id);
      if (shadowableBottom == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as container, so getRoot() and
      // container return the same ConstraintLayout.
      return new ViewActionSheetBinding((ConstraintLayout) rootView, actionButton, closeButton,
          container, depthBorderBottom, footer, recyclerView, shadowableBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
