/*
 * Drives the long-list picker screen from a BasicLongListPickerViewModel. Eight LiveData values
 * from the view model set the search view's hint and visibility, the sticky button's visibility
 * and enabled state, the zero-state cell and divider, and the first-time description's text and
 * visibility. Each LiveData sits in its own observed slot with its own dirtyFlags bit, and the
 * view model itself sits in slot 8. A change asks for a rebind, and executeBindings then re-reads
 * only the values whose bits are set. A click on the sticky button reaches the view model's
 * confirmSelection.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

/**
 * dirtyFlags bits by slot: 0x1 title resource id, 0x2 show-continue, 0x4 message resource id, 0x8
 * filtered-empty, 0x10 use-search, 0x20 search hint, 0x40 has-selection, 0x80 can-continue, 0x100
 * view model, and 0x200 a full refresh from invalidateAll. Which value lives in which slot is
 * fixed by the updateLiveDataRegistration calls in executeBindings.
 */
public class ActivityBasicLongListPickerBindingImpl extends ActivityBasicLongListPickerBinding implements OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * The toolbar and recycler view are found by resource id at indices 6 and 7; no bound values are
   * pushed into them here.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.basicLongListPickerToolbar, 6);
    sViewsWithIds.put(R.id.basicLongListPickerRecyclerView, 7);
  }

  private final ConstraintLayout rootLayout;

  private final View.OnClickListener clickListener;

  // pending binding changes, one bit per observed field; -1 marks everything dirty
  private long dirtyFlags = -1L;

  public ActivityBasicLongListPickerBindingImpl(DataBindingComponent bindingComponent,
                                                View root) {
    // Eight views are mapped: 0 root, 1 search view, 2 first-time description, 3 zero-state cell,
    // 4 divider, 5 sticky button, 6 toolbar, 7 recycler view. The casts below rely on this order.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityBasicLongListPickerBindingImpl(DataBindingComponent bindingComponent, View root,
                                                 Object[] bindings) {
    // There are 9 observed slots: eight LiveData values plus the view model.
    super(bindingComponent, root, 9
        , (RecyclerView) bindings[7]
        , (SafeToolbar) bindings[6]
        , (StickyButtonModule) bindings[5]
        , (SearchView) bindings[1]
        , (IconValueCell) bindings[3]
        , (View) bindings[4]
        , (DescriptionArea) bindings[2]
        );
    this.basicLongListPickerStickyButton.setTag(null);
    this.searchView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.filterResultsZeroState.setTag(null);
    this.firstTimeDescription.setTag(null);
    this.hasSearchResultsDivider.setTag(null);
    setRootTag(root);
    // The only click callback, id 1, belongs to the sticky button, so onItemClick does not need to
    // check sourceId.
    clickListener = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only 0x200 is set, but every mask in executeBindings includes it, so the first pass reads
      // all eight values and attaches the click listener.
      dirtyFlags = 0x200L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 10 is the binding variable id of the view model
    if (10 == variableId) {
      setViewModel((BasicLongListPickerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(BasicLongListPickerViewModel ViewModel) {
    // Slot 8 watches the view model itself; a later whole-object change on it sets 0x100 through
    // onChangeViewModel.
    updateRegistration(8, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x100 is in every value mask (0x301 through 0x380), so a new view model re-reads all eight
      // LiveData values and moves each slot's observer onto the new ones.
      dirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case only sets its slot's bit; what a slot holds comes from executeBindings. For
    // example, slot 3 holds viewModel.getFilteredEmpty(), so onChangeSearchHintData sets 0x8 and
    // the next pass recomputes the zero-state cell and divider.
    switch (localFieldId) {
      case 0 :
        return onChangeTitleData((LiveData<Integer>) object, fieldId);
      case 1 :
        return onChangeSearchVisibleData((LiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeStickyEnabledData((LiveData<Integer>) object, fieldId);
      case 3 :
        return onChangeSearchHintData((LiveData<Boolean>) object, fieldId);
      case 4 :
        return onChangeDividerVisibleData((LiveData<Boolean>) object, fieldId);
      case 5 :
        return onChangeIconValueData((LiveData<String>) object, fieldId);
      case 6 :
        return onChangeDescriptionTextData((LiveData<Boolean>) object, fieldId);
      case 7 :
        return onChangeSearchEnabledData((LiveData<Boolean>) object, fieldId);
      case 8 :
        return onChangeViewModel((BasicLongListPickerViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleData(LiveData<Integer> TitleData, int fieldId) {
    // Only field id 0, a whole-object change, counts; other ids return false and request no
    // rebind. Every handler below follows the same rule.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSearchVisibleData(LiveData<Boolean> SearchVisibleData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStickyEnabledData(LiveData<Integer> StickyEnabledData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSearchHintData(LiveData<Boolean> SearchHintData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDividerVisibleData(LiveData<Boolean> DividerVisibleData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIconValueData(LiveData<String> IconValueData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDescriptionTextData(LiveData<Boolean> DescriptionTextData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSearchEnabledData(LiveData<Boolean> SearchEnabledData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(BasicLongListPickerViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and reset under the lock, so a LiveData that posts mid-pass sets
      // fresh bits for the next pass instead of being cleared.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    BasicLongListPickerViewModel viewModel = this.viewModel;
    LiveData<Integer> descriptionTitleResourceId = null;
    LiveData<Boolean> showContinueButtonData = null;
    LiveData<Integer> descriptionMessageResourceId = null;
    LiveData<Boolean> showEmptyFilterResultZeroState = null;
    LiveData<Boolean> useSearch = null;
    LiveData<String> searchHintData = null;
    LiveData<Boolean> hasSelectionData = null;
    LiveData<Boolean> canContinueData = null;
    String descriptionTitle = null;
    boolean showContinueButton = false;
    String descriptionMessage = null;
    boolean showEmptyFilterResult = false;
    boolean useSearchGetValue = false;
    String searchHintDataGetValue = null;
    boolean hasSelection = false;
    boolean canContinue = false;

    // Example: if only has-selection posts, dirtyFlags is 0x40. Of the eight masks only 0x340
    // matches, so the sticky button's enabled state is the only view updated.
    if ((dirtyFlags & 0x3ffL) != 0) {


            // The title is kept as a string resource id and is looked up through the root view's
            // context whenever bit 0x1, 0x100 or 0x200 is set; the message in slot 2 is handled
            // the same way.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionTitleResourceId
                        descriptionTitleResourceId = viewModel.getDescriptionTitleResourceId();
                    }
                    // Registering on each pass moves slot 0's observer to the LiveData returned by
                    // the current view model; every slot below does the same.
                    updateLiveDataRegistration(0, descriptionTitleResourceId);


                    // resolve the string resource held by viewModel.descriptionTitleResourceId
                    descriptionTitle = getRoot().getContext().getString(ViewDataBinding.safeUnbox(
                            descriptionTitleResourceId != null ? descriptionTitleResourceId.getValue() : null));
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showContinueButtonData
                        showContinueButtonData = viewModel.getShowContinueButton();
                    }
                    updateLiveDataRegistration(1, showContinueButtonData);


                    // read safeUnbox(viewModel.showContinueButtonData.getValue())
                    showContinueButton = ViewDataBinding.safeUnbox(
                            showContinueButtonData != null ? showContinueButtonData.getValue() : null);
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionMessageResourceId
                        descriptionMessageResourceId = viewModel.getDescriptionMessageResourceId();
                    }
                    updateLiveDataRegistration(2, descriptionMessageResourceId);


                    // resolve the string resource held by viewModel.descriptionMessageResourceId
                    descriptionMessage = getRoot().getContext().getString(ViewDataBinding.safeUnbox(
                            descriptionMessageResourceId != null ? descriptionMessageResourceId.getValue() : null));
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showEmptyFilterResultZeroState
                        showEmptyFilterResultZeroState = viewModel.getFilteredEmpty();
                    }
                    updateLiveDataRegistration(3, showEmptyFilterResultZeroState);


                    // read safeUnbox(viewModel.showEmptyFilterResultZeroState.getValue())
                    showEmptyFilterResult = ViewDataBinding.safeUnbox(
                            showEmptyFilterResultZeroState != null ? showEmptyFilterResultZeroState.getValue() : null);
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.useSearch
                        useSearch = viewModel.getUseSearch();
                    }
                    updateLiveDataRegistration(4, useSearch);


                    // read safeUnbox(viewModel.useSearch.getValue())
                    useSearchGetValue = ViewDataBinding.safeUnbox(useSearch != null ? useSearch.getValue() : null);
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchHint
                        searchHintData = viewModel.getSearchTextEntryHint();
                    }
                    updateLiveDataRegistration(5, searchHintData);


                    // The hint is the only value kept as a nullable object, so a missing LiveData
                    // or value leaves the query hint null.
                    if (searchHintData != null) {
                        // read viewModel.searchHint.getValue()
                        searchHintDataGetValue = searchHintData.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasSelectionData
                        hasSelectionData = viewModel.getHasSelection();
                    }
                    updateLiveDataRegistration(6, hasSelectionData);


                    // read safeUnbox(viewModel.hasSelectionData.getValue())
                    hasSelection = ViewDataBinding.safeUnbox(
                            hasSelectionData != null ? hasSelectionData.getValue() : null);
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canContinue
                        canContinueData = viewModel.getCanContinue();
                    }
                    updateLiveDataRegistration(7, canContinueData);


                    // read safeUnbox(viewModel.canContinue.getValue())
                    canContinue = ViewDataBinding.safeUnbox(canContinueData != null ? canContinueData.getValue() : null);
            }
        }
        // safeUnbox turns a missing LiveData or null value into false. Before data arrives, the
        // sticky button, search view, zero-state cell and first-time description are therefore
        // hidden, the divider is shown and the sticky button is disabled.
        if ((dirtyFlags & 0x302L) != 0) {

            BindingAdapters.setViewVisible(this.basicLongListPickerStickyButton, showContinueButton);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The sticky button's visibility comes from show-continue (0x2) and its enabled state
            // from has-selection (0x40), so the two change independently.
            this.basicLongListPickerStickyButton.setEnabled(hasSelection);
        }
        // The click listener never changes after construction, so it is attached only on a full
        // refresh.
        if ((dirtyFlags & 0x200L) != 0) {

            this.basicLongListPickerStickyButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.searchView.setQueryHint(searchHintDataGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            BindingAdapters.setViewVisible(this.searchView, useSearchGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            BindingAdapters.setViewVisible(this.filterResultsZeroState, showEmptyFilterResult);
            // The zero-state cell and the divider share one flag, so exactly one of them is shown
            // at a time.
            BindingAdapters.setViewVisible(this.hasSearchResultsDivider, !showEmptyFilterResult);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.firstTimeDescription.setSubText(descriptionMessage);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.firstTimeDescription.setText(descriptionTitle);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // The first-time description's visibility comes from the can-continue slot (0x80),
            // while its title and message come from slots 0 and 2.
            BindingAdapters.setViewVisible(this.firstTimeDescription, canContinue);
        }
  }

  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    BasicLongListPickerViewModel viewModel = this.viewModel;



        // With no view model, the click is dropped.
        if (viewModel != null) {
            viewModel.confirmSelection();
        }
  }
}
