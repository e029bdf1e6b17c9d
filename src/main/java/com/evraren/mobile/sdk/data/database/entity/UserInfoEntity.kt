/*
 * Room entity that stores a user's name and account fields together with the authorizer URL and
 * lock group they belong to. The secondary constructor copies commonName, idAccount and userName
 * from a network UserInfo, and takes the URL and lock group as separate arguments. Equality and
 * hashing use these five fields but not the generated id.
 */
package com.evraren.mobile.sdk.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.evraren.mobile.sdk.data.network.response.authorizer.UserInfo

@Entity(tableName = "user_info")
class UserInfoEntity(
    @ColumnInfo(name = "common_name")
    val commonName: String,
    @ColumnInfo(name = "id_account")
    val idAccount: Int,
    @ColumnInfo(name = "user_name")
    val userName: String,
    @ColumnInfo(name = "authorizer_url")
    val authorizerUrl: String,
    @ColumnInfo(name = "lockgroup_id")
    val lockGroupId: String
) {

    /**
     * Null before insert so that Room generates the key, and left out of equals and hashCode.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    @Ignore
    constructor(
        info: UserInfo,
        authorizerUrl: String,
        lockGroupId: String
    ) : this(
        commonName = info.commonName,
        idAccount = info.idAccount,
        userName = info.userName,
        authorizerUrl = authorizerUrl,
        lockGroupId = lockGroupId
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfoEntity) return false

        if (commonName != other.commonName) return false
        if (idAccount != other.idAccount) return false
        if (userName != other.userName) return false
        if (authorizerUrl != other.authorizerUrl) return false
        if (lockGroupId != other.lockGroupId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = commonName.hashCode()
        // idAccount is an Int, so it is added as it is, which gives the same value as its
        // hashCode.
        result = 31 * result + idAccount
        result = 31 * result + userName.hashCode()
        result = 31 * result + authorizerUrl.hashCode()
        result = 31 * result + lockGroupId.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserInfoEntity(commonName=$commonName, idAccount=$idAccount, userName=$userName, " +
            "authorizerUrl=$authorizerUrl, lockGroupId=$lockGroupId)"
    }
}
