/*
 * Room entity for one administrator message per row of the messages table. Room builds rows
 * through the primary constructor, and API results are converted through the secondary one.
 * Equality and hashing compare only timestamp, message and lock group, so the generated id never
 * affects them, and a null field hashes as 0.
 */
package com.evraren.mobile.sdk.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.evraren.mobile.sdk.data.IloqMobileApiResult

@Entity(tableName = "messages")
class AdminMessage(
    @ColumnInfo(name = "timestamp")
    val timestamp: String?,
    @ColumnInfo(name = "message")
    val message: String?,
    @ColumnInfo(name = "lockgroup_id")
    val lockGroupId: String?
) {

    /**
     * Stays null until insert, so Room treats the key as unset and generates it.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    @Ignore
    constructor(
        info: IloqMobileApiResult.AdminMessageEntity
    ) : this(
        timestamp = info.dateTime,
        message = info.message,
        lockGroupId = info.lockGroupId
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdminMessage) return false

        if (timestamp != other.timestamp) return false
        if (message != other.message) return false
        if (lockGroupId != other.lockGroupId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestamp?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (lockGroupId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdminMessage(timeStamp=$timestamp, message=$message, lockGroupId=$lockGroupId)"
    }
}
