/*
 * Binds the description area's views to typed fields: text, icons, the text button, the tag flow,
 * and the guidelines, barriers and anchors that position them. inflate requires a parent, attaches
 * the layout's views to it, then binds the parent itself, so getRoot returns the caller's parent
 * rather than a view of this layout. bind looks up each of the seventeen children by id in a fixed
 * order and throws, naming the first one that is absent.
 */
package com.quarolor.android.safe.area.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.area.R;
import com.quarolor.android.safe.button.TextButton;

/**
 * A view binding class for the {@code R.layout.view_description_area} layout.
 */
public final class ViewDescriptionAreaBinding implements ViewBinding {
    /**
     * The view bind was called with; after inflate this is the caller's parent, which may also
     * hold children that are not part of this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView actionIconView;

    @NonNull
    public final View anchor;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final FrameLayout buttonTextContainer;

    @NonNull
    public final TextButton buttonTextView;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final TextView subTextView;

    @NonNull
    public final Barrier subtextBarrier;

    @NonNull
    public final ConstraintLayout tagContainer;

    @NonNull
    public final Flow tagFlow;

    @NonNull
    public final TextView textView;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final ImageView topRightButton;

    @NonNull
    public final Space topRightButtonAnchor;

    @NonNull
    public final Barrier verticalBarrier;

    /**
     * Private; instances come only from bind, which passes a found, non-null view for every
     * argument.
     */
    private ViewDescriptionAreaBinding(@NonNull View rootView,
            @NonNull ImageView actionIconView,
            @NonNull View anchor,
            @NonNull Guideline bottomGuideline,
            @NonNull FrameLayout buttonTextContainer,
            @NonNull TextButton buttonTextView,
            @NonNull Guideline endGuideline,
            @NonNull ImageView iconView,
            @NonNull Guideline startGuideline,
            @NonNull TextView subTextView,
            @NonNull Barrier subtextBarrier,
            @NonNull ConstraintLayout tagContainer,
            @NonNull Flow tagFlow,
            @NonNull TextView textView,
            @NonNull Guideline topGuideline,
            @NonNull ImageView topRightButton,
            @NonNull Space topRightButtonAnchor,
            @NonNull Barrier verticalBarrier) {
        this.rootView = rootView;
        this.actionIconView = actionIconView;
        this.anchor = anchor;
        this.bottomGuideline = bottomGuideline;
        this.buttonTextContainer = buttonTextContainer;
        this.buttonTextView = buttonTextView;
        this.endGuideline = endGuideline;
        this.iconView = iconView;
        this.startGuideline = startGuideline;
        this.subTextView = subTextView;
        this.subtextBarrier = subtextBarrier;
        this.tagContainer = tagContainer;
        this.tagFlow = tagFlow;
        this.textView = textView;
        this.topGuideline = topGuideline;
        this.topRightButton = topRightButton;
        this.topRightButtonAnchor = topRightButtonAnchor;
        this.verticalBarrier = verticalBarrier;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDescriptionAreaBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is mandatory because the layout is attached into it and then used as the
        // binding root; a null parent throws before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent and returns parent, so
        // its result is not needed and parent is what gets bound.
        inflater.inflate(R.layout.view_description_area, parent);
        // Lookups walk parent's children in order, and the newly inflated views are added after
        // any existing ones. If parent already held a view with one of these ids, that earlier
        // view is the one bound.
        return bind(parent);
    }

    @NonNull
    public static ViewDescriptionAreaBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of the block with id left at the failing id. Lookups cover
        // the root's descendants only, so the root itself can never satisfy one of these ids.
        missingId: {
            id = R.id.actionIconView;
            ImageView actionIconView = ViewBindings.findChildViewById(rootView, id);
            if (actionIconView == null) {
                break missingId;
            }

            id = R.id.anchor;
            View anchor = ViewBindings.findChildViewById(rootView, id);
            if (anchor == null) {
                break missingId;
            }

            id = R.id.bottomGuideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.buttonTextContainer;
            FrameLayout buttonTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonTextContainer == null) {
                break missingId;
            }

            id = R.id.buttonTextView;
            TextButton buttonTextView = ViewBindings.findChildViewById(rootView, id);
            if (buttonTextView == null) {
                break missingId;
            }

            id = R.id.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.subTextView;
            TextView subTextView = ViewBindings.findChildViewById(rootView, id);
            if (subTextView == null) {
                break missingId;
            }

            // Looked up under the subtext_barrier id, whose spelling differs from the field name;
            // a layout change must keep this exact id or bind throws here.
            id = R.id.subtext_barrier;
            Barrier subtextBarrier = ViewBindings.findChildViewById(rootView, id);
            if (subtextBarrier == null) {
                break missingId;
            }

            id = R.id.tagContainer;
            ConstraintLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
            if (tagContainer == null) {
                break missingId;
            }

            id = R.id.tagFlow;
            Flow tagFlow = ViewBindings.findChildViewById(rootView, id);
            if (tagFlow == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.topGuideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.topRightButton;
            ImageView topRightButton = ViewBindings.findChildViewById(rootView, id);
            if (topRightButton == null) {
                break missingId;
            }

            id = R.id.topRightButtonAnchor;
            Space topRightButtonAnchor = ViewBindings.findChildViewById(rootView, id);
            if (topRightButtonAnchor == null) {
                break missingId;
            }

            id = R.id.verticalBarrier;
            Barrier verticalBarrier = ViewBindings.findChildViewById(rootView, id);
            if (verticalBarrier == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded, so no field of the result is
            // null.
            return new ViewDescriptionAreaBinding(rootView, actionIconView, anchor, bottomGuideline,
                    buttonTextContainer, buttonTextView, endGuideline, iconView, startGuideline,
                    subTextView, subtextBarrier, tagContainer, tagFlow, textView, topGuideline,
                    topRightButton, topRightButtonAnchor, verticalBarrier);
        }
        // A failing lookup leads here, and the resource name, in package:id/name form, tells which
        // required view is missing under the given root. Checking stops at the first gap, so a
        // layout missing several ids reports only the earliest in lookup order; for example, with
        // actionIconView and anchor both absent, only actionIconView is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
