/*
 * Stores one job's progress as a Room row keyed by jobId, holding a mutable list of per-device
 * progress. Each addDeviceProgress call appends one DeviceProgress built from a device and its
 * ports, with one AccessPointProgress per port.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.amazon.kfb.install.data.proguardexempt.model.AcuType
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import com.amazon.kfb.install.data.proguardexempt.model.getAcuType
import java.io.Serializable

@Entity(tableName = JOB_PROGRESS_TABLE_NAME)
data class JobProgress(
    @PrimaryKey
    val jobId: String,
    val deviceProgressList: MutableList<DeviceProgress> = mutableListOf(),
) : Serializable {
    /**
     * Calling this twice for the same device adds a second entry, since nothing checks for
     * duplicates. An empty devicePorts yields a device entry with no access points.
     */
    fun addDeviceProgress(
        device: Device,
        devicePorts: List<DevicePort>,
    ) {
        // A null deviceSerialNumber throws here, before anything is added. The serial number, not
        // this job's jobId, fills DeviceProgress.deviceSerialNumber.
        deviceProgressList.add(
            DeviceProgress(
                deviceSerialNumber = device.deviceSerialNumber!!,
                acuId = device.id,
                acuType = getAcuType(device),
                accessPointsProgressList = devicePorts
                    .map {
                        // Each port's progress copies device.id as acuId, which ties every access
                        // point back to its device.
                        AccessPointProgress(
                            acuId = device.id,
                            portId = it.id,
                            devicePortType = it.type,
                            deviceFriendlyName = it.friendlyName,
                        )
                    }.toMutableList(),
            ),
        )
    }
}
