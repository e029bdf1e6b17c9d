/*
 * Carries three independent lists in one response: access points whose ACU may be null, devices
 * paired with their ports, and mappings between access points and devices; nothing here checks
 * that the lists agree.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointDeviceMapping
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointWithNullableAcu
import com.amazon.kfb.install.data.proguardexempt.model.device.DeviceAndDevicePorts

data class GetAccessPointDeviceMappingsByPropertyIdResponse(
    val accessPoints: List<AccessPointWithNullableAcu>,
    val devicesWithPorts: List<DeviceAndDevicePorts>,
    val accessPointDeviceMappings: List<AccessPointDeviceMapping>
)
