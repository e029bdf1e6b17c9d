/*
 * Closed set of argument-free navigation events from the virtual callbox connectivity flow, each a
 * DeviceEvent.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

sealed class VirtualCallboxConnectivityEvent : DeviceEvent {
    object GotoNfcPreCheck : VirtualCallboxConnectivityEvent()
    object GotoScanNewDevice : VirtualCallboxConnectivityEvent()
    object GotoJobList : VirtualCallboxConnectivityEvent()
}
