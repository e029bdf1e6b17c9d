/*
 * Declares the sign-in layout's toolbar, fragment container and help text view as fields that a
 * subclass constructor sets once, plus a protected AuthenticationSharedViewModel slot for the
 * bound model.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivitySignInBinding extends ViewDataBinding {
    public final SafeToolbar toolbar;
    public final FrameLayout fragmentContainer;
    public final TextView helpTextView;
    protected AuthenticationSharedViewModel mViewModel;

    protected ActivitySignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SafeToolbar toolbar, FrameLayout fragmentContainer, TextView helpTextView) {
        // The local field count is forwarded so the base class sizes its observer slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
        this.helpTextView = helpTextView;
    }
}
