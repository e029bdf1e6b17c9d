package com.amazon.kfb.install.business.proguardexempt.lams

import android.net.Uri
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.eventtracker.NetworkOperationEventTracker
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.OptionalRxValue
import com.amazon.kfb.install.util.fileExtension
import io.reactivex.Single

class LamsRetrofitRepository(
    private val lamsRetrofitClient: LamsRetrofitClient,
    private val networkOperationEventTracker: NetworkOperationEventTracker,
    private val featureFlagRepository: FeatureFlagRepository,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    private val lamsDataCache: LamsDataCache,
    private val localeService: ILocaleService,
    private val username: String
) : LamsRepository() {
    companion object {
        private const val TAG = "LamsRetrofitRepository"
        private const val QUERY_PARAM_DSN = "deviceSerialNumber"
        private const val NUMBER_OF_PRESIGNED_URLS_TO_REQUEST = 1
        private const val GET_DEVICES_BY_PROPERTY_ID_DEVICE_LIMIT = 1000
    }

    private fun downloadDeviceImageSingle(
        deviceId: String,
        preSignedUrl: String,
        imageCategoryCode: String,
        imageService: ImageService,
        s3ClientManager: S3ClientManager,
        cacheKey: String,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType
    ): Single<OptionalRxValue<Uri>> {
        // Drops the query string of the presigned URL so the extension comes from the object path,
        // e.g. "…/photo.png?X-Amz-Signature=…" gives ".png".
        val fileNameWithQueryParam = preSignedUrl.split("?").firstOrNull()
        // Falls back to ".jpg" when the path yields no extension.
        val extension = fileNameWithQueryParam?.fileExtension() ?: ".jpg"

        // The local file name is deviceId + "downloaded" + extension, so repeat downloads for one
        // device reuse the same name. Any download failure becomes an empty value, so subscribers
        // never receive an error.
        return s3ClientManager.downloadInstallationImageWithPreSignedUrl(
            jobIdForMetrics,
            jobTypeForMetrics,
            deviceId,
            preSignedUrl,
            imageService.createLocalFileWithDefaults(deviceId + "downloaded" + extension),
            imageCategoryCode
        )
            .map { file -> Uri.fromFile(file) }
            .doOnSuccess { uri ->
                if (uri != null) {
                    LogUtils.instance.debugWithTag(TAG, "Storing image uri as cache for $imageCategoryCode $deviceId")
                    // Written only after a successful download, so a failure leaves the cache
                    // untouched.
                    lamsDataCache.installedDeviceImageUriCache.put(cacheKey, uri)
                }
            }
            .map { uri -> OptionalRxValue(uri) }
            .onErrorReturn { OptionalRxValue(null) }
    }

    private fun getAccessPointImageSingle(
        accessPoint: AccessPoint,
        imageService: ImageService,
        s3ClientManager: S3ClientManager,
        jobId: String,
        jobTypeForMetrics: JobType,
        forceRefreshCache: Boolean
    ): Single<OptionalRxValue<Uri>> {
        // With no small-image URL there is nothing to fetch, so an empty value is returned without
        // a download.
        val preSignedSmallImageUrl = accessPoint.preSignedSmallImageUrl
            ?: return Single.just(OptionalRxValue(null))

        val fileNameWithQueryParam = preSignedSmallImageUrl.split("?").firstOrNull()
        val extension = fileNameWithQueryParam?.fileExtension() ?: ".jpg"
        // Keyed by access point and job, so one access point's image is cached separately for each
        // job.
        val cacheKey = "${accessPoint.accessPointId}_$jobId"

        // A hit is used only when forceRefreshCache is false; otherwise the download below
        // replaces the entry.
        lamsDataCache.accessPointImageUriCache.get(cacheKey)?.let { uri ->
            if (!forceRefreshCache) {
                LogUtils.instance.debugWithTag(TAG, "Image Uri cache found for ${accessPoint.accessPointId}")
                return Single.just(OptionalRxValue(uri))
            }
        }

        LogUtils.instance.debugWithTag(
            TAG,
            "Image Uri cache not found for ${accessPoint.accessPointId} or forceRefresh: $forceRefreshCache"
        )

        // Unlike the device image download, errors here are not caught and reach the subscriber.
        return s3ClientManager.downloadAccessPointImageSingle(
            preSignedSmallImageUrl,
            imageService.createLocalFileWithDefaults(accessPoint.accessPointId + "downloaded" + extension),
            jobId,
            jobTypeForMetrics,
            accessPoint.acuId
        )
            .map { file -> Uri.fromFile(file) }
            .doOnSuccess { uri ->
                if (uri != null) {
                    LogUtils.instance.debugWithTag(TAG, "Storing image uri as cache for ${accessPoint.accessPointId}")
                    lamsDataCache.accessPointImageUriCache.put(cacheKey, uri)
                }
            }
            .map { uri -> OptionalRxValue(uri) }
    }
}
