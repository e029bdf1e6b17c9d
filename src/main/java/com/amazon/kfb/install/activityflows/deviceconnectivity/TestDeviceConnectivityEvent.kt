/*
 * Defines the closed set of outcomes a device connectivity test run can report, all usable
 * wherever an EventType is expected. The cases cover completion, failure to start, the cancel
 * sequence, specific failure reasons, a request to cancel an existing test, a user's timeout
 * acknowledgement and a local timeout.
 */
package com.amazon.kfb.install.activityflows.deviceconnectivity

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus
import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class TestDeviceConnectivityEvent : EventType {
    /**
     * Done is the only case that carries data; each other case is a singleton object.
     */
    class Done(val testStatus: DeviceConnectivityTestStatus) : TestDeviceConnectivityEvent()

    object StartTestFailed : TestDeviceConnectivityEvent()

    object TestCanceling : TestDeviceConnectivityEvent()
    object TestCanceled : TestDeviceConnectivityEvent()
    object CancelTestFailed : TestDeviceConnectivityEvent()

    object TestFailedDeviceOffline : TestDeviceConnectivityEvent()
    object TestFailedConnectivityChanged : TestDeviceConnectivityEvent()
    object TestFailedTimeout : TestDeviceConnectivityEvent()
    object TestFailedHardwareFailure : TestDeviceConnectivityEvent()
    object TestFailedWeakSignal : TestDeviceConnectivityEvent()
    object TestFailedWithError : TestDeviceConnectivityEvent()

    object IntentToCancelExistingTest : TestDeviceConnectivityEvent()

    object UserAcknowledgedTimeout : TestDeviceConnectivityEvent()

    object LocalTimeout : TestDeviceConnectivityEvent()
}
