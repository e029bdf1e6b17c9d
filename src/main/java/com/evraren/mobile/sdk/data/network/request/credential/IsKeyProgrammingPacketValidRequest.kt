/*
 * Gson request body holding one key ID under the key LNKey_ID.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IsKeyProgrammingPacketValidRequest(
    @SerializedName("LNKey_ID")
    val lnKeyId: String,
)
