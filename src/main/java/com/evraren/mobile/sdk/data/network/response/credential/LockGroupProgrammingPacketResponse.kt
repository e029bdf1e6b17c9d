package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * This class is used for parsing response bodies when requesting packets for a key.
 */
@Keep
data class LockGroupProgrammingPacketResponse(
    @SerializedName("PacketList")
    val packetList: ArrayList<LockProgrammingPacketResponse>,
    @SerializedName("BlacklistPacket_ID")
    val blackListPacketId: String?
)
