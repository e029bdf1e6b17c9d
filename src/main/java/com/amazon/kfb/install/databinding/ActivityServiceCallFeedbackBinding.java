/*
 * Declares the views and model slot shared by bindings of the service call feedback layout: a
 * fragment container and a toolbar passed in by a subclass, plus a ServiceCallFeedbackViewModel
 * field that subclasses set.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityServiceCallFeedbackBinding extends ViewDataBinding {
    public final FrameLayout fragmentContainer;
    public final SafeToolbar serviceCallFeedbackToolbar;
    /**
     * Held for subclasses; this class itself never reads it.
     */
    protected ServiceCallFeedbackViewModel mViewModel;

    protected ActivityServiceCallFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout fragmentContainer, SafeToolbar serviceCallFeedbackToolbar) {
        // The local field count tells the base class how many observable slots to reserve.
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.serviceCallFeedbackToolbar = serviceCallFeedbackToolbar;
    }
}
