/*
 * Gson model of one lockbox mount category that maps the JSON keys categoryCode and
 * categoryDescription to code and description.
 */
package com.amazon.kfb.install.data.proguardexempt.model.lockbox

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LockboxMountType(
    @SerializedName("categoryCode") val code: String,
    @SerializedName("categoryDescription") val description: String,
) : Serializable
