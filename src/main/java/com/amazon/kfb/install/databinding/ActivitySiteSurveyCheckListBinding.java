/*
 * Declares the eleven views of the site survey checklist layout that callers reach directly. Among
 * them are a header, two icon value cells, an expansion cell, a vertical button module, a scroll
 * view and a toolbar inside a root ConstraintLayout. A subclass constructor passes each view in,
 * in parameter order, and the fields stay fixed afterwards. The bound model lives in a protected
 * slot.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListViewModel;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.cell.ExpansionRightIconCell;
import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.container.SafeLinearLayout;
import com.quarolor.android.safe.container.SafeScrollView;
import com.quarolor.android.safe.header.HeaderView;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivitySiteSurveyCheckListBinding extends ViewDataBinding {
    public final HeaderView header;
    public final SafeLinearLayout linearLayout;
    public final ImageView iconImage;
    public final ExpansionRightIconCell expansionCell;
    public final VerticalButtonModule verticalButton;
    public final IconValueCell iconValueCell;
    public final DescriptionArea descriptionArea;
    public final SafeScrollView scrollView;
    public final IconValueCell secondaryIconValueCell;
    public final SafeToolbar toolbar;
    public final ConstraintLayout rootLayout;
    /**
     * Set by subclasses when a SiteSurveyCheckListViewModel is bound; this class never reads it.
     */
    protected SiteSurveyCheckListViewModel mViewModel;

    protected ActivitySiteSurveyCheckListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HeaderView header, SafeLinearLayout linearLayout, ImageView iconImage,
        ExpansionRightIconCell expansionCell, VerticalButtonModule verticalButton,
        IconValueCell iconValueCell, DescriptionArea descriptionArea, SafeScrollView scrollView,
        IconValueCell secondaryIconValueCell, SafeToolbar toolbar, ConstraintLayout rootLayout) {
        // Parameters are stored one to one, so a caller must pass views in this exact order; the
        // two IconValueCell parameters share a type, so a swap between them would still compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.linearLayout = linearLayout;
        this.iconImage = iconImage;
        this.expansionCell = expansionCell;
        this.verticalButton = verticalButton;
        this.iconValueCell = iconValueCell;
        this.descriptionArea = descriptionArea;
        this.scrollView = scrollView;
        this.secondaryIconValueCell = secondaryIconValueCell;
        this.toolbar = toolbar;
        this.rootLayout = rootLayout;
    }
}
