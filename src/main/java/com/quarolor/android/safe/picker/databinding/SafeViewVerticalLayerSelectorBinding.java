/*
 * Binds a vertical selector layout that is inflated directly into a caller's parent. It exposes a
 * RecyclerView, two FrameLayout scroll buttons and an ImageView indicator for each button. inflate
 * attaches the views to the parent and passes that parent to bind, making it the root returned by
 * getRoot. bind needs all five ids and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.quarolor.android.safe.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.picker.R;

public final class SafeViewVerticalLayerSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView downBtnIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * scrollDownBtn and scrollUpBtn share the FrameLayout type, as do the two ImageView indicators.
   * Their positions in the constructor call and parameter list have to stay matched, since the
   * compiler cannot tell them apart.
   */
  @NonNull
  public final FrameLayout scrollDownBtn;

  @NonNull
  public final FrameLayout scrollUpBtn;

  @NonNull
  public final ImageView upBtnIndicator;

  private SafeViewVerticalLayerSelectorBinding(@NonNull View rootView,
      @NonNull ImageView downBtnIndicator, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout scrollDownBtn, @NonNull FrameLayout scrollUpBtn,
      @NonNull ImageView upBtnIndicator) {
    this.rootView = rootView;
    this.downBtnIndicator = downBtnIndicator;
    this.recyclerView = recyclerView;
    this.scrollDownBtn = scrollDownBtn;
    this.scrollUpBtn = scrollUpBtn;
    this.upBtnIndicator = upBtnIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeViewVerticalLayerSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused before inflating, since the layout's views are added to it and it
    // serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.safe_view_vertical_layer_selector, parent);
    return bind(parent);
  }

  @NonNull
  public static SafeViewVerticalLayerSelectorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups go in alphabetical field order. If both recyclerView and upBtnIndicator are missing,
    // recyclerView comes first and is the one reported, and the later lookups never run.
    missingId: {
      id = R.id.downBtnIndicator;
      ImageView downBtnIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downBtnIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollDownBtn;
      FrameLayout scrollDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (scrollDownBtn == null) {
        break missingId;
      }

      id = R.id.scrollUpBtn;
      FrameLayout scrollUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (scrollUpBtn == null) {
        break missingId;
      }

      id = R.id.upBtnIndicator;
      ImageView upBtnIndicator = ViewBindings.findChildViewById(rootView, id);
      if (upBtnIndicator == null) {
        break missingId;
      }

      return new SafeViewVerticalLayerSelectorBinding(rootView, downBtnIndicator, recyclerView,
          scrollDownBtn, scrollUpBtn, upBtnIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
