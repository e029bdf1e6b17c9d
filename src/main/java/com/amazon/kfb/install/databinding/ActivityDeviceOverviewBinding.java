/*
 * Keeps direct references to every view of the device overview screen: the toolbar, the title and
 * subtitle text, the images, icon cells, dividers, separators, a spacer, a swipe-to-refresh
 * container and a sticky button. It also holds a protected view model slot. A subclass finds these
 * views in the inflated layout and hands them to the constructor, which stores each one in a final
 * field. Nothing here reads or updates the views after that.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.kfb.install.activityflows.deviceoverview.DeviceOverviewAbstractViewModel;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.cell.RightIconCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

/**
 * Each reference is tied to its place on screen only through the constructor argument it came
 * from. The numbers in names such as separator4 or iconValueCell3 follow no order that the code
 * checks.
 */
public abstract class ActivityDeviceOverviewBinding extends ViewDataBinding {

    /**
     * View
     */
    public final RightIconCell rightIconCell;

    /**
     * View
     */
    public final RightIconCell secondaryRightIconCell;

    /**
     * View
     */
    public final ImageView imageView;

    /**
     * View
     */
    public final View divider;

    /**
     * View
     */
    public final View divider2;

    /**
     * View
     */
    public final TextView titleText;

    /**
     * View
     */
    public final ConstraintLayout rootLayout;

    /**
     * View
     */
    public final SafeToolbar toolbar;

    /**
     * View
     */
    public final ImageView imageView2;

    /**
     * View
     */
    public final View separator;

    /**
     * View
     */
    public final View separator2;

    /**
     * View
     */
    public final View separator3;

    /**
     * View
     */
    public final IconValueCell iconValueCell;

    /**
     * View
     */
    public final View separator4;

    /**
     * View
     */
    public final RightIconCell rightIconCell3;

    /**
     * View
     */
    public final View separator5;

    /**
     * View
     */
    public final IconValueCell iconValueCell2;

    /**
     * View
     */
    public final RightIconCell rightIconCell4;

    /**
     * View
     */
    public final View separator6;

    /**
     * View
     */
    public final IconValueCell iconValueCell3;

    /**
     * View
     */
    public final View separator7;

    /**
     * View
     */
    public final View separator8;

    /**
     * View
     */
    public final View separator9;

    /**
     * View
     */
    public final View separator10;

    /**
     * View
     */
    public final View separator11;

    /**
     * View
     */
    public final Space spacer;

    /**
     * View
     */
    public final View separator12;

    /**
     * View
     */
    public final IconValueCell iconValueCell4;

    /**
     * View
     */
    public final View separator13;

    /**
     * View
     */
    public final View separator14;

    /**
     * View
     */
    public final IconValueCell iconValueCell5;

    /**
     * View
     */
    public final View separator15;

    /**
     * View
     */
    public final View separator16;

    /**
     * View
     */
    public final IconValueCell iconValueCell6;

    /**
     * View
     */
    public final TextView subtitleText;

    /**
     * View
     */
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * View
     */
    public final View separator17;

    /**
     * View
     */
    public final StickyButtonModule stickyButton;


    /**
     * Presentation model
     */
    protected DeviceOverviewAbstractViewModel viewModel;

    /**
     * Arguments are positional, and many of them share the type View, IconValueCell or
     * RightIconCell. A caller that swaps two of them still compiles but leaves fields pointing at
     * the wrong views, so the parameter list, the assignments and every caller must keep the same
     * order.
     */
    protected ActivityDeviceOverviewBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            RightIconCell rightIconCell,
            RightIconCell secondaryRightIconCell,
            ImageView imageView,
            View divider,
            View divider2,
            TextView titleText,
            ConstraintLayout rootLayout,
            SafeToolbar toolbar,
            ImageView imageView2,
            View separator,
            View separator2,
            View separator3,
            IconValueCell iconValueCell,
            View separator4,
            RightIconCell rightIconCell3,
            View separator5,
            IconValueCell iconValueCell2,
            RightIconCell rightIconCell4,
            View separator6,
            IconValueCell iconValueCell3,
            View separator7,
            View separator8,
            View separator9,
            View separator10,
            View separator11,
            Space spacer,
            View separator12,
            IconValueCell iconValueCell4,
            View separator13,
            View separator14,
            IconValueCell iconValueCell5,
            View separator15,
            View separator16,
            IconValueCell iconValueCell6,
            TextView subtitleText,
            SwipeRefreshLayout swipeRefreshLayout,
            View separator17,
            StickyButtonModule stickyButton
    ) {
        // Java runs the base constructor first. It receives the root view and the number of fields
        // the subclass will observe.
        super(_bindingComponent, _root, _localFieldCount);

        // Each assignment copies one argument into the field of the same name. None of them is
        // checked for null, so a null argument is kept as it is and only fails when a caller
        // dereferences that field.
        this.rightIconCell = rightIconCell;
        this.secondaryRightIconCell = secondaryRightIconCell;
        this.imageView = imageView;
        // divider and divider2 are plain View references, the same as the separators. Only their
        // position in the call tells them apart from the separators.
        this.divider = divider;
        this.divider2 = divider2;
        this.titleText = titleText;
        // rootLayout is an ordinary view reference like the others. The binding's root is the
        // _root argument passed to the base class, not this field.
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.imageView2 = imageView2;
        this.separator = separator;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.iconValueCell = iconValueCell;
        this.separator4 = separator4;
        this.rightIconCell3 = rightIconCell3;
        this.separator5 = separator5;
        this.iconValueCell2 = iconValueCell2;
        this.rightIconCell4 = rightIconCell4;
        this.separator6 = separator6;
        this.iconValueCell3 = iconValueCell3;
        this.separator7 = separator7;
        this.separator8 = separator8;
        this.separator9 = separator9;
        this.separator10 = separator10;
        this.separator11 = separator11;
        // spacer is the only reference held as an android.widget.Space. The dividers and
        // separators use the plain View type.
        this.spacer = spacer;
        this.separator12 = separator12;
        this.iconValueCell4 = iconValueCell4;
        this.separator13 = separator13;
        this.separator14 = separator14;
        this.iconValueCell5 = iconValueCell5;
        this.separator15 = separator15;
        this.separator16 = separator16;
        this.iconValueCell6 = iconValueCell6;
        this.subtitleText = subtitleText;
        // swipeRefreshLayout is only stored here. Nothing in this class attaches a refresh
        // listener or changes its refreshing state.
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.separator17 = separator17;
        // stickyButton is the last argument. Adding a view means extending the parameter list,
        // this block and every caller together.
        this.stickyButton = stickyButton;
    }

}
