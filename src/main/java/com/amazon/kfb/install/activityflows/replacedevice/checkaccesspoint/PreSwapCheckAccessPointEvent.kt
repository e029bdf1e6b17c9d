/*
 * Events specific to the pre-swap screen. They extend the shared access-point list event type, so
 * they travel on the same stream that the activity's handleEvent switches over.
 */
package com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint

import com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListEventType

sealed class PreSwapCheckAccessPointEvent : AccessPointListEventType() {
    object WhyCannotSwitchPortsClicked : PreSwapCheckAccessPointEvent()
    object ShowReplaceDeviceConfirmationDialog : PreSwapCheckAccessPointEvent()
    object ShowReplaceDeviceSuccessDialog : PreSwapCheckAccessPointEvent()
    object GoToPostSwapAccessPointsVerification : PreSwapCheckAccessPointEvent()
    object SwapApiError : PreSwapCheckAccessPointEvent()
}
