/*
 * Exposes the ten views of the unable-to-complete screen, among them a text field, two icon-value
 * cells, round and pill buttons and a sticky button module, together with the view model they are
 * bound to.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.button.pill.PillButton;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.textfield.TextField;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityUnableToCompleteBinding extends ViewDataBinding {
    @NonNull
    public final TextField textField;
    @NonNull
    public final IconValueCell firstIconValueCell;
    @NonNull
    public final IconValueCell secondIconValueCell;
    @NonNull
    public final StickyButtonModule stickyButton;
    @NonNull
    public final DescriptionArea descriptionArea;
    /**
     * This field is typed as a plain View, so only base View methods are available on it without a
     * cast.
     */
    @NonNull
    public final View contentView;
    @NonNull
    public final RoundButton roundButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final SafeToolbar toolbar;
    @NonNull
    public final PillButton pillButton;
    /**
     * The field is protected so subclasses can read and assign it; it is null until assigned.
     */
    protected UnableToCompleteViewModel mViewModel;
    /**
     * Stores the resolved views in the order given. The local field count goes to the base class,
     * which sizes its observer slots from it.
     */
    protected ActivityUnableToCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount, TextField textField, IconValueCell firstIconValueCell, IconValueCell secondIconValueCell, StickyButtonModule stickyButton, DescriptionArea descriptionArea, View contentView, RoundButton roundButton, ImageView imageView, SafeToolbar toolbar, PillButton pillButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textField = textField;
        this.firstIconValueCell = firstIconValueCell;
        this.secondIconValueCell = secondIconValueCell;
        this.stickyButton = stickyButton;
        this.descriptionArea = descriptionArea;
        this.contentView = contentView;
        this.roundButton = roundButton;
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.pillButton = pillButton;
    }
}
