/*
 * Defines the sealed row model for the access point list: HeaderItem separates groups, and each
 * AccessPointItem subtype adapts a different source (a device with an access point, an
 * AccessPointProgress record, or a cloud device port) to the same display fields. The adapter
 * checks only the two direct subtypes, and the row holder reads the shared fields.
 */
package com.amazon.kfb.install.activityflows.accesspoint.list.data

import android.net.Uri

import androidx.annotation.StringRes

import com.amazon.kfb.install.R
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import com.amazon.kfb.install.persistence.proguardexempt.AccessPointProgress

/**
 * Data types for the AccessPointList
 * Item of type AccessPointItem can be extended to be adapted to different layouts
 * Item of type HeaderItem can be used to separate the list in groups with title
 */
sealed class AccessPointListItem {

    /**
     * contentDescriptionId is a string resource that the row holder turns into the row's
     * accessibility text; every subtype here passes the same resource.
     */
    abstract class AccessPointItem(
        @StringRes val contentDescriptionId: Int
    ) : AccessPointListItem() {
        abstract val deviceFriendlyName: String
        abstract val accessPointName: String
        abstract val type: AccessPointType?
        abstract val isReady: Boolean
        abstract val imageUri: Uri?
    }

    class VirtualCallboxAccessPointItem(
        device: Device,
        accessPoint: AccessPoint,
        override val imageUri: Uri?
    ) : AccessPointItem(
        R.string.accessPointsView_cellAccessPoint
    ) {
        /**
         * type is always null and isReady always false for this item; a missing serial number or
         * name becomes an empty string.
         */
        override val type: Nothing? = null
        val serialNumber: String = device.deviceSerialNumber ?: ""
        val portId: String = accessPoint.portId
        val acuId: String = accessPoint.acuId
        val accessPointId: String = accessPoint.accessPointId

        override val deviceFriendlyName: String = accessPoint.accessPointName ?: ""
        override val accessPointName: String = device.deviceInstallationPlace ?: ""

        override val isReady: Boolean = false
    }

    class AccessPointProgressItem(
        val accessPointProgress: AccessPointProgress
    ) : AccessPointItem(
        R.string.accessPointsView_cellAccessPoint
    ) {
        override val deviceFriendlyName: String = accessPointProgress.deviceFriendlyName
        override val accessPointName: String = accessPointProgress.accessPointName ?: ""
        override val type = accessPointProgress.devicePortType
        /**
         * isReady follows the stored data collection status, and imageUri is parsed from the
         * stored string, staying null when none is stored.
         */
        override val isReady = accessPointProgress.dataCollectionStatus.isDone()
        override val imageUri = accessPointProgress.imageUri?.let {
            Uri.parse(it)
        }
    }

    open class AccessPointCloudItem(
        val acuId: String,
        val devicePort: DevicePort,
        override val imageUri: Uri?
    ) : AccessPointItem(
        R.string.accessPointsView_cellAccessPoint
    ) {
        override val type = devicePort.type
        override val deviceFriendlyName: String = devicePort.friendlyName
        override val accessPointName: String = devicePort.accessPointFriendlyName ?: ""

        /**
         * Computed once at construction, so isReady reports whether the port had an access point
         * when this item was built.
         */
        private val hasAccessPoint = devicePort.accessPoint != null

        override val isReady: Boolean
            get() = hasAccessPoint
    }

    class PreSwapTestUnlockAccessPointItem(
        acuId: String,
        devicePort: DevicePort,
        imageUri: Uri?
    ) : AccessPointCloudItem(acuId, devicePort, imageUri) {
        /**
         * Starts false, and isReady reads it on every access, so setting it changes readiness
         * without rebuilding the item.
         */
        var unlocked: Boolean = false

        override val isReady: Boolean
            get() = unlocked
    }

    /**
     * As a data class, two headers with the same text are equal.
     */
    data class HeaderItem(val headerText: String) : AccessPointListItem()
}
