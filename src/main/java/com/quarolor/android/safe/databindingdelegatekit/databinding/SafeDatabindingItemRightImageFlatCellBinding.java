/*
 * Gives the flat cell item layout its typed binding. The short inflate and bind methods supply
 * DataBindingUtil's default component and delegate to the deprecated overloads, which hand the
 * safe_databinding_item_right_image_flat_cell layout id to ViewDataBinding for the runtime to
 * create the concrete subclass. The item is stored in mItem, read by getItem and assigned only by
 * the subclass's setItem.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.cell.RightImageFlatCell;
import com.quarolor.android.safe.databindingdelegatekit.R;
import com.quarolor.android.safe.databindingdelegatekit.RightImageFlatCellItem;

/**
 * Base binding for the safe_databinding_item_right_image_flat_cell layout. The concrete binding keeps the item and pushes its values
 * into rightImageFlatCell.
 */
public abstract class SafeDatabindingItemRightImageFlatCellBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view that the subclass maps.
   */
  @NonNull
  public final RightImageFlatCell rightImageFlatCell;

  /**
   * Being Bindable gives getItem a BR.item id, which setVariable and property change notices use.
   */
  @Bindable
  protected RightImageFlatCellItem mItem;

  protected SafeDatabindingItemRightImageFlatCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RightImageFlatCell rightImageFlatCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightImageFlatCell = rightImageFlatCell;
  }

  public abstract void setItem(@Nullable RightImageFlatCellItem item);

  @Nullable
  public RightImageFlatCellItem getItem() {
    return mItem;
  }

  public static SafeDatabindingItemRightImageFlatCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view joins root only when attachToRoot is true and root is not null, as in
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SafeDatabindingItemRightImageFlatCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from safe_databinding_item_right_image_flat_cell. The default component supplies the
   * binding adapters.
   */
  public static SafeDatabindingItemRightImageFlatCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SafeDatabindingItemRightImageFlatCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one call; a null component is allowed.
    return ViewDataBinding.<SafeDatabindingItemRightImageFlatCellBinding>inflateInternal(inflater, R.layout.safe_databinding_item_right_image_flat_cell, root, attachToRoot, component);
  }

  @Deprecated
  public static SafeDatabindingItemRightImageFlatCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SafeDatabindingItemRightImageFlatCellBinding>inflateInternal(inflater, R.layout.safe_databinding_item_right_image_flat_cell, null, false, component);
  }

  @Deprecated
  public static SafeDatabindingItemRightImageFlatCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime finds the binding for this layout id, and the cast expects this type.
    return (SafeDatabindingItemRightImageFlatCellBinding)bind(component, view, R.layout.safe_databinding_item_right_image_flat_cell);
  }
}
