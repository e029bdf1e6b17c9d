/*
 * Wraps the right image card layout, whose ConstraintLayout root is also cardRoot, along with an
 * image, a main text view and a sub text view. inflate builds the root detached and adds it to
 * parent only when asked. bind then casts the root and looks up the three children, throwing on
 * the first one absent.
 */
package com.quarolor.android.safe.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.card.R;

public final class SafeCardRightImageCardBinding implements ViewBinding {

@NonNull private final ConstraintLayout rootView;

@NonNull public final ConstraintLayout cardRoot;

@NonNull public final ImageView imageView;

@NonNull public final TextView subTextView;

@NonNull public final TextView textView;

private SafeCardRightImageCardBinding(@NonNull ConstraintLayout rootView,
@NonNull ConstraintLayout cardRoot,
@NonNull ImageView imageView,
@NonNull TextView subTextView,
@NonNull TextView textView) {
        this.rootView = rootView;
        this.cardRoot = cardRoot;
        this.imageView = imageView;
        this.subTextView = subTextView;
        this.textView = textView;
        }

@Override
@NonNull
public ConstraintLayout getRoot() {
        return rootView;
        }

@NonNull
public static SafeCardRightImageCardBinding bind(@NonNull View rootView) {
        // id holds the current lookup's id. If imageView and subTextView resolve but textView does
        // not, the message names textView.
        int id;
        missingId: {
        // The cast runs before any lookup, so a root of another class fails with a
        // ClassCastException even when all children exist. Otherwise cardRoot and rootView end up
        // as the same object.
        ConstraintLayout cardRoot = (ConstraintLayout) rootView;

        id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
        break missingId;
        }

        id = R.id.subTextView;
        TextView subTextView = ViewBindings.findChildViewById(rootView, id);
        if (subTextView == null) {
        break missingId;
        }

        id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
        break missingId;
        }

        return new SafeCardRightImageCardBinding((ConstraintLayout) rootView, cardRoot, imageView,
                subTextView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

@NonNull
public static SafeCardRightImageCardBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as inflating with no parent and no attachment, so the root stays
        // detached.
        return inflate(inflater, null, false);
        }

@NonNull
public static SafeCardRightImageCardBinding inflate(@NonNull LayoutInflater inflater,
 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent supply layout parameters while the
        // view stays detached until the addView below.
        View root = inflater.inflate(R.layout.safe_card_right_image_card, parent, false);
        if (attachToParent) {
                parent.addView(root);
                }
        return bind(root);
        }
}
