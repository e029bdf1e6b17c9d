/*
 * These are the outcomes of a device connectivity check: offline, poor signal, a failed status
 * check, or done.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

sealed class DeviceConnectivityEvent : DeviceEvent {

    object DeviceOffline : DeviceConnectivityEvent()

    object DevicePoorSignal : DeviceConnectivityEvent()

    object DeviceStatusCheckFailed : DeviceConnectivityEvent()

    object Done : DeviceConnectivityEvent()
}
