/*
 * Tracks install progress for one job as a list of per-device entries, each holding one
 * access-point record per device port. addDeviceProgress turns a Device and its ports into such an
 * entry, and callers then change state through the shared mutable list.
 */
package com.amazon.kfb.install.persistence.install

import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.getAcuType
import java.io.Serializable

const val JOB_PROGRESS_TABLE_NAME = "job_progress_table"

/**
 * False for an empty collection; true once at least one access point has a DONE data-collection
 * status.
 */
fun Collection<AccessPointProgress>.isAnyDataCollectionStatusDone() = any { it.dataCollectionStatus.isDone() }

data class JobProgress(
    val jobId: String,
    val deviceProgressList: MutableList<DeviceProgress> = mutableListOf(),
) : Serializable {
    /**
     * Appends without checking for an existing entry, so adding the same device twice gives two
     * entries.
     */
    fun addDeviceProgress(device: Device, devicePorts: List<DevicePort>) {
        deviceProgressList.add(
            DeviceProgress(
                deviceSerialNumber = device.deviceSerialNumber!!,
                acuId = device.id,
                acuType = device.getAcuType(devicePorts),
                accessPointsProgressList = devicePorts.map { port ->
                    AccessPointProgress(
                        acuId = device.id,
                        portId = port.id,
                        devicePortType = port.type,
                        deviceFriendlyName = port.friendlyName
                    )
                }.toMutableList()
            )
        )

    }
}
