/*
 * Pairs each access point with the devices mapped to it and formats that pairing as card text.
 * groupDevicesByAccessPoint links the response's mappings to devices by ACU id, then builds one
 * entry for each access point in the response's own order. Missing names, types or serials are
 * shown as "[ERR]" instead of failing.
 */
package com.amazon.kfb.install.activityflows.accesspointpicker

import android.content.Context
import com.amazon.kfb.install.R
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessPointDeviceMappingsByPropertyIdResponse
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointWithNullableAcu
import com.amazon.kfb.install.data.proguardexempt.model.device.DeviceAndDevicePorts
import com.amazon.kfb.install.util.addToMultiMap

data class AccessPointWithDevices(
    val accessPoint: AccessPointWithNullableAcu,
    val devices: List<DeviceAndDevicePorts>
) {
    /**
     * Each device reads as type plus the first four serial characters, for example serial
     * "ABCD1234" becomes "(ABCD)". An empty devices list passes an empty string into the resource.
     */
    fun buildSubtitle(context: Context): String =
        context.getString(R.string.access_point_list_subtitle, devices.joinToString(", ") { it.describeDevice() })

    fun getDisplayName(context: Context): String =
        accessPoint.accessPointName ?: "[ERR]"

    companion object {
        private fun DeviceAndDevicePorts.describeDevice() : CharSequence
        {
            val type = device.hardwareType?.name ?: "[ERR]"
            val serial = device.deviceSerialNumber?.take(4) ?: "[ERR]"
            return "$type ($serial)"
        }
    }
}

/**
 * Each mapping uses only the first device whose id equals its acuId, and a mapping with no such
 * device is skipped. An access point without matching mappings gets an empty list, and mappings
 * for ids missing from accessPoints are dropped.
 */
fun GetAccessPointDeviceMappingsByPropertyIdResponse.groupDevicesByAccessPoint(): List<AccessPointWithDevices> =
    accessPointDeviceMappings
        .fold(mutableMapOf<String, MutableList<DeviceAndDevicePorts>>()) { acc, accessPointDeviceMapping ->
            val deviceWithPorts = devicesWithPorts
                .firstOrNull { it.device.id == accessPointDeviceMapping.acuId } ?: return@fold acc
            acc.addToMultiMap(accessPointDeviceMapping.accessPointId, deviceWithPorts)
            acc
        }
        .let { accessPointIdToDevices ->
            accessPoints
                .map { AccessPointWithDevices(it, accessPointIdToDevices[it.accessPointId] ?: listOf()) }
        }
