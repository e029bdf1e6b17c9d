/*
 * Wraps the button module layout in a binding whose only named view is its root. bind adopts the
 * given view as both root and buttonModule without any id lookup. The inflate overloads create
 * that view and pass it through bind.
 */
package com.quarolor.android.safe.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarolor.android.safe.actionsheet.R;

/**
 * A view binding class for the {@code R.layout.view_rich_action_sheet_button_module} layout.
 */
public final class ViewRichActionSheetButtonModuleBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Always the same object as rootView, since bind passes one view for both.
     */
    @NonNull
    public final View buttonModule;

    private ViewRichActionSheetButtonModuleBinding(@NonNull View rootView,
            @NonNull View buttonModule) {
        this.rootView = rootView;
        this.buttonModule = buttonModule;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRichActionSheetButtonModuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRichActionSheetButtonModuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attach stays false so bind gets the module's own
        // root. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_rich_action_sheet_button_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRichActionSheetButtonModuleBinding bind(@NonNull View rootView) {
        // With no id lookups to fail on, this explicit check is the only validation; a null
        // argument throws with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        View buttonModule = rootView;

        return new ViewRichActionSheetButtonModuleBinding(rootView, buttonModule);
    }
}
