/*
 * Request body sending one log packet string with a location info mask and a Location, both
 * nullable so callers may leave them unset.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class SingleLogPacketRequest(
    @SerializedName("PacketData")
    val packetData: String,
    @SerializedName("LocationInfoMask")
    val locationInfo: Int?,
    @SerializedName("Location")
    val location: Location?
)
