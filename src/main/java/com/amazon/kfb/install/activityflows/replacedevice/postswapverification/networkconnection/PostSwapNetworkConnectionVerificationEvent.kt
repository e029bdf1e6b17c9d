/*
 * Adds the three post-swap events that the view model emits. The activity's handleEvent matches
 * these first, then falls back to the base network connection events.
 */
package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.networkconnection

import com.amazon.kfb.install.activityflows.connection.NetworkConnectionEvent

sealed class PostSwapNetworkConnectionVerificationEvent : NetworkConnectionEvent() {
    object GoToACSVerification : PostSwapNetworkConnectionVerificationEvent()

    object GoToInstallationDetailsVerification : PostSwapNetworkConnectionVerificationEvent()

    object ConfirmPuckAntennaReplacement : PostSwapNetworkConnectionVerificationEvent()
}
