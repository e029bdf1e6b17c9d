/*
 * Holds the toolbar and WebView of a generic web page screen, with no view model. The constructor
 * only stores views that a subclass has found.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityGenericWebViewBinding extends ViewDataBinding {

    /**
     * View
     */
    public final SafeToolbar toolbar;

    /**
     * View
     */
    public final WebView webView;

    protected ActivityGenericWebViewBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            SafeToolbar toolbar,
            WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.toolbar = toolbar;
        this.webView = webView;
    }

}
