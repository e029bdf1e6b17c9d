package com.evraren.mobile.sdk.data.network.response.authorizer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data class that represents information about user from the Authorizer access response.
 * @property commonName Name of user identifier that is defined by customer.
 * Can be e-mail, phone number or an employee ID.
 * @property idAccount An id of user with authorizer credentials
 * @property userName An user-friendly name of user with authorizer credentials
 */
@Keep
data class UserInfo(
    @SerializedName("commonname")
    val commonName: String,
    @SerializedName("idaccount")
    val idAccount: Int,
    @SerializedName("username")
    val userName: String
)
