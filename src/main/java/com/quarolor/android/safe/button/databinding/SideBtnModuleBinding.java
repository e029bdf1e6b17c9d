/*
 * Exposes the side button layout's required LinearLayout of buttons and its pagination text view
 * as typed fields. inflate attaches the layout into a non-null parent and then binds that parent.
 * The returned binding's root is the parent, and its lookups run under it.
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

public final class SideBtnModuleBinding implements ViewBinding {

@NonNull private final View rootView;

@NonNull public final LinearLayout buttonsContainer;

@NonNull public final TextView tvPagination;

private SideBtnModuleBinding(@NonNull View rootView,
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
public static SideBtnModuleBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. A break jumps past the return to the throw, whose message
        // names the first child not found, checked in field order.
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

        return new SideBtnModuleBinding(rootView, buttonsContainer, tvPagination);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

@NonNull
public static SideBtnModuleBinding inflate(@NonNull LayoutInflater inflater,
 @NonNull ViewGroup parent) {
        if (parent == null) {
                throw new NullPointerException("parent");
                }
        // The two-argument inflate attaches to parent, which is why bind receives parent rather
        // than the value inflate returns.
        inflater.inflate(R.layout.side_btn_module, parent);
        return SideBtnModuleBinding.bind(parent);
        }
}
