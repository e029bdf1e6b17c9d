package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents cached lock task response item
 * @property lockSerialNumber A lock serial number of the lock.
 * @property packetData a data of the packet
 * @property lLockId An id of the lock from Authorizer device
 */
@Keep
data class CachedLockTaskResponse(
    @SerializedName("LockSerialNo")
    val lockSerialNumber: String,
    @SerializedName("PacketData")
    val packetData: String,
    @SerializedName("LLock_ID")
    val lLockId: String
)
