/*
 * Request body with one string, written by Gson under the JSON key LNKey_ID.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class SetKeyProgrammingRequest(
    @SerializedName("LNKey_ID")
    val requestDateUtc: String
)
