/*
 * Maps the confirmation button layout's three required children, a check box, a DefaultMainButton
 * and a pagination text view, to typed fields. inflate places the layout's views into a
 * caller-supplied parent and then passes that parent to bind. The parent is therefore both the
 * root the binding reports and the view whose subtree is searched.
 */
package com.quarolor.android.safe.button.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.button.DefaultMainButton;
import com.quarolor.android.safe.button.R;

public final class ConfirmationBtnModuleBinding implements ViewBinding {

/**
 * This is the root passed to bind. For a binding made by inflate it is the caller's parent, not a
 * view from the layout.
 */
@NonNull private final View rootView;

@NonNull public final CheckBox checkbox;

@NonNull public final DefaultMainButton primaryButton;

@NonNull public final TextView tvPagination;

private ConfirmationBtnModuleBinding(@NonNull View rootView,
@NonNull CheckBox checkbox,
@NonNull DefaultMainButton primaryButton,
@NonNull TextView tvPagination) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.primaryButton = primaryButton;
        this.tvPagination = tvPagination;
        }

@Override
@NonNull
public View getRoot() {
        return rootView;
        }

@NonNull
public static ConfirmationBtnModuleBinding bind(@NonNull View rootView) {
        // id holds the id of the last lookup, so when a break leaves the labelled block the
        // exception names exactly the view not found. For example, if checkbox and primaryButton
        // resolve but tvPagination does not, the message carries tvPagination's resource name.
        int id;
        missingId: {
        id = R.id.checkbox;
        CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
        if (checkbox == null) {
        break missingId;
        }

        id = R.id.primaryButton;
        DefaultMainButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
        break missingId;
        }

        id = R.id.tvPagination;
        TextView tvPagination = ViewBindings.findChildViewById(rootView, id);
        if (tvPagination == null) {
        break missingId;
        }

        return new ConfirmationBtnModuleBinding(rootView, checkbox, primaryButton, tvPagination);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

@NonNull
public static ConfirmationBtnModuleBinding inflate(@NonNull LayoutInflater inflater,
 @NonNull ViewGroup parent) {
        // A null parent is rejected up front because the layout is attached into parent and parent
        // is then bound, so there is no other root to use.
        if (parent == null) {
                throw new NullPointerException("parent");
                }
        inflater.inflate(R.layout.confirmation_btn_module, parent);
        return ConfirmationBtnModuleBinding.bind(parent);
        }
}
