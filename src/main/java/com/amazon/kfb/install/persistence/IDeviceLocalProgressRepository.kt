/*
 * Contract for storing local install progress per device, keyed by device id, DSN and job id. All
 * operations return RxJava types.
 */
package com.amazon.kfb.install.persistence

import com.amazon.kfb.install.data.proguardexempt.model.InstallationDetailsConfiguration

import io.reactivex.Completable
import io.reactivex.Single

/**
 * DeviceLocalProgressRepository is the implementation here.
 */
interface IDeviceLocalProgressRepository {
    fun deleteDevice(deviceId: String): Completable

    fun insertProgress(
        deviceId: String,
        dsn: String,
        jobId: String,
        newInstallationDetailConfig: InstallationDetailsConfiguration
    ): Completable

    /**
     * Resets the stored configuration to one built from deviceId alone.
     */
    fun resetProgress(deviceId: String, dsn: String, jobId: String): Completable

    fun clearAllProgress(): Completable

    /**
     * Parameter order is deviceId, then jobId.
     */
    fun getProgress(deviceId: String, jobId: String): Single<*>
}
