/*
 * Connects a network-connection screen to a NetworkConnectionAbstractViewModel. The screen has a
 * description area, toolbar, header, toggle cell, three right-icon cells and a sticky button.
 * Fifteen LiveData values read from the view model each sit in their own observer slot, and the
 * view model itself sits in slot 15. A change in slot n sets bit 1<<n in mDirtyFlags and requests
 * a rebind. executeBindings then takes and clears those bits under the lock, rereads only the
 * LiveData whose bits are set, and pushes the results into the views. User clicks and toggle
 * changes flow the other way: numbered wrapper listeners call onItemClick or onItemCheckedChanged,
 * which call view model methods.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.generated.callback.OnCheckedChangeListener;

public class ActivityNetworkConnectionBindingImpl extends ActivityNetworkConnectionBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener, OnCheckedChangeListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that carry no binding expression to fixed indexes in the bindings
     * array. Indexes 9 to 13 are the four dividers and the button divider handed to the
     * superclass. Indexes 0 to 8 are the views that carry binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.div1, 9);
        sViewsWithIds.put(R.id.div2, 10);
        sViewsWithIds.put(R.id.div3, 11);
        sViewsWithIds.put(R.id.div4, 12);
        sViewsWithIds.put(R.id.buttonDivider, 13);
    }
    // Bits 0x1-0x4000 track the view model's LiveData fields, 0x8000 the view model itself, 0x10000 a full rebind
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each wrapper listener holds a fixed id that onItemClick or onItemCheckedChanged switches on.
     * They are created once in the constructor and attached to views only on a full rebind.
     */
    private final android.view.View.OnClickListener mCallback75;
    private final android.view.View.OnClickListener mCallback76;
    private final android.view.View.OnClickListener mCallback77;
    private final android.view.View.OnClickListener mCallback78;
    private final android.view.View.OnClickListener mCallback79;
    private final android.view.View.OnClickListener mCallback80;
    /**
     * The single checked-change wrapper, id 1, forwards the toggle cell's new state to the view
     * model's setChecked.
     */
    private final com.quarolor.android.safe.cell.ToggleCell.OnCheckedChangeListener mCallback81;
    private final android.view.View.OnClickListener mCallback82;

    public ActivityNetworkConnectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills a 14-element array, one entry per tagged view
        // plus the five views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityNetworkConnectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 passed here is the number of observer slots, 0 to 15. These slots are used by
        // updateLiveDataRegistration and updateRegistration, and each one has a case in
        // onFieldChange.
        super(bindingComponent, root, 16
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (com.quarolor.android.safe.cell.ToggleCell) bindings[4]
            , (com.quarolor.android.safe.header.HeaderView) bindings[3]
            , (com.quarolor.android.safe.cell.RightIconCell) bindings[5]
            , (com.quarolor.android.safe.cell.RightIconCell) bindings[6]
            , (com.quarolor.android.safe.area.DescriptionArea) bindings[2]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[1]
            , (com.quarolor.android.safe.cell.RightIconCell) bindings[7]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[8]
            );
        // Clearing the binding tags left on these views by the layout happens before the root is
        // tagged with this binding through setRootTag.
        this.toggleCell.setTag(null);
        this.headerView.setTag(null);
        this.firstCell.setTag(null);
        this.secondCell.setTag(null);
        // The root ConstraintLayout has index 0 and is kept only so its tag can be cleared; no
        // value is bound to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionArea.setTag(null);
        this.toolbar.setTag(null);
        this.thirdCell.setTag(null);
        this.stickyButtonModule.setTag(null);
        setRootTag(root);
        // listeners
        mCallback75 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 6);
        // The id passed to each wrapper is the case it reaches in onItemClick. For example,
        // mCallback76 carries 2, so a click on firstCell ends in onIccidSelected, and mCallback77
        // carries 3, so firstCell's right icon ends in onDeleteIccidClicked.
        mCallback76 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        mCallback77 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 3);
        mCallback78 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 4);
        mCallback79 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 7);
        mCallback80 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 5);
        mCallback81 = new com.amazon.kfb.install.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback82 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 8);
        // This must stay after the listener fields are assigned, because the full-rebind pass it
        // schedules is the only place the listeners get attached to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces any pending bits with the full-rebind bit 0x10000. Every mask
                // tested in executeBindings includes that bit, so the next pass rereads all values
                // and reattaches listeners.
                mDirtyFlags = 0x10000L;
        }
        // The rebind is requested outside the lock, after the flag is already visible to
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true while any bit is set, including the initial -1 that stands until
            // the constructor's invalidateAll overwrites it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 10, the view model, is accepted. Any other id returns false and changes
        // nothing, while a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel ViewModel) {
        // Slot 15 observes the view model object so its notified changes set 0x8000. Marking
        // 0x8000 afterwards makes every value block reread its LiveData from the new model. With
        // null, the next pass reads no LiveData, and each value falls back to false, 0 or null.
        updateRegistration(15, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Observers of this binding are told that variable 10 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change reported by the observer in slot localFieldId is routed to that slot's handler,
        // which sets bit 1<<n. For example, a change in slot 6 sets 0x40. A true result makes the
        // binding request a rebind, while false, or a slot outside 0 to 15, leaves the views
        // untouched.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleRes((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelFirstToggle((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelEnabledFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelHeaderTitle((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelThirdColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelFirstColor((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelFirstSubText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelFirstIcon((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelToggleState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelSecondTextRes((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelThirdTextRes((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelThirdSubText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelSecondIcon((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelSubText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelBadgeVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModel((com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds the LiveData from getSubtitleResId, which becomes the description area's
     * subtext. Each handler below marks its bit only for fieldId 0 and ignores other field ids.
     */
    private boolean onChangeViewModelTitleRes(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTitleRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true here is what triggers the rebind after the bit is recorded.
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds getEnabled, which drives the description area's visibility.
     */
    private boolean onChangeViewModelFirstToggle(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFirstToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 also reads getEnabled, which drives the sticky button's enabled state, so the two
     * views follow separate bits.
     */
    private boolean onChangeViewModelEnabledFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds getConnectionLabel, a string resource id shown as the toolbar title.
     */
    private boolean onChangeViewModelHeaderTitle(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelHeaderTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds getCheckedColor, one color used for both text and subtext of firstCell and
     * secondCell.
     */
    private boolean onChangeViewModelThirdColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelThirdColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds getLoraDsnIcon, the right icon resource of secondCell.
     */
    private boolean onChangeViewModelFirstColor(androidx.lifecycle.MediatorLiveData<java.lang.Integer> ViewModelFirstColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds getLoraDsnDisplay, the subtext of secondCell.
     */
    private boolean onChangeViewModelFirstSubText(androidx.lifecycle.LiveData<java.lang.String> ViewModelFirstSubText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds getPuckIcon, the right icon resource of thirdCell.
     */
    private boolean onChangeViewModelFirstIcon(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFirstIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds getCheckedState, which sets the toggle and, inverted, the enabled state of
     * firstCell and secondCell.
     */
    private boolean onChangeViewModelToggleState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelToggleState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds getTitleResId, a string resource id shown as the description area's main text.
     */
    private boolean onChangeViewModelSecondTextRes(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSecondTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 holds getDoneLabel, a string resource id shown on the sticky button.
     */
    private boolean onChangeViewModelThirdTextRes(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelThirdTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds getPuckDisplay, the subtext of thirdCell.
     */
    private boolean onChangeViewModelThirdSubText(androidx.lifecycle.LiveData<java.lang.String> ViewModelThirdSubText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 holds getIccidIcon, the right icon resource of firstCell.
     */
    private boolean onChangeViewModelSecondIcon(androidx.lifecycle.MediatorLiveData<java.lang.Integer> ViewModelSecondIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 holds getIccidDisplay, the subtext of firstCell.
     */
    private boolean onChangeViewModelSubText(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 holds getBusyState, which drives the header view's visibility.
     */
    private boolean onChangeViewModelBadgeVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBadgeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 is the view model object itself. Bit 0x8000 is part of every value mask, so any
     * notified change on it rereads all fifteen LiveData values.
     */
    private boolean onChangeViewModel(com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the same lock the change handlers use. A change that
        // lands after this point sets a fresh bit and requests another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mViewModel once means every block in this pass uses the same view model.
        com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel viewModel = mViewModel;
        int cellTextColor;
        int secondCellIcon;
        int thirdCellIcon;
        boolean cellsEnabled;
        java.lang.String descriptionText;
        boolean headerVisible;
        java.lang.String descriptionSubText;
        java.lang.String toolbarTitle;
        boolean toggleChecked;
        java.lang.String buttonText;
        java.lang.String secondCellSubText;
        java.lang.String firstCellSubText;
        boolean descriptionVisible;
        int firstCellIcon;
        boolean buttonEnabled;
        java.lang.String thirdCellSubText;

        // 0x1ffff covers all seventeen bits. Each inner mask is one slot bit plus 0x8000 and
        // 0x10000. For example, 0x18001 runs on a slot 0 change, a new view model or a full
        // rebind.
        if ((dirtyFlags & 0x1ffffL) != 0) {
            if ((dirtyFlags & 0x18001L) != 0) {
                androidx.lifecycle.LiveData viewModelDescriptionSubTextRes = null;
                if (viewModel != null) {
                    viewModelDescriptionSubTextRes = viewModel.getSubtitleResId();
                }
                // This re-points slot 0 to the LiveData returned now, so later changes to it reach
                // onFieldChange; with no view model, the slot gets null.
                updateLiveDataRegistration(0, viewModelDescriptionSubTextRes);
                // safeUnbox turns a missing LiveData or a null value into 0, and that id is passed
                // to getString as is.
                int descriptionSubTextRes = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDescriptionSubTextRes != null ? (java.lang.Integer) viewModelDescriptionSubTextRes.getValue() : null);
                descriptionSubText = getRoot().getContext().getString(descriptionSubTextRes);
            } else {
                descriptionSubText = null;
            }
            if ((dirtyFlags & 0x18002L) != 0) {
                androidx.lifecycle.LiveData viewModelDescriptionVisible = null;
                if (viewModel != null) {
                    viewModelDescriptionVisible = viewModel.getEnabled();
                }
                updateLiveDataRegistration(1, viewModelDescriptionVisible);
                // A missing LiveData or null value unboxes to false before it reaches
                // setViewVisible.
                descriptionVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDescriptionVisible != null ? (java.lang.Boolean) viewModelDescriptionVisible.getValue() : null);
            } else {
                descriptionVisible = false;
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                androidx.lifecycle.LiveData viewModelButtonEnabled = null;
                if (viewModel != null) {
                    viewModelButtonEnabled = viewModel.getEnabled();
                }
                updateLiveDataRegistration(2, viewModelButtonEnabled);
                // This reads getEnabled separately from slot 1, so button enablement is refreshed
                // only when bit 0x4, 0x8000 or 0x10000 is set.
                buttonEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelButtonEnabled != null ? (java.lang.Boolean) viewModelButtonEnabled.getValue() : null);
            } else {
                buttonEnabled = false;
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                androidx.lifecycle.LiveData viewModelToolbarTitleRes = null;
                if (viewModel != null) {
                    viewModelToolbarTitleRes = viewModel.getConnectionLabel();
                }
                updateLiveDataRegistration(3, viewModelToolbarTitleRes);
                int toolbarTitleRes = androidx.databinding.ViewDataBinding.safeUnbox(viewModelToolbarTitleRes != null ? (java.lang.Integer) viewModelToolbarTitleRes.getValue() : null);
                // The title string is resolved through the root view's context, so the text
                // follows that context's resources.
                toolbarTitle = getRoot().getContext().getString(toolbarTitleRes);
            } else {
                toolbarTitle = null;
            }
            if ((dirtyFlags & 0x18010L) != 0) {
                androidx.lifecycle.LiveData viewModelCellTextColor = null;
                if (viewModel != null) {
                    viewModelCellTextColor = viewModel.getCheckedColor();
                }
                updateLiveDataRegistration(4, viewModelCellTextColor);
                // The color int is passed on unchanged. A missing value becomes 0, which is then
                // applied to four text colors below.
                cellTextColor = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCellTextColor != null ? (java.lang.Integer) viewModelCellTextColor.getValue() : null);
            } else {
                cellTextColor = 0;
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                androidx.lifecycle.LiveData viewModelSecondCellIcon = null;
                if (viewModel != null) {
                    viewModelSecondCellIcon = viewModel.getLoraDsnIcon();
                }
                updateLiveDataRegistration(5, viewModelSecondCellIcon);
                secondCellIcon = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSecondCellIcon != null ? (java.lang.Integer) viewModelSecondCellIcon.getValue() : null);
            } else {
                secondCellIcon = 0;
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                androidx.lifecycle.LiveData viewModelSecondCellSubText = null;
                if (viewModel != null) {
                    viewModelSecondCellSubText = viewModel.getLoraDsnDisplay();
                }
                updateLiveDataRegistration(6, viewModelSecondCellSubText);
                // String values pass through without unboxing, so null reaches setSubText when the
                // LiveData or its value is missing.
                if (viewModelSecondCellSubText != null) {
                    secondCellSubText = (java.lang.String) viewModelSecondCellSubText.getValue();
                } else {
                    secondCellSubText = null;
                }
            } else {
                secondCellSubText = null;
            }
            if ((dirtyFlags & 0x18080L) != 0) {
                androidx.lifecycle.LiveData viewModelThirdCellIcon = null;
                if (viewModel != null) {
                    viewModelThirdCellIcon = viewModel.getPuckIcon();
                }
                updateLiveDataRegistration(7, viewModelThirdCellIcon);
                // As with the other icons, a missing value becomes resource 0 before it reaches
                // setRightIconResource.
                thirdCellIcon = androidx.databinding.ViewDataBinding.safeUnbox(viewModelThirdCellIcon != null ? (java.lang.Integer) viewModelThirdCellIcon.getValue() : null);
            } else {
                thirdCellIcon = 0;
            }
            if ((dirtyFlags & 0x18100L) != 0) {
                androidx.lifecycle.LiveData viewModelToggleChecked = null;
                if (viewModel != null) {
                    viewModelToggleChecked = viewModel.getCheckedState();
                }
                updateLiveDataRegistration(8, viewModelToggleChecked);
                // A null checked state unboxes to false, which leaves cellsEnabled true.
                toggleChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelToggleChecked != null ? (java.lang.Boolean) viewModelToggleChecked.getValue() : null);
                // the first two cells are only enabled while the toggle is off
                cellsEnabled = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!toggleChecked));
            } else {
                toggleChecked = false;
                cellsEnabled = false;
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                androidx.lifecycle.LiveData viewModelDescriptionTextRes = null;
                if (viewModel != null) {
                    viewModelDescriptionTextRes = viewModel.getTitleResId();
                }
                updateLiveDataRegistration(9, viewModelDescriptionTextRes);
                // The main description text uses slot 9, while the subtext uses slot 0. The two
                // strings update independently.
                int descriptionTextRes = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDescriptionTextRes != null ? (java.lang.Integer) viewModelDescriptionTextRes.getValue() : null);
                descriptionText = getRoot().getContext().getString(descriptionTextRes);
            } else {
                descriptionText = null;
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                androidx.lifecycle.LiveData viewModelButtonTextRes = null;
                if (viewModel != null) {
                    viewModelButtonTextRes = viewModel.getDoneLabel();
                }
                updateLiveDataRegistration(10, viewModelButtonTextRes);
                int buttonTextRes = androidx.databinding.ViewDataBinding.safeUnbox(viewModelButtonTextRes != null ? (java.lang.Integer) viewModelButtonTextRes.getValue() : null);
                // The button label is resolved the same way as the other resource ids and is
                // refreshed only on bit 0x400 or a broad rebind.
                buttonText = getRoot().getContext().getString(buttonTextRes);
            } else {
                buttonText = null;
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                androidx.lifecycle.LiveData viewModelThirdCellSubText = null;
                if (viewModel != null) {
                    viewModelThirdCellSubText = viewModel.getPuckDisplay();
                }
                updateLiveDataRegistration(11, viewModelThirdCellSubText);
                if (viewModelThirdCellSubText != null) {
                    thirdCellSubText = (java.lang.String) viewModelThirdCellSubText.getValue();
                } else {
                    thirdCellSubText = null;
                }
            } else {
                thirdCellSubText = null;
            }
            // firstCell's icon and subtext use slots 12 and 13, so each can refresh without the
            // other.
            if ((dirtyFlags & 0x19000L) != 0) {
                androidx.lifecycle.LiveData viewModelFirstCellIcon = null;
                if (viewModel != null) {
                    viewModelFirstCellIcon = viewModel.getIccidIcon();
                }
                updateLiveDataRegistration(12, viewModelFirstCellIcon);
                firstCellIcon = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFirstCellIcon != null ? (java.lang.Integer) viewModelFirstCellIcon.getValue() : null);
            } else {
                firstCellIcon = 0;
            }
            if ((dirtyFlags & 0x1a000L) != 0) {
                androidx.lifecycle.LiveData viewModelFirstCellSubText = null;
                if (viewModel != null) {
                    viewModelFirstCellSubText = viewModel.getIccidDisplay();
                }
                updateLiveDataRegistration(13, viewModelFirstCellSubText);
                if (viewModelFirstCellSubText != null) {
                    firstCellSubText = (java.lang.String) viewModelFirstCellSubText.getValue();
                } else {
                    firstCellSubText = null;
                }
            } else {
                firstCellSubText = null;
            }
            if ((dirtyFlags & 0x1c000L) != 0) {
                androidx.lifecycle.LiveData viewModelHeaderVisible = null;
                if (viewModel != null) {
                    viewModelHeaderVisible = viewModel.getBusyState();
                }
                updateLiveDataRegistration(14, viewModelHeaderVisible);
                headerVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHeaderVisible != null ? (java.lang.Boolean) viewModelHeaderVisible.getValue() : null);
            } else {
                headerVisible = false;
            }
        } else {
            // These defaults only satisfy definite assignment. Each setter below is guarded by a
            // mask that is also false when no bit is set, so none of them is applied.
            headerVisible = false;
            toolbarTitle = null;
            thirdCellSubText = null;
            toggleChecked = false;
            firstCellIcon = 0;
            descriptionVisible = false;
            buttonEnabled = false;
            cellTextColor = 0;
            secondCellIcon = 0;
            firstCellSubText = null;
            thirdCellIcon = 0;
            secondCellSubText = null;
            cellsEnabled = false;
            descriptionText = null;
            descriptionSubText = null;
            buttonText = null;
        }
        // Listeners are attached only on the full-rebind bit, which invalidateAll sets. They are
        // therefore wired once per invalidateAll, not on every value change.
        if ((dirtyFlags & 0x10000L) != 0) {
            // The toggle cell gets the checked-change wrapper through a binding adapter, while the
            // three cells each get a body click and a right-icon click.
            BindingAdapters.setToggleCheckedListener(this.toggleCell, mCallback81);
            this.firstCell.setOnClickListener(mCallback76);
            this.firstCell.setRightIconClickListener(mCallback77);
            this.secondCell.setOnClickListener(mCallback78);
            this.secondCell.setRightIconClickListener(mCallback80);
            this.thirdCell.setOnClickListener(mCallback75);
            this.thirdCell.setRightIconClickListener(mCallback79);
            this.stickyButtonModule.setOnClickListener(mCallback82);
        }
        // The toggle state and both cells' enabled flags share bit 0x100, so they always update
        // together. For example, a checked state of true turns the toggle on and disables
        // firstCell and secondCell.
        if ((dirtyFlags & 0x18100L) != 0) {
            this.toggleCell.setToggleChecked(toggleChecked);
            this.firstCell.setEnabled(cellsEnabled);
            this.secondCell.setEnabled(cellsEnabled);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {
            BindingAdapters.setViewVisible(this.headerView, headerVisible);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            BindingAdapters.setRightIconResource(this.firstCell, firstCellIcon);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            this.firstCell.setSubText(firstCellSubText);
        }
        // One color from slot 4 recolors the text and subtext of firstCell and secondCell;
        // thirdCell's colors are not touched here.
        if ((dirtyFlags & 0x18010L) != 0) {
            this.firstCell.setSubTextColor(cellTextColor);
            this.firstCell.setTextColor(cellTextColor);
            this.secondCell.setSubTextColor(cellTextColor);
            this.secondCell.setTextColor(cellTextColor);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            BindingAdapters.setRightIconResource(this.secondCell, secondCellIcon);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            this.secondCell.setSubText(secondCellSubText);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            this.descriptionArea.setText(descriptionText);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            this.descriptionArea.setSubText(descriptionSubText);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            // Visibility of the description area follows slot 1, independent of its text and
            // subtext.
            BindingAdapters.setViewVisible(this.descriptionArea, descriptionVisible);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            this.toolbar.setTitle(toolbarTitle);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            BindingAdapters.setRightIconResource(this.thirdCell, thirdCellIcon);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            this.thirdCell.setSubText(thirdCellSubText);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            // The button's enabled state follows slot 2, while its label follows slot 10.
            this.stickyButtonModule.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            this.stickyButtonModule.setText(buttonText);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int id, android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(id) {
            // Clicks are routed by wrapper id: 2 and 3 are firstCell's body and right icon, 4 and
            // 5 are secondCell's, 6 and 7 are thirdCell's, and 8 is the sticky button. Each case
            // reads mViewModel once and does nothing when no view model is set. Unknown ids fall
            // through with no effect.
            case 6: {
                com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onPuckSelected();
                }
                break;
            }
            case 2: {
                com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onIccidSelected();
                }
                break;
            }
            case 3: {
                com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onDeleteIccidClicked();
                }
                break;
            }
            case 4: {
                com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onLoraSelected();
                }
                break;
            }
            case 7: {
                com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onDeletePuckClicked();
                }
                break;
            }
            case 5: {
                com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onDeleteLoraClicked();
                }
                break;
            }
            case 8: {
                com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // The sticky button, id 8, calls resetState instead of a selection method.
                    viewModel.resetState();
                }
                break;
            }
        }
    }
    /**
     * Only wrapper id 1 reaches this method, so the id is not checked. The new checked value goes
     * straight to setChecked, but the cells' enabled state changes only when slot 8's LiveData
     * changes.
     */
    @Override
    public final void onItemCheckedChanged(int id, com.quarolor.android.safe.cell.ToggleCell callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        com.amazon.kfb.install.activityflows.connection.NetworkConnectionAbstractViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.setChecked(callbackArg_1);
        }
    }
}
