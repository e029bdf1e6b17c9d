/*
 * Gives the card item layout its typed binding. Every inflate and bind shortcut fills in
 * DataBindingUtil's default component and lands on the deprecated overloads, which pass the layout
 * id to ViewDataBinding so the runtime builds the concrete subclass. mItem is read through getItem
 * and written only by the subclass's setItem.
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

import com.quarolor.android.safe.card.RightImageCard;
import com.quarolor.android.safe.databindingdelegatekit.R;
import com.quarolor.android.safe.databindingdelegatekit.RightImageCardItem;

/**
 * Base binding for the safe_databinding_item_right_image_card layout. The concrete binding keeps the item and pushes its values
 * into rightImageCard.
 */
public abstract class SafeDatabindingItemRightImageCardBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor from the mapped views.
   */
  @NonNull
  public final RightImageCard rightImageCard;

  /**
   * Bindable, so the getter yields a BR.item id that the runtime and setVariable use.
   */
  @Bindable
  protected RightImageCardItem mItem;

  protected SafeDatabindingItemRightImageCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RightImageCard rightImageCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightImageCard = rightImageCard;
  }

  public abstract void setItem(@Nullable RightImageCardItem item);

  @Nullable
  public RightImageCardItem getItem() {
    return mItem;
  }

  public static SafeDatabindingItemRightImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, the view is attached only when attachToRoot is true and root is not
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SafeDatabindingItemRightImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from safe_databinding_item_right_image_card. The default component supplies the
   * binding adapters.
   */
  public static SafeDatabindingItemRightImageCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SafeDatabindingItemRightImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and binds it in one step; component may be null.
    return ViewDataBinding.<SafeDatabindingItemRightImageCardBinding>inflateInternal(inflater, R.layout.safe_databinding_item_right_image_card, root, attachToRoot, component);
  }

  @Deprecated
  public static SafeDatabindingItemRightImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SafeDatabindingItemRightImageCardBinding>inflateInternal(inflater, R.layout.safe_databinding_item_right_image_card, null, false, component);
  }

  @Deprecated
  public static SafeDatabindingItemRightImageCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this layout id, and the cast assumes it is
    // this type.
    return (SafeDatabindingItemRightImageCardBinding)bind(component, view, R.layout.safe_databinding_item_right_image_card);
  }
}
