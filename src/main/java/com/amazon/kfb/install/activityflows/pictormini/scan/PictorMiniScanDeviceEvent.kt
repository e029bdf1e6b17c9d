/*
 * One-shot outcomes that the scan view model sends to its activity.
 */
package com.amazon.kfb.install.activityflows.pictormini.scan

sealed class PictorMiniScanDeviceEvent {
    data object ScanCompleted : PictorMiniScanDeviceEvent()
    data object InvalidScan : PictorMiniScanDeviceEvent()
}
