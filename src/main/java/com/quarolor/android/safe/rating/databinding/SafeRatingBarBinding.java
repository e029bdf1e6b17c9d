/*
 * Binds a rating layout of one text label and five star images to typed fields, so callers need no
 * repeated id lookups. inflate attaches the layout's views to the given parent and then binds
 * against that parent, so the parent itself becomes the root. bind resolves each child by id in a
 * fixed order and throws on the first one it cannot find. A binding exists only when all six views
 * were found.
 */
package com.quarolor.android.safe.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.rating.R;

public final class SafeRatingBarBinding implements ViewBinding {
    /**
     * The view that bind searched; after inflate this is the parent passed in, not a separate
     * inflated view.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView star1;

    @NonNull
    public final ImageView star2;

    @NonNull
    public final ImageView star3;

    @NonNull
    public final ImageView star4;

    @NonNull
    public final ImageView star5;

    private SafeRatingBarBinding(@NonNull View rootView, @NonNull TextView label,
            @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3,
            @NonNull ImageView star4, @NonNull ImageView star5) {
        this.rootView = rootView;
        this.label = label;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SafeRatingBarBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is required because the layout is attached to it and every child is then
        // looked up under it, so null fails here with the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.safe_rating_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static SafeRatingBarBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing child can be reported by name.
        int id;
        // Each failed lookup breaks out with id still set to that view, and only a full set
        // reaches the return. For example, if star3 is absent, the label, star1 and star2 are
        // found, id becomes R.id.star3, and the error names that id.
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.star1;
            ImageView star1 = ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.star2;
            ImageView star2 = ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.star3;
            ImageView star3 = ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.star4;
            ImageView star4 = ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.star5;
            ImageView star5 = ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }

            return new SafeRatingBarBinding(rootView, label, star1, star2, star3, star4, star5);
        }
        // getResourceName turns the numeric id into its package:type/name form for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
