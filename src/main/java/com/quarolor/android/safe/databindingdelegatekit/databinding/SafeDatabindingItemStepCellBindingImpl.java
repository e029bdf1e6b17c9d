/*
 * Keeps one StepCell in step with a StepCellItem. setItem stores the item and marks it dirty. The
 * next executeBindings pass reads every item property, resolves the Text, Color and Icon wrappers
 * against the root view's context, and pushes the results into the cell. Dirty state is a single
 * long guarded by synchronized(this), so setters only flip bits while the binding pass takes and
 * clears them in one step. No item property is observed, so changes inside an item reach the cell
 * only when setItem is called again or the binding is invalidated.
 */
package com.quarolor.android.safe.databindingdelegatekit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarolor.android.safe.databindingdelegatekit.BR;

public class SafeDatabindingItemStepCellBindingImpl extends SafeDatabindingItemStepCellBinding {

  /**
   * Both null: the layout includes no other layouts and has no views tracked only by id.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  // dirty flags: 0x1 = item, 0x2 = full rebind
  private long mDirtyFlags = -1L;

  public SafeDatabindingItemStepCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects the root's views into an array of size 1, whose only slot is the
    // StepCell read by the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private SafeDatabindingItemStepCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero local fields means nothing is observed, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (com.quarolor.android.safe.cell.StepCell) bindings[0]
        );
    // Clearing the view's tag and then calling setRootTag stores this binding on the root, so
    // DataBindingUtil can find it from the view.
    this.stepCell.setTag(null);
    setRootTag(root);
    // Starting fully dirty makes the first pass write every property even if setItem is never
    // called; with no item the cell then receives null values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment rather than OR, because bit 0x2 alone already makes executeBindings
      // rewrite everything.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the item variable is known here; any other id is ignored and reported with false.
    if (BR.item == variableId) {
      setItem((com.quarolor.android.safe.databindingdelegatekit.StepCellItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.quarolor.android.safe.databindingdelegatekit.StepCellItem Item) {
    // The field is written before the dirty bit, so a binding pass triggered by that bit reads the
    // new item.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a setItem arriving mid-pass sets a
      // fresh bit for another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer itemSubTextAppearanceGet = null;
    android.graphics.drawable.Drawable itemIconGetIcon = null;
    com.quarolor.android.safe.databinding.Text itemSubTextGet = null;
    android.content.res.ColorStateList itemSubTextColorGetColor = null;
    com.quarolor.android.safe.databinding.Color itemTextColorGet = null;
    com.quarolor.android.safe.databinding.Icon itemIconGet = null;
    java.lang.CharSequence itemTextGetText = null;
    com.quarolor.android.safe.databindingdelegatekit.StepCellItem item = mItem;
    com.quarolor.android.safe.databinding.Color itemSubTextColorGet = null;
    android.content.res.ColorStateList itemIconTintGetColor = null;
    com.quarolor.android.safe.databinding.Text itemTextGet = null;
    com.quarolor.android.safe.databinding.Color itemIconTintGet = null;
    java.lang.Integer itemTextAppearanceGet = null;
    android.view.View.OnClickListener itemOnClick = null;
    android.content.res.ColorStateList itemTextColorGetColor = null;
    java.lang.CharSequence itemSubTextGetText = null;

    // Mask 0x3 covers the item bit and the full-rebind bit, and both lead to the same full read.
    // For example, a fresh binding given an item before its first pass holds 0x2 | 0x1 = 0x3 and
    // is bound once.
    if ((dirtyFlags & 0x3L) != 0) {



      // With a null item every local stays null, so the cell receives a null listener, icon, tint,
      // texts and appearances, clearing what an earlier item set.
      if (item != null) {
        // read item.subText
        itemSubTextGet = item.getSubText();
        // read item.subTextAppearance
        itemSubTextAppearanceGet = item.getSubTextAppearance();
        // read item.textColor
        itemTextColorGet = item.getTextColor();
        // read item.iconTint
        itemIconTintGet = item.getIconTint();
        // read item.onClick
        itemOnClick = item.getOnClick();
        // read item.icon
        itemIconGet = item.getIcon();
        // read item.subTextColor
        itemSubTextColorGet = item.getSubTextColor();
        // read item.text
        itemTextGet = item.getText();
        // read item.textAppearance
        itemTextAppearanceGet = item.getTextAppearance();
      }


      // Each wrapper is resolved only when present; a null wrapper leaves its resolved value null,
      // which is then passed to the cell.
      if (itemSubTextGet != null) {
        // read item.subText.getText(getRoot().getContext())
        itemSubTextGetText = itemSubTextGet.getText(getRoot().getContext());
      }

      if (itemTextColorGet != null) {
        // read item.textColor.getColor(getRoot().getContext())
        itemTextColorGetColor = itemTextColorGet.getColor(getRoot().getContext());
      }

      if (itemIconTintGet != null) {
        // read item.iconTint.getColor(getRoot().getContext())
        itemIconTintGetColor = itemIconTintGet.getColor(getRoot().getContext());
      }

      if (itemIconGet != null) {
        // read item.icon.getIcon(getRoot().getContext())
        itemIconGetIcon = itemIconGet.getIcon(getRoot().getContext());
      }

      if (itemSubTextColorGet != null) {
        // read item.subTextColor.getColor(getRoot().getContext())
        itemSubTextColorGetColor = itemSubTextColorGet.getColor(getRoot().getContext());
      }

      if (itemTextGet != null) {
        // read item.text.getText(getRoot().getContext())
        itemTextGetText = itemTextGet.getText(getRoot().getContext());
      }
    }
    // Same mask as the read block, so all nine setters run whenever anything is dirty; no property
    // is skipped.
    if ((dirtyFlags & 0x3L) != 0) {

      this.stepCell.setOnClickListener(itemOnClick);
      this.stepCell.setIcon(itemIconGetIcon);
      this.stepCell.setIconTint(itemIconTintGetColor);
      this.stepCell.setSubText(itemSubTextGetText);
      // Appearance values stay boxed Integers that may be null and are handed to the adapter
      // unchanged.
      com.quarolor.android.safe.databinding.cell.StepCellBindingAdapter.setSubTextAppearance(this.stepCell, itemSubTextAppearanceGet);
      com.quarolor.android.safe.databinding.cell.StepCellBindingAdapter.setSubTextColor(this.stepCell, itemSubTextColorGetColor);
      this.stepCell.setText(itemTextGetText);
      com.quarolor.android.safe.databinding.cell.StepCellBindingAdapter.setTextAppearance(this.stepCell, itemTextAppearanceGet);
      com.quarolor.android.safe.databinding.cell.StepCellBindingAdapter.setTextColor(this.stepCell, itemTextColorGetColor);
    }
  }
}
