/*
 * Gson request body naming a lock by lock group ID and numeric serial number, with a UTC request
 * date sent as a string.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConditionalAuditLoqRequest(
    @SerializedName("RequestDateUtc")
    val requestDateUtc: String,
    @SerializedName("LockGroup_ID")
    val lockGroupId: String,
    @SerializedName("LockSerialNumber")
    val lockSerialNumber: Long,
)
