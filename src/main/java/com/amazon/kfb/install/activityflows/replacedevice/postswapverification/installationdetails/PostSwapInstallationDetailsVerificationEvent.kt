/*
 * Adds the event that sends the post-swap installation details screen to the device overview.
 */
package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.installationdetails

import com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsEvent

sealed class PostSwapInstallationDetailsVerificationEvent : InstallationDetailsEvent() {

    object GoToDeviceOverview : PostSwapInstallationDetailsVerificationEvent()
}
