/*
 * Binds a layout whose only view is its root, an instance of the package's own WebView class, and
 * exposes that view both as the root and as safeWebView. inflate creates the view detached and
 * adds it to parent only on request, then bind casts the given view without any child lookup.
 */
package com.quarolor.android.safe.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarolor.android.safe.webview.R;
import com.quarolor.android.safe.webview.WebView;

public final class FragmentSafeWebviewBinding  implements ViewBinding {
    @NonNull
    private final WebView rootView;

    @NonNull
    public final WebView safeWebView;

    private FragmentSafeWebviewBinding(@NonNull WebView rootView, @NonNull WebView safeWebView) {
        this.rootView = rootView;
        this.safeWebView = safeWebView;
    }

    @Override
    @NonNull
    public WebView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSafeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSafeWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_safe_webview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSafeWebviewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields refer to this same object because the layout's root is the web view itself;
        // a view of any other type fails the cast.
        WebView safeWebView = (WebView)rootView;

        return new FragmentSafeWebviewBinding((WebView) rootView, safeWebView);
    }
}
