/*
 * Abstract binding for the job list screen that holds typed references to its search field,
 * container, list, toolbar and two filter buttons, plus the JobListViewModel that a subclass
 * binds.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.activityflows.jobs.joblist.JobListViewModel;
import com.quarolor.android.safe.button.option.OptionButton;
import com.quarolor.android.safe.cell.SearchFieldCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityJobListBinding extends ViewDataBinding {
  public final SearchFieldCell searchField;

  public final ConstraintLayout container;

  public final RecyclerView jobList;

  public final SafeToolbar toolbar;

  public final OptionButton firstFilterButton;

  public final OptionButton secondFilterButton;

  /**
   * Written only by subclasses, because the field is protected.
   */
  protected JobListViewModel viewModel;

  /**
   * Passes _localFieldCount to ViewDataBinding, which uses it to size its observer slots; each
   * view argument is stored in its final field.
   */
  protected ActivityJobListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchFieldCell searchField, ConstraintLayout container, RecyclerView jobList,
      SafeToolbar toolbar, OptionButton firstFilterButton, OptionButton secondFilterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchField = searchField;
    this.container = container;
    this.jobList = jobList;
    this.toolbar = toolbar;
    this.firstFilterButton = firstFilterButton;
    this.secondFilterButton = secondFilterButton;
  }
}
