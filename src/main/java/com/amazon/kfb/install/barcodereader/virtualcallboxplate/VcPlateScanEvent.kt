package com.amazon.kfb.install.barcodereader.virtualcallboxplate

import com.amazon.kfb.install.data.proguardexempt.event.EventType

/**
 * An event class used with [VirtualCallboxPlateBarcodeCaptureViewModel].
 */
sealed class VcPlateScanEvent : EventType {

    /**
     * Shared base for events that carry an acuId and dsn and can be reassigned. The activity
     * handles every subtype in one branch with a confirm dialog.
     */
    abstract class ScannedDeviceReassignable(
        val acuId: String,
        val dsn: String
    ) : VcPlateScanEvent()

    /**
     * Occurs when the scanned device is available for use
     */
    data class ScannedDeviceAvailableForUse(
        val acuId: String,
        val dsn: String
    ) : VcPlateScanEvent()

    /**
     * Occurs when the scanned barcode does not appear to be a valid DSN.
     */
    object ScannedDsnNotValid : VcPlateScanEvent()

    /**
     * Occurs when the scanned DSN belongs to a device that is already at the target
     * property
     */
    object ScannedDeviceAlreadyAtProperty : VcPlateScanEvent()

    /**
     * Occurs when the scanned DSN belongs to a device that is already fully provisioned at another
     * property
     */
    object ScannedDeviceFullyProvisionedAtAnotherProperty : VcPlateScanEvent()

    /**
     * Occurs when the scanned DSN belongs to a device that is already assigned to another job
     */
    class ScannedDeviceAtAnotherJob(
        acuId: String, dsn: String
    ) : ScannedDeviceReassignable(acuId, dsn)
}
