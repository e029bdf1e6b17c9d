package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.installationdetails

import androidx.compose.runtime.internal.StabilityInferred
import com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsEvent

@StabilityInferred(parameters = 1)
sealed class PostSwapInstallationDetailsVerificationEvent : InstallationDetailsEvent() {

    /**
     * Raised once saving succeeds; the activity then reopens the device list and device overview.
     */
    @StabilityInferred(parameters = 1)
    object GoToDeviceOverview : PostSwapInstallationDetailsVerificationEvent()
}
