/*
 * Request body wrapping a single packet data string under the JSON key PacketData.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class ManageLockProgrammingPacketRequest(
    @SerializedName("PacketData")
    val packetData: String
)
