/*
 * Room entity that records a declined conditional opening request, with the lock group and lock
 * serial number involved. The request time string is the primary key, so two records with the same
 * time string share one key.
 */
package com.evraren.mobile.sdk.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "conditional_opening_declined")
class ConditionalOpeningDeclined(
    @ColumnInfo(name = "time")
    @PrimaryKey
    val requestDateUtc: String,
    @ColumnInfo(name = "lock_group_id")
    val lockGroupId: String,
    @ColumnInfo(name = "serial_number")
    val serialNumber: Long
) {

    /**
     * Equality covers more than the primary key, so two objects with the same time but a different
     * lock group or serial number are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConditionalOpeningDeclined) return false

        if (requestDateUtc != other.requestDateUtc) return false
        if (lockGroupId != other.lockGroupId) return false
        if (serialNumber != other.serialNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestDateUtc.hashCode()
        result = 31 * result + lockGroupId.hashCode()
        result = 31 * result + serialNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConditionalOpeningDeclined(requestDateUtc=$requestDateUtc, lockGroupId=$lockGroupId, " +
            "lockSerialNumber=$serialNumber)"
    }
}
