/*
 * Resolves the base image card layout into nine required views. These are badge, middle and bottom
 * FrameLayout sections, a SafeCardView container, the cardRoot and imageSection ConstraintLayouts,
 * an image, and title and subtitle texts. bind looks up every one under the given root in
 * alphabetical field order and fails on the first that is absent. inflate attaches the layout into
 * a required parent and binds that parent, so the parent becomes the root.
 */
package com.quarolor.android.safe.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.card.R;
import com.quarolor.android.safe.card.SafeCardView;

public final class SafeCardBaseImageCardBinding implements ViewBinding {

/**
 * This is the root bind was called with. cardRoot is a separate field, found beneath this root by
 * its id.
 */
@NonNull private final View rootView;

@NonNull public final FrameLayout badgeContainer;

@NonNull public final FrameLayout bottomSection;

@NonNull public final SafeCardView cardContainer;

@NonNull public final ConstraintLayout cardRoot;

@NonNull public final ConstraintLayout imageSection;

@NonNull public final ImageView imageView;

@NonNull public final FrameLayout middleSection;

@NonNull public final TextView titleSubText;

@NonNull public final TextView titleText;

private SafeCardBaseImageCardBinding(@NonNull View rootView,
@NonNull FrameLayout badgeContainer,
@NonNull FrameLayout bottomSection,
@NonNull SafeCardView cardContainer,
@NonNull ConstraintLayout cardRoot,
@NonNull ConstraintLayout imageSection,
@NonNull ImageView imageView,
@NonNull FrameLayout middleSection,
@NonNull TextView titleSubText,
@NonNull TextView titleText) {
        this.rootView = rootView;
        this.badgeContainer = badgeContainer;
        this.bottomSection = bottomSection;
        this.cardContainer = cardContainer;
        this.cardRoot = cardRoot;
        this.imageSection = imageSection;
        this.imageView = imageView;
        this.middleSection = middleSection;
        this.titleSubText = titleSubText;
        this.titleText = titleText;
        }

@Override
@NonNull
public View getRoot() {
        return rootView;
        }

@NonNull
public static SafeCardBaseImageCardBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the throw after the labelled block can name the view
        // not found. For example, a layout lacking only titleText passes the first eight checks,
        // and the message names titleText.
        int id;
        missingId: {
        id = R.id.badgeContainer;
        FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
        if (badgeContainer == null) {
        break missingId;
        }

        id = R.id.bottomSection;
        FrameLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
        if (bottomSection == null) {
        break missingId;
        }

        // findChildViewById returns the view cast to the target variable's type. A view with this
        // id that is not a SafeCardView therefore fails with a ClassCastException rather than the
        // missing-view error.
        id = R.id.cardContainer;
        SafeCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
        if (cardContainer == null) {
        break missingId;
        }

        id = R.id.cardRoot;
        ConstraintLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
        if (cardRoot == null) {
        break missingId;
        }

        id = R.id.imageSection;
        ConstraintLayout imageSection = ViewBindings.findChildViewById(rootView, id);
        if (imageSection == null) {
        break missingId;
        }

        id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
        break missingId;
        }

        id = R.id.middleSection;
        FrameLayout middleSection = ViewBindings.findChildViewById(rootView, id);
        if (middleSection == null) {
        break missingId;
        }

        id = R.id.titleSubText;
        TextView titleSubText = ViewBindings.findChildViewById(rootView, id);
        if (titleSubText == null) {
        break missingId;
        }

        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
        break missingId;
        }

        // This is reached only when all nine lookups succeeded, so every field of the binding is
        // non-null.
        return new SafeCardBaseImageCardBinding(rootView, badgeContainer, bottomSection,
                cardContainer, cardRoot, imageSection, imageView, middleSection, titleSubText,
                titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

@NonNull
public static SafeCardBaseImageCardBinding inflate(@NonNull LayoutInflater inflater,
 @NonNull ViewGroup parent) {
        // parent is required because the layout is attached into it, and parent itself, not a view
        // from the layout, is then passed to bind.
        if (parent == null) {
                throw new NullPointerException("parent");
                }
        inflater.inflate(R.layout.safe_card_base_image_card, parent);
        return SafeCardBaseImageCardBinding.bind(parent);
        }
}
