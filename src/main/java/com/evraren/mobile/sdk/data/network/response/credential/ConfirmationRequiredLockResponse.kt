package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents which lock should be confirmed response
 * after Confirm Phone Tasks call to the Credential Service.
 * @property lockSerialNumberList A lock serial number of locks.
 */
@Keep
data class ConfirmationRequiredLockResponse(

    @SerializedName("LockSerialNumberList")
    val lockSerialNumberList: List<Long>
)
