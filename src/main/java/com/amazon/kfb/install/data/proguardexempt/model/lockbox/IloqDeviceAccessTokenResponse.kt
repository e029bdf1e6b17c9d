/*
 * Gson model of an access token response, where the expiry is a lifetime in seconds rather than a
 * timestamp, and the class is Serializable.
 */
package com.amazon.kfb.install.data.proguardexempt.model.lockbox

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class IloqDeviceAccessTokenResponse(
    @SerializedName("iloqAccessToken") val accessToken: String,
    @SerializedName("iloqAccessTokenExpiresInSec") val durationInSeconds: Int,
    @SerializedName("iloqLantaZoId") val lantaZoId: String,
) : Serializable
