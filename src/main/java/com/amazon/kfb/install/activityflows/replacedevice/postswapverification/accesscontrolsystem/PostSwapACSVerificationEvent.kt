/*
 * Adds a post-swap navigation event to the AccessControlSystemDetailsEvent hierarchy, so it
 * travels through the same event stream as the base screen's events.
 */
package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesscontrolsystem

import com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsEvent

sealed class PostSwapACSVerificationEvent : AccessControlSystemDetailsEvent() {
    object GoToInstallationDetailsVerification : PostSwapACSVerificationEvent()
}
