/*
 * Binds the views of the rich action sheet layout to typed fields, so callers reach the action
 * button, close button, list, footer pieces and nested button module without repeated lookups.
 * Both inflate overloads create the view tree and pass its root to bind. bind looks up each
 * required child by id in a fixed order and wraps the button module holder in its own binding. It
 * builds the instance only when every lookup succeeds; otherwise it throws and names the first id
 * that could not be found.
 */
package com.quarolor.android.safe.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.actionsheet.R;
import com.quarolor.android.safe.actionsheet.RoundCloseButton;
import com.quarolor.android.safe.actionsheet.ShadowableBottom;
import com.quarolor.android.safe.button.DefaultMainButton;

/**
 * A view binding class for the {@code R.layout.view_rich_action_sheet} layout.
 */
public final class ViewRichActionSheetBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind gets it from its argument rather than
     * by an id lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DefaultMainButton actionButton;

    /**
     * Nested binding built from the child found under R.id.buttonModuleHolder; its buttonModule
     * field is that same child view.
     */
    @NonNull
    public final ViewRichActionSheetButtonModuleBinding buttonModuleHolder;

    @NonNull
    public final RoundCloseButton closeButton;

    /**
     * Same object as rootView, because bind casts the root itself instead of looking it up, so
     * this field and getRoot return one view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View depthBorderBottom;

    @NonNull
    public final Barrier footerBarrier;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ShadowableBottom shadowableBottom;

    @NonNull
    public final FrameLayout stickyButtonModule;

    private ViewRichActionSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull DefaultMainButton actionButton,
            @NonNull ViewRichActionSheetButtonModuleBinding buttonModuleHolder,
            @NonNull RoundCloseButton closeButton,
            @NonNull ConstraintLayout container,
            @NonNull View depthBorderBottom,
            @NonNull Barrier footerBarrier,
            @NonNull RecyclerView recyclerView,
            @NonNull ShadowableBottom shadowableBottom,
            @NonNull FrameLayout stickyButtonModule) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.buttonModuleHolder = buttonModuleHolder;
        this.closeButton = closeButton;
        this.container = container;
        this.depthBorderBottom = depthBorderBottom;
        this.footerBarrier = footerBarrier;
        this.recyclerView = recyclerView;
        this.shadowableBottom = shadowableBottom;
        this.stickyButtonModule = stickyButtonModule;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRichActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRichActionSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but attach is
        // always false. Any attaching is done by addView below, so bind receives the inflated root
        // and not the parent. attachToParent true with a null parent throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.view_rich_action_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRichActionSheetBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each null lookup breaks out with id still holding the id being searched,
        // and the code after the block turns it into the error message. findChildViewById searches
        // the root's descendants, never the root itself.
        missingId: {
            id = R.id.actionButton;
            DefaultMainButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.buttonModuleHolder;
            View buttonModuleHolder = ViewBindings.findChildViewById(rootView, id);
            if (buttonModuleHolder == null) {
                break missingId;
            }
            // Wrapped right after its own lookup and before the next id is tried; the nested bind
            // only checks for null and adopts this view as its root.
            ViewRichActionSheetButtonModuleBinding binding_buttonModuleHolder = ViewRichActionSheetButtonModuleBinding.bind(buttonModuleHolder);

            id = R.id.closeButton;
            RoundCloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // Cast rather than looked up, because findChildViewById skips the root; a root that is
            // not a ConstraintLayout fails here with ClassCastException, and the later lookups
            // never run.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.depthBorderBottom;
            View depthBorderBottom = ViewBindings.findChildViewById(rootView, id);
            if (depthBorderBottom == null) {
                break missingId;
            }

            id = R.id.footerBarrier;
            Barrier footerBarrier = ViewBindings.findChildViewById(rootView, id);
            if (footerBarrier == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.shadowableBottom;
            ShadowableBottom shadowableBottom = ViewBindings.findChildViewById(rootView, id);
            if (shadowableBottom == null) {
                break missingId;
            }

            id = R.id.stickyButtonModule;
            FrameLayout stickyButtonModule = ViewBindings.findChildViewById(rootView, id);
            if (stickyButtonModule == null) {
                break missingId;
            }

            // Reached only when all eight id lookups returned a view, so no field of the result is
            // null.
            return new ViewRichActionSheetBinding((ConstraintLayout) rootView, actionButton,
                    binding_buttonModuleHolder, closeButton, container, depthBorderBottom, footerBarrier,
                    recyclerView, shadowableBottom, stickyButtonModule);
        }
        // Reached only through break; getResourceName turns the numeric id into its full name, in
        // package:id/name form, so the message names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
