/*
 * Persists installer app state in two SharedPreferences files: a plain file for a few boolean
 * flags, and an encrypted file for per-id counters, flags, image URIs and JSON-encoded
 * collections. The encrypted file comes from EncryptedSharedPreferencesFactory, and both files are
 * opened lazily on first use. Each collection lives under one key as a single JSON blob. Updates
 * decode a fresh copy, change it, re-encode it with GsonUtils and write it back with apply. A
 * caller that mutates a returned object therefore saves nothing. Scalar entries use keys built by
 * joining a constant prefix or suffix with the caller's ids.
 */
package com.amazon.kfb.install.service.preference

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.amazon.kfb.install.data.proguardexempt.model.DeviceConnectivityTestInfo
import com.amazon.kfb.install.data.proguardexempt.model.DeviceConnectivityTestInfoCache
import com.amazon.kfb.install.data.proguardexempt.model.JobEditedDeviceIds
import com.amazon.kfb.install.data.proguardexempt.model.JobNewlyAddedDeviceIds
import com.amazon.kfb.install.data.proguardexempt.model.JobStartTimes
import com.amazon.kfb.install.data.proguardexempt.model.SwapDeviceJobIds
import com.amazon.kfb.install.data.proguardexempt.model.SwapDeviceUnableToScanReasonCodes
import com.amazon.kfb.install.data.proguardexempt.model.TestUnlockFailedAccessPoints
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.EncryptedSharedPreferencesFactory
import com.amazon.kfb.install.util.GsonUtils
import com.amazon.kfb.install.util.LastUpdateCheckInfo
import com.amazon.kfb.install.util.VersionNumber

/**
 * Preference service. Stores user preferences. Here is where 
 * we keep track of device scan results, ACU preferences, app state, etc.
 *
 * @param context - application context for SharedPreferences
 * @param encryptedSharedPreferencesFactory - factory for encrypted preferences
 */
class PreferenceService(
    context: Context,
    encryptedSharedPreferencesFactory: EncryptedSharedPreferencesFactory
) : IPreferenceService {
    /**
     * The encrypted file is not created until the first call that needs it. Kotlin's default lazy
     * is synchronized, so concurrent first calls share one instance.
     */
    private val encryptedPreferencesLazy = lazy {
        encryptedSharedPreferencesFactory.getPreferences(
            PREF_FILENAME_ENCRYPTED,
            PREF_ENCRYPTED_KEY_ALIAS
        )
    }

    /**
     * The plain file is opened in private mode on first access, using the context given to the
     * constructor.
     */
    private val preferencesLazy = lazy {
        context.getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE)
    }

    /**
     * Adds accessPointId to the device's set in the unlock-failed map and saves the whole map. The
     * set is created on first use. A duplicate id leaves the set unchanged but still rewrites the
     * blob.
     */
    override fun markAccessPointScanned(deviceId: String, accessPointId: String) {
        val currentAccessPoints = getTestUnlockFailedAccessPoints()
        val accessPoints = currentAccessPoints.testUnlockFailedAccessPoints[deviceId] ?: mutableSetOf()
        accessPoints.add(accessPointId)
        currentAccessPoints.testUnlockFailedAccessPoints[deviceId] = accessPoints

        getEncryptedPreferences().edit()
            .putString(TEST_UNLOCK_FAILED_ACCESS_POINTS_KEY, GsonUtils.toJson(currentAccessPoints))
            .apply()
    }

    /**
     * Reads the flag that setAutoUpdateEnabled writes, defaulting to false when unset.
     */
    override fun isTestModeEnabled(): Boolean {
        return getPreferences().getBoolean(PREF_CODE_CAMERA, false)
    }

    private fun getEncryptedPreferences(): SharedPreferences {
        return encryptedPreferencesLazy.value
    }

    private fun getPreferences(): SharedPreferences {
        return preferencesLazy.value
    }

    /**
     * Returns false until clearAllPreferences has stored true under this key. It returns false
     * again after clearScanCache removes the key.
     */
    override fun isFirstRun(): Boolean {
        val firstRun = getPreferences().getBoolean(PREF_HAS_USER_CONSENTED_INSTALLATION_DETAILS_IMAGES_UPDATE, false)
        LogUtils.debugWithTag(TAG, "getHasUserConsentedInstallationDetailsImagesUpdate() -> $firstRun")
        return firstRun
    }

    /**
     * Does not clear anything. It only sets the consent flag to true, which isFirstRun then
     * reports.
     */
    override fun clearAllPreferences() {
        LogUtils.debugWithTag(TAG, "setHasUserConsentedInstallationDetailsImagesUpdate() has been executed.")
        getPreferences()
            .edit()
            .putBoolean(PREF_HAS_USER_CONSENTED_INSTALLATION_DETAILS_IMAGES_UPDATE, true)
            .apply()
    }

    /**
     * Removing the key rather than writing false makes isFirstRun fall back to its default of
     * false.
     */
    override fun clearScanCache() {
        LogUtils.debugWithTag(TAG, "clearHasUserConsentedInstallationDetailsImagesUpdate() has been executed.")
        getPreferences()
            .edit()
            .remove(PREF_HAS_USER_CONSENTED_INSTALLATION_DETAILS_IMAGES_UPDATE)
            .apply()
    }

    /**
     * Removes accessPointId from the device's unlock-failed set. If the device has no entry, the
     * method returns early without writing. An entry left empty is removed, so the stored map
     * never keeps empty sets.
     */
    override fun saveScannedAccessPoint(deviceId: String, accessPointId: String) {
        val currentAccessPoints = getTestUnlockFailedAccessPoints()

        if (currentAccessPoints.testUnlockFailedAccessPoints[deviceId] == null) {
            return
        }

        // This set belongs to the decoded copy, so changes to it reach storage only through the
        // final write.
        val updatedList = currentAccessPoints.testUnlockFailedAccessPoints[deviceId]!!
        if (updatedList.contains(accessPointId)) {
            updatedList.remove(accessPointId)
        }
        val mapWithRemovedScannedQRCode = currentAccessPoints.testUnlockFailedAccessPoints
        if (updatedList.isEmpty()) {
            mapWithRemovedScannedQRCode.remove(deviceId)
        } else {
            mapWithRemovedScannedQRCode[deviceId] = updatedList
        }

        getEncryptedPreferences().edit()
            .putString(TEST_UNLOCK_FAILED_ACCESS_POINTS_KEY, GsonUtils.toJson(currentAccessPoints))
            .apply()
    }

    /**
     * Returns 0 when nothing has been stored for the id. The key is the prefix plus the id, for
     * example "device_clear_loci_countA1" for "A1".
     */
    override fun getAcuScanCount(acuId: String): Int {
        return getEncryptedPreferences().getInt(deviceClearLociCountKey(acuId), 0)
    }

    /**
     * Increments the per-version counter that compareInstalledVersion reads. A stored 2 becomes 3,
     * and a version seen for the first time goes from 0 to 1.
     */
    override fun setInstalledVersion(versionNumber: VersionNumber) {
        val currentVersionPostponeCount = compareInstalledVersion(versionNumber)
        getEncryptedPreferences().edit()
            .putInt(postponeCountKey(versionNumber), currentVersionPostponeCount + 1)
            .apply()
    }

    /**
     * A null URI stores a null string, which removes the entry, so getAccessPointImageUri then
     * returns null.
     */
    override fun setAccessPointImageUri(apId: String, imageUri: Uri?) {
        val uriString = imageUri?.toString()
        getEncryptedPreferences().edit().putString(uploadedApImageUriKey(apId), uriString).apply()
    }

    override fun setTestModeEnabled(value: Boolean) {
        // Writes the key that isAutoUpdateEnabled reads.
        getPreferences().edit().putBoolean(PREF_CODE_APP_CRASH, value).apply()
    }

    override fun setAutoUpdateEnabled(value: Boolean) {
        getPreferences().edit().putBoolean(PREF_CODE_CAMERA, value).apply()
    }

    /**
     * Backed by the plain file's location key. Reads default to false, and writes are applied
     * asynchronously.
     */
    override var debugLogging: Boolean
        get() = getPreferences().getBoolean(PREF_CODE_LOCATION, false)
        set(value) = getPreferences().edit().putBoolean(PREF_CODE_LOCATION, value).apply()

    /**
     * Returns the stored count for this version without comparing versions. It returns 0 when
     * unset.
     */
    override fun compareInstalledVersion(versionNumber: VersionNumber): Int {
        return getEncryptedPreferences().getInt(postponeCountKey(versionNumber), 0)
    }

    override fun setAutoScanEnabled(value: Boolean) {
        // Writes the key that isAutoScanEnabled reads.
        getPreferences().edit().putBoolean(PREF_CODE_OUT_OF_MEMORY, value).apply()
    }

    override val isAutoScanEnabled: Boolean
        get() = getPreferences().getBoolean(PREF_CODE_OUT_OF_MEMORY, false)

    /**
     * Parses the stored string back into a Uri, or returns null when no string is stored.
     */
    override fun getAccessPointImageUri(apId: String): Uri? {
        return getEncryptedPreferences().getString(uploadedApImageUriKey(apId), null)?.let { Uri.parse(it) }
    }

    /**
     * Overwrites the counter directly. getAcuScanCount reads it back.
     */
    override fun setAcuScanCount(acuId: String, count: Int) {
        getEncryptedPreferences().edit()
            .putInt(deviceClearLociCountKey(acuId), count)
            .apply()
    }

    /**
     * Checks the newly-added map for the job, not the edited-device list that isDeviceEditedForJob
     * uses.
     */
    override fun isJobEditedForDevice(jobId: String, deviceId: String): Boolean {
        val newlyAddedDeviceIds = getNewlyAddedDeviceIdsForJob(jobId)
        return newlyAddedDeviceIds.contains(deviceId)
    }

    /**
     * Adds deviceId to the job's newly-added set, creating the set if needed, and rewrites the
     * whole map.
     */
    fun addNewlyAddedDeviceId(jobId: String, deviceId: String) {
        val newlyAddedDeviceIds = getJobNewlyAddedDeviceIds()
        val deviceIds = newlyAddedDeviceIds.jobIdToNewlyAddedDeviceIdsMap[jobId] ?: mutableSetOf()
        deviceIds.add(deviceId)
        newlyAddedDeviceIds.jobIdToNewlyAddedDeviceIdsMap[jobId] = deviceIds

        getEncryptedPreferences().edit()
            .putString(NEWLY_ADDED_DEVICE_IDS_KEY, GsonUtils.toJson(newlyAddedDeviceIds))
            .apply()
    }

    /**
     * Overwrites the job's edited-device entry with an empty string. getJobEditedDeviceIds treats
     * a blank value as an empty list.
     */
    override fun markJobScanComplete(jobId: String) {
        getEncryptedPreferences().edit().putString(jobEditedDeviceIdsKey(jobId), "").apply()
    }

    /**
     * The key shares the sst-needed prefix that hasAcuBeenScanned reads. addJobEditedDeviceId also
     * writes here, passing a device id.
     */
    override fun setSstNeeded(acuId: String, sstNeeded: Boolean) {
        getEncryptedPreferences().edit()
            .putBoolean(sstNeededKey(acuId), sstNeeded)
            .apply()
    }

    /**
     * Adds the job to the swap job-id set that isJobSubmitted checks. Because it is a set, adding
     * a job twice has no further effect.
     */
    override fun clearJobEditedDeviceIds(jobId: String) {
        val swapDeviceJobIds = getSwapDeviceJobIds()
        swapDeviceJobIds.swapDeviceJobIds.add(jobId)

        getEncryptedPreferences().edit()
            .putString(SWAP_DEVICE_JOB_IDS_KEY, GsonUtils.toJson(swapDeviceJobIds))
            .apply()
    }

    /**
     * Removes the job from the same swap job-id set, so isJobSubmitted then returns false.
     */
    override fun clearJobSubmitted(jobId: String) {
        val swapDeviceJobIds = getSwapDeviceJobIds()
        swapDeviceJobIds.swapDeviceJobIds.remove(jobId)

        getEncryptedPreferences().edit()
            .putString(SWAP_DEVICE_JOB_IDS_KEY, GsonUtils.toJson(swapDeviceJobIds))
            .apply()
    }

    /**
     * Drops the job's start time, so getJobTimestamp returns null until resetJobSstState stores a
     * new one.
     */
    override fun resetJobProgress(jobId: String) {
        val jobStartTimes = getJobStartTimes()
        jobStartTimes.jobStartTimeMap.remove(jobId)
        saveJobStartTimes(jobStartTimes)
    }

    /**
     * Deletes the job's entire newly-added set in one write.
     */
    override fun clearJobScanResult(jobId: String) {
        val newlyAddedDeviceIds = getJobNewlyAddedDeviceIds()

        newlyAddedDeviceIds.jobIdToNewlyAddedDeviceIdsMap.remove(jobId)

        getEncryptedPreferences().edit()
            .putString(NEWLY_ADDED_DEVICE_IDS_KEY, GsonUtils.toJson(newlyAddedDeviceIds))
            .apply()
    }

    override fun clearDeviceConnectivityInfo(deviceId: String) {
        // Iterates the keys of one decoded copy while each removeJobEditedDeviceId call decodes
        // and rewrites its own copy, so removing a job's last id never touches the map being
        // iterated. Each job costs one read and one write.
        getJobNewlyAddedDeviceIds().jobIdToNewlyAddedDeviceIdsMap.keys.forEach { jobId ->
            removeJobEditedDeviceId(jobId, deviceId)
        }
    }

    /**
     * Returns null if no start time is stored or if the stored blob fails to parse.
     */
    override fun getJobTimestamp(jobId: String): Long? {
        return getJobStartTimes().jobStartTimeMap[jobId]
    }

    /**
     * Only removes the job's stored failure reason. Other job data is untouched.
     */
    override fun markJobSubmitted(jobId: String) {
        val jobScanReasonCodes = getSwapDeviceUnableToScanReasonCodes()
        jobScanReasonCodes.unableToScanReasonCodeMap.remove(jobId)

        getEncryptedPreferences()
            .edit()
            .putString(SWAP_DEVICE_UNABLE_TO_SCAN_REASON_CODE_KEY, GsonUtils.toJson(jobScanReasonCodes))
            .apply()
    }

    /**
     * Reads a fresh decode each time. An unknown device yields an empty set and therefore false.
     */
    override fun hasDeviceScannedAccessPoint(deviceId: String, accessPointId: String): Boolean {
        return getUnlockFailedAccessPointsForDevice(deviceId).contains(accessPointId)
    }

    /**
     * Replaces any earlier entry for the device, then rewrites the whole cache.
     */
    override fun saveDeviceConnectivityInfo(deviceId: String, deviceConnectivityInfo: DeviceConnectivityTestInfo) {
        val cache = getDeviceConnectivityTestInfoCache()
        cache.map[deviceId] = deviceConnectivityInfo
        saveDeviceConnectivityTestInfoCache(cache)
    }

    override fun getDeviceConnectivityInfo(deviceId: String): DeviceConnectivityTestInfo? {
        return getDeviceConnectivityTestInfoCache().map[deviceId]
    }

    /**
     * Reads the flag that setTestModeEnabled writes.
     */
    override fun isAutoUpdateEnabled(): Boolean {
        return getPreferences().getBoolean(PREF_CODE_APP_CRASH, false)
    }

    /**
     * Returns the sst-needed flag for the id, or false when unset.
     */
    override fun hasAcuBeenScanned(acuId: String): Boolean {
        return getEncryptedPreferences().getBoolean(sstNeededKey(acuId), false)
    }

    override fun isDeviceEditedForJob(jobId: String, deviceId: String): Boolean {
        val jobEditedDeviceIds = getJobEditedDeviceIds(jobId)
        return jobEditedDeviceIds.editedDeviceIds.contains(deviceId)
    }

    /**
     * One boolean per dsn and job pair, for example "D1_J1_dsn_verification" for dsn D1 and job
     * J1.
     */
    override fun setDeviceJobCompleted(dsn: String, jobId: String, completed: Boolean) {
        getEncryptedPreferences().edit()
            .putBoolean(dsnVerificationKey(dsn, jobId), completed)
            .apply()
    }

    /**
     * A missing or blank value yields an empty list. Otherwise the JSON is parsed through
     * GsonUtils.fromJsonOrThrow.
     */
    override fun getJobEditedDeviceIds(jobId: String): JobEditedDeviceIds {
        val jobEditedDeviceIds = getEncryptedPreferences().getString(jobEditedDeviceIdsKey(jobId), "")
        if (jobEditedDeviceIds.isNullOrBlank()) {
            return JobEditedDeviceIds(emptyList())
        }
        return GsonUtils.fromJsonOrThrow(jobEditedDeviceIds, JobEditedDeviceIds::class.java, TAG)
    }

    /**
     * Removes only the device's connectivity entry from the cache.
     */
    override fun clearDeviceScanHistory(deviceId: String) {
        val cache = getDeviceConnectivityTestInfoCache()
        cache.map.remove(deviceId)
        saveDeviceConnectivityTestInfoCache(cache)
    }

    /**
     * Uses the runtime-type Gson builder, which must match the one getLastUpdateCheckInfo uses to
     * read the value back.
     */
    override fun saveLastUpdateCheckInfo(lastUpdateCheckInfo: LastUpdateCheckInfo) {
        getEncryptedPreferences().edit()
            .putString(
                LAST_UPDATE_CHECK_INFO_KEY,
                GsonUtils.createRuntimeTypeGsonBuilder().create().toJson(lastUpdateCheckInfo)
            )
            .apply()
    }

    /**
     * A missing entry is read as an empty string and passed to Gson. Any exception is logged and
     * turned into a null result.
     */
    override fun getLastUpdateCheckInfo(): LastUpdateCheckInfo? {
        val lastUpdateCheckInfoJson = getEncryptedPreferences().getString(LAST_UPDATE_CHECK_INFO_KEY, "") ?: ""
        return try {
            GsonUtils.createRuntimeTypeGsonBuilder().create()
                .fromJson(lastUpdateCheckInfoJson, LastUpdateCheckInfo::class.java)
        } catch (e: Throwable) {
            LogUtils.logSevere(
                TAG,
                "There was an error creating a ${PreferenceService::class.java.name} from string: $lastUpdateCheckInfoJson",
                e
            )
            null
        }
    }

    /**
     * Returns false unless setDeviceJobCompleted stored true for this exact dsn and job pair.
     */
    override fun isJobCompletedForDevice(dsn: String, jobId: String): Boolean {
        return getEncryptedPreferences().getBoolean(dsnVerificationKey(dsn, jobId), false)
    }

    override fun isJobSubmitted(jobId: String): Boolean {
        return getSwapDeviceJobIds().swapDeviceJobIds.contains(jobId)
    }

    /**
     * Stores the current wall-clock time in milliseconds as the job's start time, overwriting any
     * earlier value.
     */
    override fun resetJobSstState(jobId: String) {
        val jobStartTimes = getJobStartTimes()
        jobStartTimes.jobStartTimeMap[jobId] = System.currentTimeMillis()
        saveJobStartTimes(jobStartTimes)
    }

    /**
     * The sst-needed flag is set before the duplicate check, so it is written even when the device
     * is already listed.
     */
    override fun addJobEditedDeviceId(jobId: String, deviceId: String, alsoSetSSTNeeded: Boolean) {
        if (alsoSetSSTNeeded) {
            setSstNeeded(deviceId, true)
        }
        val jobEditedDeviceIds = getJobEditedDeviceIds(jobId)

        if (!jobEditedDeviceIds.editedDeviceIds.contains(deviceId)) {
            // The decoded list may be read-only, so a mutable copy is built. The copy replaces the
            // list in the saved object.
            val updatedList = jobEditedDeviceIds.editedDeviceIds.toMutableList()
            updatedList.add(deviceId)
            getEncryptedPreferences().edit()
                .putString(jobEditedDeviceIdsKey(jobId), GsonUtils.toJson(jobEditedDeviceIds.copy(updatedList)))
                .apply()
        }
    }

    override fun getJobScanFailureReason(jobId: String): String? {
        return getSwapDeviceUnableToScanReasonCodes().unableToScanReasonCodeMap[jobId]
    }

    /**
     * Overwrites any previous reason for the job and rewrites the whole reason-code map.
     */
    override fun setJobScanFailureReason(jobId: String, unableToScanReasonCode: String) {
        val jobScanReasonCodes = getSwapDeviceUnableToScanReasonCodes()
        jobScanReasonCodes.unableToScanReasonCodeMap[jobId] = unableToScanReasonCode

        getEncryptedPreferences()
            .edit()
            .putString(SWAP_DEVICE_UNABLE_TO_SCAN_REASON_CODE_KEY, GsonUtils.toJson(jobScanReasonCodes))
            .apply()
    }

    /**
     * Returns a new empty map when nothing is stored. Each call decodes a separate copy.
     */
    fun getJobNewlyAddedDeviceIds(): JobNewlyAddedDeviceIds {
        val jobNewlyAddedDeviceIds = getEncryptedPreferences().getString(NEWLY_ADDED_DEVICE_IDS_KEY, "")
        if (jobNewlyAddedDeviceIds.isNullOrBlank()) {
            return JobNewlyAddedDeviceIds(mutableMapOf())
        }
        return GsonUtils.fromJsonOrThrow(jobNewlyAddedDeviceIds, JobNewlyAddedDeviceIds::class.java, TAG)
    }

    /**
     * The returned set comes from a throwaway decode, so adding to it does not change storage.
     */
    fun getUnlockFailedAccessPointsForDevice(deviceId: String): MutableSet<String> {
        val testUnlockFailedAccessPoints = getTestUnlockFailedAccessPoints()

        return testUnlockFailedAccessPoints.testUnlockFailedAccessPoints[deviceId] ?: mutableSetOf()
    }

    /**
     * Despite its name, this edits the newly-added map. It returns without writing when the job is
     * absent, and removes the job when its set becomes empty.
     */
    override fun removeJobEditedDeviceId(jobId: String, deviceId: String) {
        val newlyAddedDeviceIds = getJobNewlyAddedDeviceIds()
        val newlyAddedDeviceIdsMap = newlyAddedDeviceIds.jobIdToNewlyAddedDeviceIdsMap

        if (newlyAddedDeviceIdsMap[jobId] == null) {
            return
        }

        val updatedList = newlyAddedDeviceIdsMap[jobId]!!
        if (updatedList.contains(deviceId)) {
            updatedList.remove(deviceId)
        }
        if (updatedList.isEmpty()) {
            newlyAddedDeviceIdsMap.remove(jobId)
        } else {
            newlyAddedDeviceIdsMap[jobId] = updatedList
        }
        getEncryptedPreferences().edit()
            .putString(NEWLY_ADDED_DEVICE_IDS_KEY, GsonUtils.toJson(newlyAddedDeviceIds))
            .apply()
    }

    fun getNewlyAddedDeviceIdsForJob(jobId: String): MutableSet<String> {
        val newlyAddedDeviceIds = getJobNewlyAddedDeviceIds()

        return newlyAddedDeviceIds.jobIdToNewlyAddedDeviceIdsMap[jobId] ?: mutableSetOf()
    }

    /**
     * Returns an empty map when nothing is stored. Otherwise it parses the blob through
     * GsonUtils.fromJsonOrThrow.
     */
    fun getTestUnlockFailedAccessPoints(): TestUnlockFailedAccessPoints {
        val testUnlockFailedAccessPointsJson = getEncryptedPreferences().getString(TEST_UNLOCK_FAILED_ACCESS_POINTS_KEY, "")
        if (testUnlockFailedAccessPointsJson.isNullOrBlank()) {
            return TestUnlockFailedAccessPoints(mutableMapOf())
        }
        return GsonUtils.fromJsonOrThrow(testUnlockFailedAccessPointsJson, TestUnlockFailedAccessPoints::class.java, TAG)
    }

    private fun getSwapDeviceUnableToScanReasonCodes(): SwapDeviceUnableToScanReasonCodes {
        val swapDeviceUnableToScanReasonCodesJson = getEncryptedPreferences().getString(SWAP_DEVICE_UNABLE_TO_SCAN_REASON_CODE_KEY, "")
        if (swapDeviceUnableToScanReasonCodesJson.isNullOrBlank()) {
            return SwapDeviceUnableToScanReasonCodes(mutableMapOf())
        }
        return GsonUtils.fromJsonOrThrow(
            swapDeviceUnableToScanReasonCodesJson,
            SwapDeviceUnableToScanReasonCodes::class.java,
            TAG
        )
    }

    private fun getSwapDeviceJobIds(): SwapDeviceJobIds {
        val swapDeviceJobIdsJson = getEncryptedPreferences().getString(SWAP_DEVICE_JOB_IDS_KEY, "")
        if (swapDeviceJobIdsJson.isNullOrBlank()) {
            return SwapDeviceJobIds(mutableSetOf())
        }
        return GsonUtils.fromJsonOrThrow(swapDeviceJobIdsJson, SwapDeviceJobIds::class.java, TAG)
    }

    /**
     * Unlike the other collection readers, a parse failure here yields an empty cache instead of
     * propagating. The next save then overwrites the stored blob.
     */
    private fun getDeviceConnectivityTestInfoCache(): DeviceConnectivityTestInfoCache {
        val deviceConnectivityTestInfoJson = getEncryptedPreferences().getString(DEVICE_CONNECTIVITY_TEST_IDS_KEY, "")
        if (deviceConnectivityTestInfoJson.isNullOrBlank()) {
            return DeviceConnectivityTestInfoCache(mutableMapOf())
        }
        return runCatching {
            GsonUtils.fromJsonOrThrow(deviceConnectivityTestInfoJson, DeviceConnectivityTestInfoCache::class.java, TAG)
        }.getOrElse {
            val defaultObject = DeviceConnectivityTestInfoCache(mutableMapOf())
            defaultObject
        }
    }

    private fun saveDeviceConnectivityTestInfoCache(cache: DeviceConnectivityTestInfoCache) {
        getEncryptedPreferences().edit()
            .putString(DEVICE_CONNECTIVITY_TEST_IDS_KEY, GsonUtils.toJson(cache))
            .apply()
    }

    /**
     * Like the connectivity cache, any parse failure falls back to an empty map.
     */
    private fun getJobStartTimes(): JobStartTimes {
        val jobStartTimesJson = getEncryptedPreferences().getString(JOB_START_TIMES_KEY, "")
        if (jobStartTimesJson.isNullOrBlank()) {
            return JobStartTimes(mutableMapOf())
        }
        return runCatching {
            GsonUtils.fromJsonOrThrow(jobStartTimesJson, JobStartTimes::class.java, TAG)
        }.getOrElse {
            JobStartTimes(mutableMapOf())
        }
    }

    private fun saveJobStartTimes(jobStartTimes: JobStartTimes) {
        getEncryptedPreferences().edit()
            .putString(JOB_START_TIMES_KEY, GsonUtils.toJson(jobStartTimes))
            .apply()
    }

    /**
     * Each key helper builds the key by plain concatenation. These helpers must stay in step with
     * any data already stored under the old key shapes.
     */
    private fun deviceClearLociCountKey(acuId: String) = "$DEVICE_CLEAR_LOCI_COUNT$acuId"

    /**
     * The constant is a suffix here, giving dsn, underscore, job id, then "_dsn_verification".
     */
    private fun dsnVerificationKey(dsn: String, jobId: String) = "${dsn}_${jobId}$DSN_VERIFICATION_KEY"

    private fun jobEditedDeviceIdsKey(jobId: String) = "${jobId}_job_edited_existing_device_ids"

    private fun sstNeededKey(acuId: String) =
        "${SST_NEEDED_FOR_DEVICE}$acuId"

    private fun uploadedApImageUriKey(apId: String) = "${apId}_$UPLOADED_AP_IMAGE_URI_KEY"

    private fun postponeCountKey(versionNumber: VersionNumber): String = "$NUMBER_OF_POSTPONES_FOR_VERSION$versionNumber"

    companion object {
        /**
         * The file name and key alias are passed together to the factory when the encrypted file
         * is first opened.
         */
        private const val PREF_FILENAME_ENCRYPTED = "installer_encrypted_app_preference"

        private const val PREF_FILENAME = "installer_app_preference"

        private const val PREF_ENCRYPTED_KEY_ALIAS = "installer_key_alias"

        private const val TAG = "PreferenceService"

        /**
         * Read by isTestModeEnabled and written by setAutoUpdateEnabled.
         */
        private const val PREF_CODE_CAMERA = "camera_permission_requested"

        private const val PREF_CODE_LOCATION = "location_permission_requested"

        /**
         * Written by setTestModeEnabled and read by isAutoUpdateEnabled.
         */
        private const val PREF_CODE_APP_CRASH = "app_crash_detected"

        /**
         * Written by setAutoScanEnabled and read by isAutoScanEnabled.
         */
        private const val PREF_CODE_OUT_OF_MEMORY = "out_of_memory_error_detected"

        private const val PREF_HAS_USER_CONSENTED_INSTALLATION_DETAILS_IMAGES_UPDATE =
            "has_consented_installation_details_images_update"

        private const val DEVICE_CLEAR_LOCI_COUNT = "device_clear_loci_count"

        private const val DSN_VERIFICATION_KEY = "_dsn_verification"

        private const val SST_NEEDED_FOR_DEVICE = "sst_needed_for_device"

        private const val UPLOADED_AP_IMAGE_URI_KEY = "uploaded_ap_image_uri"

        private const val NUMBER_OF_POSTPONES_FOR_VERSION = "number_of_postpones_for_version"

        /**
         * Blob of device id to set of access-point ids, shared by markAccessPointScanned,
         * saveScannedAccessPoint and the lookup methods.
         */
        private const val TEST_UNLOCK_FAILED_ACCESS_POINTS_KEY = "test_unlock_failed_access_points"

        private const val SWAP_DEVICE_JOB_IDS_KEY = "swap_device_job_ids"

        /**
         * Blob of job id to device-id set, shared by the add, remove, clear and lookup methods for
         * newly added devices.
         */
        private const val NEWLY_ADDED_DEVICE_IDS_KEY = "job_newly_added_device_ids"

        private const val SWAP_DEVICE_UNABLE_TO_SCAN_REASON_CODE_KEY = "swap_device_unable_scan_reason_codes"

        private const val LAST_UPDATE_CHECK_INFO_KEY = "last_update_check_info"

        private const val DEVICE_CONNECTIVITY_TEST_IDS_KEY = "device_connectivity_test_ids"

        private const val JOB_START_TIMES_KEY = "job_start_times"
    }
}
