/*
 * Stores local install progress as one Room table row per device, with serial number, job ID and
 * an optional installation configuration.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.amazon.kfb.install.data.proguardexempt.model.InstallationDetailsConfiguration
import java.io.Serializable

/**
 * deviceId is the primary key, so each device has at most one row.
 */
@Entity(tableName = DEVICE_LOCAL_PROGRESS_TABLE_NAME)
data class DeviceLocalProgress(
    @PrimaryKey
    val deviceId: String,
    val deviceSerialNumber: String,
    val jobId: String,
    val installationDetailsConfig: InstallationDetailsConfiguration?
) : Serializable
