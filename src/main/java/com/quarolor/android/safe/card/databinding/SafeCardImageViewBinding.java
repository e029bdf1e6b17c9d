/*
 * Gives typed access to the image view layout's close button, icon, overlay, tag container and the
 * Flow helper that arranges tags. bind resolves these five children under the given root in order
 * and throws on the first one absent. inflate attaches the layout into a required parent and binds
 * that parent, so the parent serves as root.
 */
package com.quarolor.android.safe.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.card.R;

public final class SafeCardImageViewBinding implements ViewBinding {

@NonNull private final View rootView;

@NonNull public final ImageButton btnClose;

@NonNull public final ImageView iconView;

/**
 * The field is typed as plain View, so a view of any class carrying this id satisfies the lookup.
 */
@NonNull public final View overlayView;

@NonNull public final ConstraintLayout tagContainer;

/**
 * Flow is a ConstraintLayout helper. It is resolved like any other child and must carry the
 * tagFlow id.
 */
@NonNull public final Flow tagFlow;

private SafeCardImageViewBinding(@NonNull View rootView,
@NonNull ImageButton btnClose,
@NonNull ImageView iconView,
@NonNull View overlayView,
@NonNull ConstraintLayout tagContainer,
@NonNull Flow tagFlow) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.iconView = iconView;
        this.overlayView = overlayView;
        this.tagContainer = tagContainer;
        this.tagFlow = tagFlow;
        }

@Override
@NonNull
public View getRoot() {
        return rootView;
        }

@NonNull
public static SafeCardImageViewBinding bind(@NonNull View rootView) {
        // Each id is stored before its lookup. For example, if btnClose and iconView resolve but
        // overlayView does not, the throw reports overlayView's resource name, and tagContainer
        // and tagFlow are never searched.
        int id;
        missingId: {
        id = R.id.btnClose;
        ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose == null) {
        break missingId;
        }

        id = R.id.iconView;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
        break missingId;
        }

        id = R.id.overlayView;
        View overlayView = ViewBindings.findChildViewById(rootView, id);
        if (overlayView == null) {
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

        return new SafeCardImageViewBinding(rootView, btnClose, iconView, overlayView, tagContainer,
                tagFlow);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

@NonNull
public static SafeCardImageViewBinding inflate(@NonNull LayoutInflater inflater,
 @NonNull ViewGroup parent) {
        if (parent == null) {
                throw new NullPointerException("parent");
                }
        // The two-argument LayoutInflater.inflate attaches to parent, which is why parent, not the
        // returned view, is bound.
        inflater.inflate(R.layout.safe_card_image_view, parent);
        return SafeCardImageViewBinding.bind(parent);
        }
}
