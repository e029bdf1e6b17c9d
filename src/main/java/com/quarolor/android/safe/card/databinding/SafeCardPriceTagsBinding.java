/*
 * Wraps the price tags layout, whose root is itself the tag container ConstraintLayout holding a
 * Flow helper. inflate creates a standalone root, adds it to a parent only on request, and binds
 * that root.
 */
package com.quarolor.android.safe.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.card.R;

public final class SafeCardPriceTagsBinding implements ViewBinding {

@NonNull private final ConstraintLayout rootView;

@NonNull public final ConstraintLayout tagContainer;

@NonNull public final Flow tagFlow;

private SafeCardPriceTagsBinding(@NonNull ConstraintLayout rootView,
@NonNull ConstraintLayout tagContainer,
@NonNull Flow tagFlow) {
        this.rootView = rootView;
        this.tagContainer = tagContainer;
        this.tagFlow = tagFlow;
        }

@Override
@NonNull
public ConstraintLayout getRoot() {
        return rootView;
        }

@NonNull
public static SafeCardPriceTagsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        // The root doubles as tagContainer, so both fields hold the same object. A root that is
        // not a ConstraintLayout fails here with a ClassCastException instead of the missing-view
        // error.
        ConstraintLayout tagContainer = (ConstraintLayout) rootView;

        id = R.id.tagFlow;
        Flow tagFlow = ViewBindings.findChildViewById(rootView, id);
        if (tagFlow == null) {
        break missingId;
        }

        return new SafeCardPriceTagsBinding((ConstraintLayout) rootView, tagContainer, tagFlow);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

@NonNull
public static SafeCardPriceTagsBinding inflate(@NonNull LayoutInflater inflater) {
        // This creates a detached root with no parent to supply layout parameters.
        return inflate(inflater, null, false);
        }

@NonNull
public static SafeCardPriceTagsBinding inflate(@NonNull LayoutInflater inflater,
 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout parameters. When attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.safe_card_price_tags, parent, false);
        if (attachToParent) {
                parent.addView(root);
                }
        return bind(root);
        }
}
