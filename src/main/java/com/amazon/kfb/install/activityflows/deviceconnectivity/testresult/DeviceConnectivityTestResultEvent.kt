package com.amazon.kfb.install.activityflows.deviceconnectivity.testresult

import com.amazon.kfb.install.data.proguardexempt.event.EventType

/** Device connectivity test result screen events. */
sealed class DeviceConnectivityTestResultEvent : EventType {
    /** Finish the screen with a successful result. */
    object Continue : DeviceConnectivityTestResultEvent()

    /** User wants to reset their loci. */
    object ResetNetworkSettings : DeviceConnectivityTestResultEvent()

    /** User has exceeded the maximum number of times they can reset their loci. */
    object ExceededMaxResetLimit : DeviceConnectivityTestResultEvent()
}
