/*
 * Defines the outcomes the add-device flow reports to its screen. Singletons are used when no data
 * is needed, and classes carrying the serial number or unit details otherwise.
 */
package com.amazon.kfb.install.activityflows.addnewdevice

import com.amazon.kfb.install.data.proguardexempt.event.EventType

abstract class AddNewDeviceEvent : EventType {
    object ScanNewDeviceDsn : AddNewDeviceEvent()
    object ShowFirmware623Dialog : AddNewDeviceEvent()
    object ScannedDeviceAlreadyAtProperty : AddNewDeviceEvent()
    object ScannedDeviceFullyProvisionedAtAnotherProperty : AddNewDeviceEvent()
    class ScannedDeviceAlreadyAtCurrentJob(val dsn: String) : AddNewDeviceEvent()
    /**
     * Both subclasses share acuId, dsn and isFirmware623, so one handler can pass them to
     * reassignDevice.
     */
    abstract class ScannedDeviceReassignable(
        val acuId: String,
        val dsn: String,
        val isFirmware623: Boolean,
    ) : AddNewDeviceEvent()

    class ScannedDeviceAtAnotherJob(
        acuId: String,
        dsn: String,
        isFirmware623: Boolean,
    ) : ScannedDeviceReassignable(acuId, dsn, isFirmware623)

    class ScannedDeviceAtAnotherPropertyButNotFullyProvisioned(
        acuId: String,
        dsn: String,
        isFirmware623: Boolean,
    ) : ScannedDeviceReassignable(acuId, dsn, isFirmware623)
}
