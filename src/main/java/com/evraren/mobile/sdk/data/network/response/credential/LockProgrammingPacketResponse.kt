package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * This class is used for parsing response bodies when requesting packets for a key.
 */
@Keep
data class LockProgrammingPacketResponse(
    @SerializedName("PacketType")
    val packetType: Int,
    @SerializedName("PacketData")
    val packetData: String
)
