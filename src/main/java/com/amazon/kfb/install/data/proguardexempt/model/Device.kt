/*
 * Holds a serializable snapshot of a device's installation, connectivity, callbox and signage data
 * and derives checks from it. Image completeness compares a job's uploaded image category codes
 * against a required list, online status compares the last ping to the current time, and the
 * signage size code is cut from fixed positions in the device serial number using the companion's
 * layout constants.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import com.amazon.kfb.install.util.TimeUtil
import com.amazon.kfb.install.util.fileExtension
import java.io.Serializable
import java.util.concurrent.TimeUnit

data class Device(
    val id: String,
    val simCardNumber: String?, // Unique SIM Card Serial Number
    val acuVersion: String?,
    val mainBoardSerialNumber: String?,
    val deviceSerialNumber: String?, // Device's serial number
    val connectivityType: ConnectivityType?,
    val jobId: String?,
    val boardRevision: String?,
    val property: Property?,
    val customerId: String?,
    val lastPingTimeMillis: Long?,
    val firmwareVersion: String?,
    val status: DeviceStatus?,
    val hardwareType: HardwareType?,
    val installationDetailsImagesUrls: List<String>?,
    val loraDeviceSerialNumber: String?,
    val puckAntennaSerialNumber: String?,
    val deviceInstallationPlace: String?,
    val installationDetailNotes: String?,
    val callbox: AccessControlSystemTypeInfo?,
    val callboxDirectoryCode: String?,
    val callboxUnlockCode: String?,
    val callboxPhoneNumberInfo: CallboxPhoneNumberInfo?,
    val callboxStatus: CallboxStatus?,
    val images: List<ImageDTO>?,
    val signageSize: String?, // Leo Lite signage size
    val signageUid: String?,
    val invalidInstallationReasonCodes: List<String>?
) : Serializable {

    /**
     * @param mandatoryInstallationImageCategoryList Installation images required to consider this Device fully installed
     * @param currentJobId The Id of the job currently enabled
     */
    fun areAllNecessaryInstallationDetailsImagesUploaded(mandatoryInstallationImageCategoryList: List<String>, currentJobId: String): Boolean {
        // Null images give an empty list, and only images tagged with the current job count, so
        // uploads from other jobs never satisfy the check.
        val remoteImageCategoryCodes = images?.filter { it.imageMetadata.jobId == currentJobId }
            ?.map { it.imageMetadata.imageCategoryCode }.orEmpty()

        // An empty mandatory list always passes containsAll, leaving the result to depend only on
        // a non-blank installation place.
        return remoteImageCategoryCodes.containsAll(mandatoryInstallationImageCategoryList) && !deviceInstallationPlace.isNullOrBlank()
    }

    fun getInstallationDetailsS3ImageKey() = installationDetailsImagesUrls
        ?.firstOrNull()
        ?.let {
            // Only the first URL is used, and only its segment before the first slash is kept; if
            // fileExtension yields null, a URL "abc/x" becomes "abc.jpg".
            val extension = it.fileExtension() ?: ".jpg"
            it.split('/').firstOrNull()?.plus(extension)
        }

    val signageSizeCodeExtracted
        get() = deviceSerialNumber?.let { extractSizeCodeFromDsn(it) }.orEmpty()

    /**
     * A null callbox makes both make and model read as null, so the result is false.
     */
    fun isAccessControlSystemInfoAvailable() = !callbox?.make.isNullOrBlank() && !callbox?.model.isNullOrBlank()

    fun isConnectivityTypeAvailable() = connectivityType != null

    fun isLeoLite() = hardwareType == HardwareType.LEO_LITE

    fun isAlreadyInstalled() = property?.id != null

    /**
     * A ping 4 minutes ago gives 240000 < 300000, so online; a null ping time counts as offline.
     */
    fun isOnline() = lastPingTimeMillis?.let { (TimeUtil.nowMillis() - it) < MILLIS_UNTIL_OFFLINE } ?: false

    companion object {
        private val MILLIS_UNTIL_OFFLINE = TimeUnit.MINUTES.toMillis(5)

        // A DSN starts with the plant code, then the version code, then the size code
        private const val DSN_PLANT_CODE_SIZE = 2
        private const val DSN_VERSION_CODE_SIZE = 1
        private const val DSN_SIZE_CODE_SIZE = 3
        const val MIN_DSN_SIZE_FOR_SIZE_CODE = DSN_PLANT_CODE_SIZE + DSN_VERSION_CODE_SIZE + DSN_SIZE_CODE_SIZE

        private const val DSN_SIZE_CODE_START_INDEX_INCLUSIVE = DSN_PLANT_CODE_SIZE + DSN_VERSION_CODE_SIZE // == 3

        private const val DSN_SIZE_CODE_END_INDEX_EXCLUSIVE = DSN_PLANT_CODE_SIZE + DSN_VERSION_CODE_SIZE + DSN_SIZE_CODE_SIZE // == 6

        /**
         * Returns the characters at indexes 3 to 5; the DSN must have at least
         * MIN_DSN_SIZE_FOR_SIZE_CODE (6) characters, or substring throws.
         */
        fun extractSizeCodeFromDsn(dsn: String) =
            dsn.substring(DSN_SIZE_CODE_START_INDEX_INCLUSIVE, DSN_SIZE_CODE_END_INDEX_EXCLUSIVE)
    }
}
