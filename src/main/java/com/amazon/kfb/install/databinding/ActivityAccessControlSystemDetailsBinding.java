/*
 * Declares the typed view references and the view-model slot for the access control system details
 * screen, building on the data binding library's ViewDataBinding. A subclass calls the constructor
 * once with every view it found in the inflated layout. The constructor forwards the binding
 * component, root view and local field count to ViewDataBinding, then stores each view in a public
 * final field. Screen code reads those fields directly, while the view model reaches the binding
 * only through the abstract setModel.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel;

/**
 * Views of the access control system details layout, in the order its Impl passes them.
 */
public abstract class ActivityAccessControlSystemDetailsBinding extends ViewDataBinding {

    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;
    public final com.quarolor.android.safe.button.module.StickyButtonModule doneButton;
    public final View acsDoneButtonDivider;
    public final android.widget.ScrollView acsScrollView;
    public final com.quarolor.android.safe.cell.IconValueCell systemTypeCell;
    public final com.quarolor.android.safe.cell.IconValueCell clearAllCell;
    public final View clearAllDivider;
    public final View descriptionBottomDivider;
    public final com.quarolor.android.safe.cell.IconValueCell modelCell;
    public final View enterCustomCellBottomDivider;
    public final com.quarolor.android.safe.cell.HintCell enterCustomHintCell;
    public final View extraSpaceDivider2;
    public final View clearAllSpacer;
    public final com.quarolor.android.safe.cell.IconValueCell makeCell;
    public final View modelCellBottomDivider;
    public final View partialDivider;

    /**
     * Typed as the abstract view model, so an instance of any of its subclasses can be bound.
     * Nothing in this class assigns it, so it stays null until a subclass does.
     */
    protected AccessControlSystemDetailsAbstractViewModel mViewModel;

    /**
     * Arguments are positional. The four IconValueCell parameters share one type, and so do the
     * eight plain View dividers and spacers. Swapping two of them still compiles and silently
     * wires, say, makeCell to the model row.
     */
    protected ActivityAccessControlSystemDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.quarolor.android.safe.area.DescriptionArea descriptionArea,
            com.quarolor.android.safe.toolbar.SafeToolbar toolbar,
            com.quarolor.android.safe.button.module.StickyButtonModule doneButton,
            View acsDoneButtonDivider, android.widget.ScrollView acsScrollView,
            com.quarolor.android.safe.cell.IconValueCell systemTypeCell,
            com.quarolor.android.safe.cell.IconValueCell clearAllCell,
            View clearAllDivider, View descriptionBottomDivider,
            com.quarolor.android.safe.cell.IconValueCell modelCell,
            View enterCustomCellBottomDivider,
            com.quarolor.android.safe.cell.HintCell enterCustomHintCell,
            View extraSpaceDivider2, View clearAllSpacer,
            com.quarolor.android.safe.cell.IconValueCell makeCell,
            View modelCellBottomDivider, View partialDivider) {
        // Java requires this superclass call before the field assignments; ViewDataBinding keeps
        // the root view for getRoot().
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionArea = descriptionArea;
        this.toolbar = toolbar;
        this.doneButton = doneButton;
        this.acsDoneButtonDivider = acsDoneButtonDivider;
        this.acsScrollView = acsScrollView;
        this.systemTypeCell = systemTypeCell;
        this.clearAllCell = clearAllCell;
        this.clearAllDivider = clearAllDivider;
        this.descriptionBottomDivider = descriptionBottomDivider;
        this.modelCell = modelCell;
        this.enterCustomCellBottomDivider = enterCustomCellBottomDivider;
        this.enterCustomHintCell = enterCustomHintCell;
        this.extraSpaceDivider2 = extraSpaceDivider2;
        this.clearAllSpacer = clearAllSpacer;
        this.makeCell = makeCell;
        this.modelCellBottomDivider = modelCellBottomDivider;
        this.partialDivider = partialDivider;
    }

    /**
     * The setter's name differs from the field name mViewModel. How the value is stored, and which
     * views it refreshes, is left to implementations.
     */
    public abstract void setModel(AccessControlSystemDetailsAbstractViewModel model);
}
