package com.amazon.kfb.install.service.preference

import android.net.Uri
import com.amazon.kfb.install.data.proguardexempt.model.DeviceConnectivityTestInfo
import com.amazon.kfb.install.data.proguardexempt.model.JobEditedDeviceIds
import com.amazon.kfb.install.util.LastUpdateCheckInfo
import com.amazon.kfb.install.util.VersionNumber

/**
 * Persisted app settings plus per-job, per-device and per-access-point scan state.
 */
interface IPreferenceService {
    /**
     * A mutable property, unlike the paired get/set functions used for the other flags.
     */
    var debugLogging: Boolean
    fun isAutoUpdateEnabled(): Boolean
    fun setAutoUpdateEnabled(enabled: Boolean)
    fun isFirstRun(): Boolean
    fun setInstalledVersion(versionNumber: VersionNumber)
    fun saveLastUpdateCheckInfo(lastUpdateCheckInfo: LastUpdateCheckInfo)
    fun getLastUpdateCheckInfo(): LastUpdateCheckInfo?
    fun clearAllPreferences()
    /**
     * Read as a property but written through setAutoScanEnabled.
     */
    val isAutoScanEnabled: Boolean
    fun setAutoScanEnabled(enabled: Boolean)
    fun isTestModeEnabled(): Boolean
    fun setTestModeEnabled(enabled: Boolean)

    /**
     * The result is nullable, so callers must handle a device with no saved info.
     */
    fun getDeviceConnectivityInfo(deviceId: String): DeviceConnectivityTestInfo?
    fun saveDeviceConnectivityInfo(deviceId: String, deviceConnectivityInfo: DeviceConnectivityTestInfo)
    /**
     * Takes one deviceId, so it targets that device's entry only.
     */
    fun clearDeviceConnectivityInfo(deviceId: String)

    /**
     * Checks if AP SST has been attempted for a given ACU ID.
     * @param acuId The ACU ID to check
     * @return True if SST has been attempted for this ACU, false otherwise
     */
    fun hasAcuBeenScanned(acuId: String): Boolean

    /**
     * Sets whether SST is needed for a given ACU ID.
     * @param acuId The ACU ID to set the status for
     * @param sstNeeded Whether SST is needed for this ACU
     */
    fun setSstNeeded(acuId: String, sstNeeded: Boolean)

    /**
     * Gets the number of scans performed for an ACU.
     * @param acuId The ACU ID to check
     * @return The number of scans performed
     */
    fun getAcuScanCount(acuId: String): Int

    /**
     * Sets the number of scans performed for an ACU.
     * @param acuId The ACU ID to update
     * @param count The number of scans performed
     */
    fun setAcuScanCount(acuId: String, count: Int)

    /**
     * Saves an image URI for an access point.
     * @param apId The access point ID
     * @param imageUri The image URI to save
     */
    fun setAccessPointImageUri(apId: String, imageUri: Uri?)

    /**
     * Gets the image URI for an access point if it exists.
     * @param apId The access point ID to check
     * @return The image URI if it exists, null otherwise
     */
    fun getAccessPointImageUri(apId: String): Uri?

    /**
     * Checks if a device has scanned a specific access point.
     * @param deviceId The device DSN
     * @param accessPointId The access point ID
     * @return True if the device has scanned this access point, false otherwise
     */
    fun hasDeviceScannedAccessPoint(deviceId: String, accessPointId: String): Boolean

    /**
     * Marks an access point as scanned by a device.
     * @param deviceId The device DSN
     * @param accessPointId The access point ID
     */
    fun markAccessPointScanned(deviceId: String, accessPointId: String)

    /**
     * Saves an access point ID that was scanned by a device.
     * @param deviceId The device DSN
     * @param accessPointId The access point ID
     */
    fun saveScannedAccessPoint(deviceId: String, accessPointId: String)

    /**
     * Clears the history of scanned access points for a device.
     * @param deviceId The device DSN
     */
    fun clearDeviceScanHistory(deviceId: String)

    /**
     * Clears all scan cache preferences, including AP image URIs and scanned AP history for all devices.
     */
    fun clearScanCache()

    /**
     * Clears all job-level information for a job.
     */
    fun resetJobProgress(jobId: String)

    /**
     * The result is nullable, so callers must handle a missing timestamp.
     */
    fun getJobTimestamp(jobId: String): Long?

    fun markJobScanComplete(jobId: String)

    /**
     * The reason code is a plain string, and the getter may return null.
     */
    fun setJobScanFailureReason(jobId: String, unableToScanReasonCode: String)

    fun getJobScanFailureReason(jobId: String): String?

    fun clearJobScanResult(jobId: String)


    /**
     * Takes dsn first, unlike isJobEditedForDevice, which takes jobId first.
     */
    fun isJobCompletedForDevice(dsn: String, jobId: String): Boolean

    /**
     * Uses the same dsn-then-jobId order as isJobCompletedForDevice.
     */
    fun setDeviceJobCompleted(dsn: String, jobId: String, completed: Boolean)

    /**
     * jobId comes first here. Do not swap it with the dsn-first job-completion methods.
     */
    fun isJobEditedForDevice(jobId: String, deviceId: String): Boolean

    fun isDeviceEditedForJob(jobId: String, deviceId: String): Boolean

    /**
     * Gets the set of device IDs that have been edited for a specific job.
     *
     * @param jobId The job ID to get device IDs for
     * @return JobEditedDeviceIds object containing the set of edited device IDs
     */
    fun getJobEditedDeviceIds(jobId: String): JobEditedDeviceIds

    /**
     * Adds a device to the edited list for a job, optionally also marking
     * the device as needing SST.
     *
     * @param jobId The job ID
     * @param deviceId The device ID to add
     * @param alsoSetSSTNeeded set the device as needing SST
     */
    fun addJobEditedDeviceId(jobId: String, deviceId: String, alsoSetSSTNeeded: Boolean = true)

    /**
     * Removes a device ID from the edited list for a specific job.
     *
     * @param jobId The job ID
     * @param deviceId The device ID to remove
     */
    fun removeJobEditedDeviceId(jobId: String, deviceId: String)

    /**
     * Clears the entire edited device ids list entry for a specific job in preferences.
     *
     * @param jobId The job ID
     */
    fun clearJobEditedDeviceIds(jobId: String)

    /**
     * Checks if a job has been submitted.
     *
     * @param jobId The job ID
     * @return true if this job has been submitted, false otherwise
     */
    fun isJobSubmitted(jobId: String): Boolean

    /**
     * Marks a job as submitted.
     *
     * @param jobId The job ID
     */
    fun markJobSubmitted(jobId: String)

    /**
     * Clears the submitted state for a job.
     *
     * @param jobId The job ID
     */
    fun clearJobSubmitted(jobId: String)

    /**
     * Takes no device ID, so it applies to the job as a whole.
     */
    fun resetJobSstState(jobId: String)

    fun compareInstalledVersion(versionNumber: VersionNumber): Int
}
