/*
 * Holds typed references to the nine required child views of the flexible bottom sheet layout,
 * which is inflated directly into a caller-supplied parent. inflate adds the layout's views to
 * parent and then binds parent, so getRoot returns that parent. bind looks up each child by id
 * under rootView in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that names the missing resource. No view is optional, so a layout change
 * that drops or renames any of these ids makes both bind and inflate fail.
 */
package com.quarolor.android.safe.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.actionsheet.MotionableTextView;
import com.quarolor.android.safe.actionsheet.R;

public final class SafeViewFlexibleBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FragmentContainerView contentContainer;

  @NonNull
  public final ImageView downIconView;

  @NonNull
  public final ImageView dragView;

  @NonNull
  public final MotionLayout header;

  @NonNull
  public final Space space;

  @NonNull
  public final MotionableTextView subText;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout viewContainer;

  private SafeViewFlexibleBottomSheetBinding(@NonNull View rootView,
      @NonNull ImageButton closeButton, @NonNull FragmentContainerView contentContainer,
      @NonNull ImageView downIconView, @NonNull ImageView dragView, @NonNull MotionLayout header,
      @NonNull Space space, @NonNull MotionableTextView subText, @NonNull TextView title,
      @NonNull FrameLayout viewContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.downIconView = downIconView;
    this.dragView = dragView;
    this.header = header;
    this.space = space;
    this.subText = subText;
    this.title = title;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeViewFlexibleBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step overwrites id before its lookup, so after a break id is the one that failed; for
    // example, a missing title leaves id = R.id.title and the message names that resource.
    missingId: {
      id = R.id.closeButton;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, so a view need not be a direct child to be found.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FragmentContainerView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.downIconView;
      ImageView downIconView = ViewBindings.findChildViewById(rootView, id);
      if (downIconView == null) {
        break missingId;
      }

      id = R.id.dragView;
      ImageView dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.header;
      MotionLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.subText;
      MotionableTextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewContainer;
      FrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new SafeViewFlexibleBottomSheetBinding(rootView, closeButton, contentContainer,
          downIconView, dragView, header, space, subText, title, viewContainer);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SafeViewFlexibleBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent also becomes the binding root, so a null parent is rejected early with a plain
    // message instead of failing inside inflate or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind is given
    // parent rather than a returned view.
    inflater.inflate(R.layout.safe_view_flexible_bottom_sheet, parent);
    return bind(parent);
  }
}
