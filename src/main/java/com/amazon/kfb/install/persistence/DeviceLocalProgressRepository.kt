/*
 * Implements IDeviceLocalProgressRepository by delegating each call to DeviceLocalProgressDao. It
 * builds DeviceLocalProgress entities from the ids and configuration it is given.
 */
package com.amazon.kfb.install.persistence

import com.amazon.kfb.install.data.proguardexempt.model.InstallationDetailsConfiguration
import com.amazon.kfb.install.persistence.proguardexempt.DeviceLocalProgress

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The repository is to act as a middleman between app services and the device local progress DAO.
 */
class DeviceLocalProgressRepository(
    private val deviceLocalProgressDao: DeviceLocalProgressDao
) : IDeviceLocalProgressRepository {

    /**
     * Returns the DAO's Completable without adding work.
     */
    override fun deleteDevice(deviceId: String): Completable {
        return deviceLocalProgressDao.deleteDevice(deviceId)
    }

    /**
     * The four arguments go into the entity in the same order: deviceId, dsn, jobId, then the
     * configuration.
     */
    override fun insertProgress(
        deviceId: String,
        dsn: String,
        jobId: String,
        newInstallationDetailConfig: InstallationDetailsConfiguration
    ): Completable {
        return deviceLocalProgressDao.insert(
            DeviceLocalProgress(
                deviceId,
                dsn,
                jobId,
                newInstallationDetailConfig
            )
        )
    }

    /**
     * Replaces the stored configuration with a fresh one built only from deviceId, using update
     * rather than insert.
     */
    override fun resetProgress(deviceId: String, dsn: String, jobId: String): Completable {
        val defaultInitProgress =
            DeviceLocalProgress(deviceId, dsn, jobId, InstallationDetailsConfiguration(deviceId))
        return deviceLocalProgressDao.update(defaultInitProgress)
    }

    /**
     * Removes every device's progress, not only one job's.
     */
    override fun clearAllProgress(): Completable {
        return deviceLocalProgressDao.clearAll()
    }

    /**
     * The DAO takes (jobId, deviceId), the reverse of this method's parameters, so the arguments
     * are swapped here.
     */
    override fun getProgress(deviceId: String, jobId: String): Single<*> {
        return deviceLocalProgressDao.findProgress(jobId, deviceId)
    }
}
