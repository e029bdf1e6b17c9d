/*
 * Wraps a layout with a single required text view, action. inflate attaches it into a caller's
 * parent and then binds that parent as the root.
 */
package com.quarolor.android.safe.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.card.R;

public final class SafeCardImageViewActionBinding implements ViewBinding {

@NonNull private final View rootView;

/**
 * This is the only child the binding requires; bind throws without it.
 */
@NonNull public final TextView action;

private SafeCardImageViewActionBinding(@NonNull View rootView, @NonNull TextView action) {
        this.rootView = rootView;
        this.action = action;
        }

@Override
@NonNull
public View getRoot() {
        return rootView;
        }

@NonNull
public static SafeCardImageViewActionBinding bind(@NonNull View rootView) {
        // With just one lookup, reaching the throw means R.id.action was not found under the root.
        int id;
        missingId: {
        id = R.id.action;
        TextView action = ViewBindings.findChildViewById(rootView, id);
        if (action == null) {
        break missingId;
        }

        return new SafeCardImageViewActionBinding(rootView, action);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

@NonNull
public static SafeCardImageViewActionBinding inflate(@NonNull LayoutInflater inflater,
 @NonNull ViewGroup parent) {
        // A null parent is rejected because both attaching and binding depend on it. The inflated
        // views become children of parent.
        if (parent == null) {
                throw new NullPointerException("parent");
                }
        inflater.inflate(R.layout.safe_card_image_view_action, parent);
        return SafeCardImageViewActionBinding.bind(parent);
        }
}
