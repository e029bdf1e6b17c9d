package com.amazon.kfb.install.activityflows.pictorplus.scan

/**
 * Each event is wrapped in Event by the view model so the activity consumes it only once.
 */
sealed class PictorPlusScanDeviceEvent {
    /** The device has been successfully scanned and recorded. */
    data object ScanCompleted : PictorPlusScanDeviceEvent()

    /** The scanned DSN was invalid or the device already exists. */
    data object InvalidScan : PictorPlusScanDeviceEvent()
}
