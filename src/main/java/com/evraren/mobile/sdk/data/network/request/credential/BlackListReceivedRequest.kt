/*
 * Gson request body holding one blacklist packet ID under the key BlacklistPacket_ID.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlackListReceivedRequest(
    @SerializedName("BlacklistPacket_ID")
    val blackListPacketId: String,
)
