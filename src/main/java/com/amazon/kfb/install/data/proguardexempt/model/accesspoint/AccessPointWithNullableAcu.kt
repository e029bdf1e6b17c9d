/*
 * Models an access point whose ACU and port ids may be absent, and is Java-serializable; Gson
 * reads the JSON keys imageUrl and smallImageUrl into the pre-signed URL properties.
 */
package com.amazon.kfb.install.data.proguardexempt.model.accesspoint

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccessPointWithNullableAcu(
    val accessPointId: String,
    val acuId: String?,
    val portId: String?,
    val accessPointName: String?,
    val latitude: Double?,
    val longitude: Double?,
    val uncertainty: Double?,
    val accessPointStatus: String?,
    @SerializedName("imageUrl")
    val preSignedNormalImageUrl: String?,
    @SerializedName("smallImageUrl")
    val preSignedSmallImageUrl: String?,
    val imageKey: String?,
    val smallImageKey: String?,
    val propertyId: String?,
    val deviceSerialNumber: String?,
) : Serializable {
    /**
     * Returns null if either acuId or portId is missing; otherwise it passes every field to
     * AccessPoint by position, so this argument order must match that constructor's parameter
     * order.
     */
    fun toAccessPoint(): AccessPoint? {
        if (acuId == null || portId == null) {
            return null
        }
        return AccessPoint(
            accessPointId,
            acuId,
            portId,
            accessPointName,
            latitude,
            longitude,
            uncertainty,
            accessPointStatus,
            preSignedNormalImageUrl,
            preSignedSmallImageUrl,
            imageKey,
            smallImageKey,
            propertyId,
            deviceSerialNumber
        )
    }
}
