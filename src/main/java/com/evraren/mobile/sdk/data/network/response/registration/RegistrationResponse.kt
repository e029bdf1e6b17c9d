package com.evraren.mobile.sdk.data.network.response.registration

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * This class is used for parsing response bodies when registering.
 */
@Keep
data class RegistrationResponse(
    @SerializedName("FNKey_ID")
    val fnKeyId: String,
    @SerializedName("LockGroup_ID")
    val lockGroupId: String,
    @SerializedName("CustomerCode")
    val customerCode: String,
    @SerializedName("FirstName")
    val firstName: String?,
    @SerializedName("LastName")
    val lastName: String?,
    @SerializedName("LGName")
    val lockGroupName: String,
    @SerializedName("LGContactPerson")
    val lockGroupContactPerson: String,
    @SerializedName("LGProgrammingAdmin")
    val lockGroupProgrammingAdmin: String,
    @SerializedName("AuthorizerUrl")
    val authorizerUrl: String
)
