/*
 * Request body pairing an integer log type with a packet data string; both properties are mutable
 * vars.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class ManageLockLogPacketRequest(
    @SerializedName("LogType")
    var logType: Int,
    @SerializedName("PacketData")
    var packetData: String
)
