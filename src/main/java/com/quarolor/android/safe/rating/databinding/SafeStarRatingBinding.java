/*
 * Binds a star rating layout holding a RatingBar, a ConstraintLayout Flow helper and a reviews
 * text view to typed fields. inflate attaches the layout to the given parent and binds against
 * that parent. bind looks up the three children by id in order and throws, naming the first id it
 * cannot find.
 */
package com.quarolor.android.safe.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.rating.R;
import com.quarolor.android.safe.rating.RatingBar;

public final class SafeStarRatingBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final Flow ratingFlow;

    @NonNull
    public final TextView reviewsTextView;

    private SafeStarRatingBinding(@NonNull View rootView, @NonNull RatingBar ratingBar,
            @NonNull Flow ratingFlow, @NonNull TextView reviewsTextView) {
        this.rootView = rootView;
        this.ratingBar = ratingBar;
        this.ratingFlow = ratingFlow;
        this.reviewsTextView = reviewsTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SafeStarRatingBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this call attaches the inflated views to it, which is why bind is
        // handed parent rather than the call's result.
        inflater.inflate(R.layout.safe_star_rating, parent);
        return bind(parent);
    }

    @NonNull
    public static SafeStarRatingBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing child can be reported by name.
        int id;
        // Lookups run ratingBar, ratingFlow, then reviewsTextView, and a break leaves id on the
        // failing view. So if only reviewsTextView is missing, the error reports its name.
        missingId: {
            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.ratingFlow;
            Flow ratingFlow = ViewBindings.findChildViewById(rootView, id);
            if (ratingFlow == null) {
                break missingId;
            }

            id = R.id.reviewsTextView;
            TextView reviewsTextView = ViewBindings.findChildViewById(rootView, id);
            if (reviewsTextView == null) {
                break missingId;
            }

            return new SafeStarRatingBinding(rootView, ratingBar, ratingFlow, reviewsTextView);
        }
        // The numeric id is resolved to its resource name so the exception says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
