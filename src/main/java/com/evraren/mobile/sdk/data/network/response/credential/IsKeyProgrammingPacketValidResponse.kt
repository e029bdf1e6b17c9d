package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents a key programming packet validity information.
 * It also contains the data of the packet.
 * @property valid Whether the key is currently valid
 * @property packetData A key validity checking packet
 */
@Keep
data class IsKeyProgrammingPacketValidResponse(

    @SerializedName("Valid")
    val valid: Boolean,
    @SerializedName("PacketData")
    val packetData: String
)
