/*
 * Binds the rich action sheet header layout: it holds the icon, subtitle and title views and a
 * bindable header item, which a concrete subclass pushes into those views. The static inflate
 * methods create the view hierarchy from the header layout, and the bind methods wrap a view that
 * already exists. Overloads that take no component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads that do.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.databindingdelegatekit.R;
import com.quarolor.android.safe.databindingdelegatekit.RichActionSheetHeaderItem;

public abstract class SafeDatabindingItemRichActionSheetHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Holds the value from the last setItem call; getItem returns null until then.
   */
  @Bindable
  protected RichActionSheetHeaderItem mItem;

  /**
   * The caller resolves the three views before this runs, so the final fields are never reassigned
   * afterwards.
   */
  protected SafeDatabindingItemRichActionSheetHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView subTitleTextView, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setItem(@Nullable RichActionSheetHeaderItem item);

  @Nullable
  public RichActionSheetHeaderItem getItem() {
    return mItem;
  }

  @NonNull
  public static SafeDatabindingItemRichActionSheetHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot as true also adds the inflated header to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SafeDatabindingItemRichActionSheetHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast result is only valid because the same header layout id is used here and in the
    // other overloads.
    return ViewDataBinding.<SafeDatabindingItemRichActionSheetHeaderBinding>inflateInternal(inflater, R.layout.safe_databinding_item_rich_action_sheet_header, root, attachToRoot, component);
  }

  @NonNull
  public static SafeDatabindingItemRichActionSheetHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SafeDatabindingItemRichActionSheetHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the view is left detached and gets no layout params
    // from a parent.
    return ViewDataBinding.<SafeDatabindingItemRichActionSheetHeaderBinding>inflateInternal(inflater, R.layout.safe_databinding_item_rich_action_sheet_header, null, false, component);
  }

  public static SafeDatabindingItemRichActionSheetHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SafeDatabindingItemRichActionSheetHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a header layout; the result is cast to this type.
    return (SafeDatabindingItemRichActionSheetHeaderBinding)bind(component, view, R.layout.safe_databinding_item_rich_action_sheet_header);
  }
}
