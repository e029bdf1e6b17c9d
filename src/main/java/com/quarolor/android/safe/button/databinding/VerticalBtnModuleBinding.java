/*
 * Gives typed access to the vertical button layout's LinearLayout of buttons and its pagination
 * text view. inflate puts the layout's views into a required parent and binds that parent. bind
 * can also be called directly on any view whose subtree holds both ids.
 */
package com.quarolor.android.safe.button.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.button.R;

public final class VerticalBtnModuleBinding implements ViewBinding {

/**
 * getRoot returns the root given to bind unchanged, so after inflate it is the caller's parent.
 */
@NonNull private final View rootView;

@NonNull public final LinearLayout buttonsContainer;

@NonNull public final TextView tvPagination;

private VerticalBtnModuleBinding(@NonNull View rootView,
@NonNull LinearLayout buttonsContainer,
@NonNull TextView tvPagination) {
        this.rootView = rootView;
        this.buttonsContainer = buttonsContainer;
        this.tvPagination = tvPagination;
        }

@Override
@NonNull
public View getRoot() {
        return rootView;
        }

@NonNull
public static VerticalBtnModuleBinding bind(@NonNull View rootView) {
        // Lookups run in field order, buttonsContainer first and then tvPagination. The first one
        // that returns null stops the search, and its id is reported through getResourceName in a
        // NullPointerException.
        int id;
        missingId: {
        id = R.id.buttonsContainer;
        LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
        if (buttonsContainer == null) {
        break missingId;
        }

        id = R.id.tvPagination;
        TextView tvPagination = ViewBindings.findChildViewById(rootView, id);
        if (tvPagination == null) {
        break missingId;
        }

        return new VerticalBtnModuleBinding(rootView, buttonsContainer, tvPagination);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

@NonNull
public static VerticalBtnModuleBinding inflate(@NonNull LayoutInflater inflater,
 @NonNull ViewGroup parent) {
        if (parent == null) {
                throw new NullPointerException("parent");
                }
        inflater.inflate(R.layout.vertical_btn_module, parent);
        // parent now holds the inflated views, so it is bound as the root.
        return VerticalBtnModuleBinding.bind(parent);
        }
}
