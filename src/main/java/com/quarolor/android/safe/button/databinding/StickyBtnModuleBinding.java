/*
 * Exposes the sticky button layout's FrameLayout of buttons and its pagination text view. inflate
 * attaches the views into a required parent. bind then looks up each child under that parent and
 * throws a NullPointerException naming the first one absent.
 */
package com.quarolor.android.safe.button.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolor.android.safe.button.R;

public final class StickyBtnModuleBinding implements ViewBinding {

@NonNull private final View rootView;

@NonNull public final FrameLayout buttonsContainer;

@NonNull public final TextView tvPagination;

private StickyBtnModuleBinding(@NonNull View rootView,
@NonNull FrameLayout buttonsContainer,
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
public static StickyBtnModuleBinding bind(@NonNull View rootView) {
        // If buttonsContainer is found but tvPagination is not, id already holds R.id.tvPagination
        // when the labelled block is left, so the error names that view.
        int id;
        missingId: {
        id = R.id.buttonsContainer;
        FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
        if (buttonsContainer == null) {
        break missingId;
        }

        id = R.id.tvPagination;
        TextView tvPagination = ViewBindings.findChildViewById(rootView, id);
        if (tvPagination == null) {
        break missingId;
        }

        return new StickyBtnModuleBinding(rootView, buttonsContainer, tvPagination);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

@NonNull
public static StickyBtnModuleBinding inflate(@NonNull LayoutInflater inflater,
 @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent", before any inflation happens.
        if (parent == null) {
                throw new NullPointerException("parent");
                }
        // The inflated views become children of parent, so parent is what bind searches and what
        // getRoot later returns.
        inflater.inflate(R.layout.sticky_btn_module, parent);
        return StickyBtnModuleBinding.bind(parent);
        }
}
