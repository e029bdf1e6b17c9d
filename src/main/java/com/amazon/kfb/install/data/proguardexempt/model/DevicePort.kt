package com.amazon.kfb.install.data.proguardexempt.model

import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import java.io.Serializable

/**
 * This represents a single port on a device. A single DevicePort
 * may be associated to a single AccessPoint.
 */
data class DevicePort(
    val id: String,
    val type: AccessPointType,
    val accessPoint: AccessPoint? = null,
    public val friendlyName: String
) : Serializable {

    /**
     * Computed on each read with no backing field, so it adds nothing to serialized state. Null
     * when no access point is attached.
     */
    val accessPointFriendlyName: String?
        get() = accessPoint?.accessPointName
}
