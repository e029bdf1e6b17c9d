package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesscontrolsystem

import androidx.compose.runtime.internal.StabilityInferred
import com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsEvent

@StabilityInferred(parameters = 1)
sealed class PostSwapACSVerificationEvent : AccessControlSystemDetailsEvent() {
    /**
     * This event carries no payload. The activity reads the job, DSN and ACU id from the view
     * model instead.
     */
    @StabilityInferred(parameters = 1)
    object GoToInstallationDetailsVerification : PostSwapACSVerificationEvent()
}
