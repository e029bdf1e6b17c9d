package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents a key packet which is later on used to execute key commands.
 * It includes key id and data of the packet.
 * @property lnKeyId An id of the key
 * @property packetData A complete packet with an encrypted commands
 */
@Keep
data class KeyPacketResponse(
    @SerializedName("LNKey_ID")
    val lnKeyId: String,
    @SerializedName("PacketData")
    val packetData: String
)
