/*
 * Declares the typed view references and the view-model field for the job detail screen, building
 * on ViewDataBinding. The constructor forwards the binding component, root view and local field
 * count to ViewDataBinding, then stores twenty views in public final fields that never change
 * afterwards. The field types follow the layout: paired image and expandable cells for the access
 * point and the device, header and cell groups for the pocContact and notes sections, and dividers
 * between them.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.cell.ExpansionRightIconCell;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.cell.RightIconCell;
import com.quarolor.android.safe.container.SafeLinearLayout;
import com.quarolor.android.safe.header.HeaderView;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityJobDetailBinding extends ViewDataBinding {
    @NonNull
    public final SafeLinearLayout accessPointContainer;
    @NonNull
    public final View accessPointDivider;
    @NonNull
    public final ImageView accessPointImageView;
    @NonNull
    public final ExpansionRightIconCell accessPointCell;
    @NonNull
    public final View notesDivider;
    @NonNull
    public final HeaderView notesHeader;
    @NonNull
    public final View buttonDivider;
    @NonNull
    public final DescriptionArea addressField;
    @NonNull
    public final View descriptionAreaBottomDivider;
    @NonNull
    public final View pocContactDivider;
    /**
     * phoneButton is a SafeLinearLayout container rather than a button class, so clicks are
     * handled through the generic View listener methods.
     */
    @NonNull
    public final SafeLinearLayout phoneButton;
    @NonNull
    public final ImageView deviceImageView;
    @NonNull
    public final ExpansionRightIconCell deviceCell;
    @NonNull
    public final SafeToolbar jobDetailsToolbar;
    @NonNull
    public final RightIconCell pocContactCell;
    @NonNull
    public final View pocContactBottomDivider;
    @NonNull
    public final HeaderView pocContactHeader;
    @NonNull
    public final IconValueCell notesCell;
    @NonNull
    public final View notesBottomDivider;
    @NonNull
    public final VerticalButtonModule actionButtons;
    /**
     * Holds the same JobDetailViewModel class that the Koin module builds from fourteen resolved
     * dependencies. No setter is declared here, so only subclasses assign it.
     */
    protected JobDetailViewModel mViewModel;
    /**
     * Several parameters share types: seven plain View dividers, two ImageView, two
     * ExpansionRightIconCell, two HeaderView and two SafeLinearLayout. Only their position decides
     * which field each one fills.
     */
    protected ActivityJobDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, SafeLinearLayout accessPointContainer, View accessPointDivider, ImageView accessPointImageView, ExpansionRightIconCell accessPointCell, View notesDivider, HeaderView notesHeader, View buttonDivider, DescriptionArea addressField, View descriptionAreaBottomDivider, View pocContactDivider, SafeLinearLayout phoneButton, ImageView deviceImageView, ExpansionRightIconCell deviceCell, SafeToolbar jobDetailsToolbar, RightIconCell pocContactCell, View pocContactBottomDivider, HeaderView pocContactHeader, IconValueCell notesCell, View notesBottomDivider, VerticalButtonModule actionButtons) {
        // Must come before the assignments; ViewDataBinding keeps the root view that getRoot()
        // returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.accessPointContainer = accessPointContainer;
        this.accessPointDivider = accessPointDivider;
        this.accessPointImageView = accessPointImageView;
        this.accessPointCell = accessPointCell;
        this.notesDivider = notesDivider;
        this.notesHeader = notesHeader;
        this.buttonDivider = buttonDivider;
        this.addressField = addressField;
        this.descriptionAreaBottomDivider = descriptionAreaBottomDivider;
        this.pocContactDivider = pocContactDivider;
        this.phoneButton = phoneButton;
        this.deviceImageView = deviceImageView;
        this.deviceCell = deviceCell;
        this.jobDetailsToolbar = jobDetailsToolbar;
        this.pocContactCell = pocContactCell;
        this.pocContactBottomDivider = pocContactBottomDivider;
        this.pocContactHeader = pocContactHeader;
        this.notesCell = notesCell;
        this.notesBottomDivider = notesBottomDivider;
        this.actionButtons = actionButtons;
    }
}
