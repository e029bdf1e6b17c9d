/*
 * Declares the typed view references and the view-model field for the complete-device-setup
 * screen, building on ViewDataBinding. The single constructor passes the binding component, root
 * view and local field count up to ViewDataBinding, then copies twenty views into public final
 * fields. Three LoadingSuccessFailureView fields sit alongside the progress and count text views.
 * No setter is declared here, so the view model reaches the binding only through subclass code.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel;
import com.amazon.kfb.install.customviews.LoadingSuccessFailureView;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public abstract class ActivityCompleteDeviceSetupBinding extends ViewDataBinding {
    @NonNull
    public final SafeToolbar completeDeviceSetupToolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final View divider4;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView progressText;
    /**
     * backButton and uploadButton are typed TextView rather than a button class, so callers get
     * only TextView methods on them.
     */
    @NonNull
    public final TextView backButton;
    @NonNull
    public final LoadingSuccessFailureView createAcuLoadingView;
    @NonNull
    public final LoadingSuccessFailureView secondStepLoadingView;
    @NonNull
    public final LoadingSuccessFailureView loadingView;
    @NonNull
    public final TextView retryView;
    @NonNull
    public final ConstraintLayout notTerminalView;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * retryButton is a StickyButtonModule while retryView is a TextView; they are two distinct
     * views.
     */
    @NonNull
    public final StickyButtonModule retryButton;
    @NonNull
    public final TextView currentCountText;
    @NonNull
    public final TextView totalCountText;
    @NonNull
    public final TextView uploadButton;
    @NonNull
    public final VerticalButtonModule bottomButton;
    /**
     * Protected, and this class declares no setter, so only subclasses can assign it; it starts
     * null.
     */
    protected CompleteDeviceSetupAbstractViewModel mViewModel;
    /**
     * The twenty parameters include eight TextView and three LoadingSuccessFailureView arguments,
     * so argument order alone decides which view each field gets. A swapped pair still compiles.
     */
    protected ActivityCompleteDeviceSetupBinding(Object _bindingComponent, View _root, int _localFieldCount, SafeToolbar completeDeviceSetupToolbar, TextView titleText, TextView subtitleText, View divider2, View divider3, View divider4, ImageView iconView, TextView progressText, TextView backButton, LoadingSuccessFailureView createAcuLoadingView, LoadingSuccessFailureView secondStepLoadingView, LoadingSuccessFailureView loadingView, TextView retryView, ConstraintLayout notTerminalView, NestedScrollView scrollView, StickyButtonModule retryButton, TextView currentCountText, TextView totalCountText, TextView uploadButton, VerticalButtonModule bottomButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.completeDeviceSetupToolbar = completeDeviceSetupToolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.iconView = iconView;
        this.progressText = progressText;
        this.backButton = backButton;
        this.createAcuLoadingView = createAcuLoadingView;
        this.secondStepLoadingView = secondStepLoadingView;
        this.loadingView = loadingView;
        this.retryView = retryView;
        this.notTerminalView = notTerminalView;
        this.scrollView = scrollView;
        this.retryButton = retryButton;
        this.currentCountText = currentCountText;
        this.totalCountText = totalCountText;
        this.uploadButton = uploadButton;
        this.bottomButton = bottomButton;
    }
}
