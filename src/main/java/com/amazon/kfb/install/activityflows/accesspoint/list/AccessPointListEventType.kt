/*
 * Defines the events the access point list sends to its screen: open a port's detail for a new
 * install, open it for an edit install, or signal that setup is done. The edit-install event also
 * carries the port, an optional image and the names used by other access points.
 */
package com.amazon.kfb.install.activityflows.accesspoint.list

import android.net.Uri
import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType

abstract class AccessPointListEventType : EventType {

    data class ShowAccessPointDetailNewInstall(
        val accessPointPortId: String,
        val accessPointType: AccessPointType
    ) : AccessPointListEventType()

    data class ShowAccessPointDetailEditInstall(
        val acuId: String,
        val accessPointPortId: String,
        val accessPointType: AccessPointType,
        val devicePort: DevicePort,
        val imageUri: Uri?,
        val otherUsedApNames: List<String>
    ) :
        AccessPointListEventType()

    object AccessPointSetupDone : AccessPointListEventType()

}
