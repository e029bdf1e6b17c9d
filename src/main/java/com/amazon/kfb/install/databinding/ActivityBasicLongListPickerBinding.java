/*
 * Declares the view references of the long-list picker screen (search view, recycler view,
 * toolbar, sticky button, zero-state cell, divider and first-time description) and the view model
 * field that a subclass binds. The constructor passes the observed-slot count to ViewDataBinding
 * and stores each view as given. The subclass decides which inflated view goes to which parameter,
 * so its casts must follow this parameter order.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityBasicLongListPickerBinding extends ViewDataBinding {

  public final StickyButtonModule basicLongListPickerStickyButton;
  public final RecyclerView basicLongListPickerRecyclerView;
  public final SafeToolbar basicLongListPickerToolbar;
  public final SearchView searchView;
  public final IconValueCell filterResultsZeroState;
  public final View hasSearchResultsDivider;
  public final DescriptionArea firstTimeDescription;
  /**
   * Read by the subclass on each binding pass and when handling clicks; it is assigned through the
   * subclass's setViewModel.
   */
  protected BasicLongListPickerViewModel viewModel;


  protected ActivityBasicLongListPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RecyclerView basicLongListPickerRecyclerView
      , SafeToolbar basicLongListPickerToolbar
      , StickyButtonModule basicLongListPickerStickyButton
      , SearchView searchView
      , IconValueCell filterResultsZeroState
      , View hasSearchResultsDivider
      , DescriptionArea firstTimeDescription
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.basicLongListPickerStickyButton = basicLongListPickerStickyButton;
    this.basicLongListPickerRecyclerView = basicLongListPickerRecyclerView;
    this.basicLongListPickerToolbar = basicLongListPickerToolbar;
    this.searchView = searchView;
    this.filterResultsZeroState = filterResultsZeroState;
    this.hasSearchResultsDivider = hasSearchResultsDivider;
    this.firstTimeDescription = firstTimeDescription;
  }

}
