package com.evraren.mobile.sdk.data.network.response.registration

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * This class is used for parsing response bodies when checking if auth & register is supported.
 */
@Keep
data class IsRegisterSupportedResponse(
    @SerializedName("IsSupported")
    val isSupported: Boolean
) {
    /**
     * Replaces the generated data class toString, labelling isSupported as
     * isAuthorizeRegisterSupported in the output.
     */
    override fun toString(): String {
        return "IsRegisterSupportedResponse(isAuthorizeRegisterSupported=$isSupported)"
    }
}
