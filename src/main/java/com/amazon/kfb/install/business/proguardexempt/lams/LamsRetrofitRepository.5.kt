package com.amazon.kfb.install.business.proguardexempt.lams

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityTestStatusResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceFirmwareVersionResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceUpdateStatusResponse
import com.amazon.kfb.install.data.proguardexempt.model.DeviceInstallationPlaceCode
import com.amazon.kfb.install.data.proguardexempt.model.DownloadImageUrlRequest
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.JsonDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories.GetAccessoriesResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.GetSiteSurveyUrlResponse
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.eventtracker.NetworkOperationEventTracker
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.OptionalRxValue
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Wraps each LAMS call in network-operation tracking. Some lookups are memoized in lamsDataCache,
 * and a few polling calls can be answered from a JSON response saved in the debug menu.
 */
@StabilityInferred(parameters = 0)
class LamsRetrofitRepository(
    private val lamsRetrofitClient: LamsRetrofitClient,
    private val networkOperationEventTracker: NetworkOperationEventTracker,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    private val lamsDataCache: LamsDataCache
) : LamsRepository() {

    override fun getAvcSiteSurveyUrl(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String
    ): Single<GetSiteSurveyUrlResponse> {
        // This map is used only for metrics. The request receives the same four values as separate
        // arguments.
        val urlParameters = hashMapOf(
            "country_code" to countryCode,
            "language_code" to languageCode,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback
        )
        return lamsRetrofitClient.getAvcSiteSurveyUrl(
            countryCode,
            languageCode,
            countryCodeFallback,
            languageFallback
        ).compose(
            networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_AVC_SITE_SURVEY_URL,
                jobIdForMetrics,
                jobTypeForMetrics,
                urlParameters
            )
        )
    }

    override fun getDeviceAccessoryList(
        jobId: String,
        jobType: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String,
        forceRefreshCache: Boolean
    ): Single<GetAccessoriesResponse> {
        // The key uses only job id, job type, country and language, so calls that differ only in
        // their fallback codes share one cached response.
        val cacheKey = "${jobId}_${jobType}_${countryCode}_$languageCode"
        val cachedResponse = lamsDataCache.accessoriesResponseCache[cacheKey]
        // forceRefreshCache skips only the read. The fresh response still overwrites the entry
        // through doOnSuccess.
        if (!forceRefreshCache && cachedResponse != null) {
            return Single.just(cachedResponse)
        }
        // Storing runs after tracking and only on success, so a failed call leaves any earlier
        // entry in place.
        return lamsRetrofitClient.getAccessories(countryCode, languageCode, countryCodeFallback, languageFallback, jobType.name)
            .compose(
                networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_ACCESSORIES,
                    jobId,
                    jobType
                )
            )
            .doOnSuccess { storeAccessories(this, cacheKey, it) }
    }

    override fun getDeviceById(
        deviceId: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        forceRefreshCache: Boolean
    ): Single<GetDeviceByIdResponse> {
        val cacheKey = "${deviceId}_$jobId"
        // A cached entry is returned whenever one exists, and only a cache miss reaches the
        // network. forceRefreshCache is not read here. A successful fetch is stored under the same
        // key.
        val cachedResponse = lamsDataCache.getDeviceByIdResponseCache[cacheKey] ?: return lamsRetrofitClient.getDeviceById(deviceId, jobId)
            .compose(
                networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_DEVICE_BY_ID,
                    jobId,
                    jobTypeForMetrics
                )
            )
            .doOnSuccess { storeDeviceById(this, cacheKey, it) }

        return Single.just(cachedResponse)
    }

    override fun getDeviceConnectivity(
        jobId: String,
        jobType: JobType,
        acuId: String
    ): Single<GetDeviceConnectivityResponse> {
        // When the debug menu holds a saved response, it is returned after a one-second delay.
        // Neither the network nor the tracker is touched, so no metric event is recorded.
        val cachedResponse = debugMenuSharedPrefsHelper.readJsonSetting(JsonDebugItemData.GetDeviceConnectivityAPIResponse)
        if (cachedResponse != null) {
            // return the response stored in the debug menu
            return Single.just(cachedResponse).delay(1, TimeUnit.SECONDS)
        }

        val jsonParams = hashMapOf("device_id" to acuId)
        // Tracking is composed after the flatMap, so it observes whatever deviceConnectivitySingle
        // emits or signals, not the raw response.
        return lamsRetrofitClient.getDeviceConnectivity(acuId, jobId)
            .flatMap { deviceConnectivitySingle(jsonParams, it) }
            .compose(
                networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_DEVICE_CONNECTIVITY,
                    jobId,
                    jobType,
                    jsonParams
                )
            )
    }

    override fun getDeviceConnectivityTestStatus(
        jobId: String,
        jobType: JobType,
        deviceConnectivityTestId: String
    ): Single<GetDeviceConnectivityTestStatusResponse> {
        val cachedResponse = debugMenuSharedPrefsHelper.readJsonSetting(JsonDebugItemData.GetDeviceConnectivityTestStatusAPIResponse)
        if (cachedResponse != null) {
            // return the response stored in the debug menu
            return Single.just(cachedResponse).delay(1, TimeUnit.SECONDS)
        }

        val jsonParams = hashMapOf("connectivity_test_id" to deviceConnectivityTestId)
        // Tracking sits after the flatMap here as well, so failures raised by
        // connectivityTestStatusSingle are tracked too.
        return lamsRetrofitClient.getDeviceConnectivityTestStatus(deviceConnectivityTestId, jobId)
            .flatMap { connectivityTestStatusSingle(jsonParams, it) }
            .compose(
                networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_DEVICE_CONNECTIVITY_TEST_STATUS,
                    jobId,
                    jobType,
                    jsonParams
                )
            )
    }

    override fun getDeviceFirmwareVersionSingle(
        deviceId: String,
        jobId: String,
        jobTypeForMetrics: JobType
    ): Single<GetDeviceFirmwareVersionResponse> {
        // There is no refresh flag, so once a firmware response is cached for this device and job,
        // it is returned for the rest of the cache's life.
        val cacheKey = "${deviceId}_$jobId"
        val cachedResponse = lamsDataCache.cachedGetDeviceFirmwareVersionResponse[cacheKey]
        if (cachedResponse != null) {
            LogUtils.instance.logInfoWithTag("LamsRetrofitRepository", "Using cached DeviceFirmwareVersionResponse")
            return Single.just(cachedResponse)
        }
        LogUtils.instance.logInfoWithTag("LamsRetrofitRepository", "No cached DeviceFirmwareVersionResponse found. Retrieving from LAMS.")
        return lamsRetrofitClient.getDeviceFirmwareVersion(deviceId, jobId)
            .compose(
                networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_DEVICE_FIRMWARE_VERSION,
                    jobId,
                    jobTypeForMetrics
                )
            )
            .doOnSuccess { storeFirmwareVersion(this, cacheKey, it) }
    }

    override fun getDeviceImageByIdSingle(
        deviceId: String,
        imageCategoryCode: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        s3ClientManager: S3ClientManager,
        imageService: ImageService,
        forceRefreshCache: Boolean
    ): Single<OptionalRxValue<Uri>> {
        // The key leaves out imageCategoryCode, so different categories for the same device and
        // job share one cached Uri.
        val cacheKey = "${deviceId}_$jobId"
        val cachedImageUri = lamsDataCache.installedDeviceImageUriCache[cacheKey]
        // The cache is bypassed when forceRefreshCache is set, even if an entry exists.
        if (cachedImageUri != null && !forceRefreshCache) {
            LogUtils.instance.debugWithTag("LamsRetrofitRepository", "Image Uri cache found for $imageCategoryCode $deviceId")
            return Single.just(OptionalRxValue(cachedImageUri))
        } else {
            LogUtils.instance.debugWithTag("LamsRetrofitRepository", "Image Uri cache not found for $imageCategoryCode $deviceId or forceRefresh: $forceRefreshCache")
        }

        // Fetches the download URL list first, then hands it to the download step, which owns the
        // cacheKey.
        return getDownloadImageUrlListSingle(
            deviceId,
            DownloadImageUrlRequest(imageCategoryCode, jobId),
            jobId,
            jobTypeForMetrics
        ).flatMap {
            downloadAndFetchDeviceImage(this, deviceId, imageCategoryCode, imageService, s3ClientManager, cacheKey, jobId, jobTypeForMetrics, it)
        }
    }

    override fun getDeviceImageCategoryListSingle(
        jobId: String,
        jobTypeForMetrics: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String,
        hardwareType: HardwareType?,
        imageCategoryCodes: List<ImageCategoryCode>?,
    ): Single<List<DeviceImageCategory>> {
        // A null hardwareType passes through as null, and any other value passes as its enum name.
        return getDeviceOrAccessoryImageCategoryListSingle(
            jobId, jobTypeForMetrics, countryCode, languageCode,
            countryCodeFallback, languageFallback, hardwareType?.name, imageCategoryCodes
        )
    }

    override fun getDeviceInfoBySerialNumberSingle(
        serialNumber: String,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType
    ): Single<GetDeviceByDsnResponse> {
        // Set only for INSTALL_LOCKBOX and SERVICE_LOCKBOX jobs, and null for every other job
        // type.
        val iLOQ = if (jobTypeForMetrics == JobType.INSTALL_LOCKBOX || jobTypeForMetrics == JobType.SERVICE_LOCKBOX) "ILOQ_LOCKBOX" else null
        // The debug-menu response wins over the network call. iLOQ is computed but not used on
        // that path.
        val cachedResponse = debugMenuSharedPrefsHelper.readJsonSetting(JsonDebugItemData.GetDeviceByDsnAPIResponse)
        if (cachedResponse != null) {
            // return the response stored in the debug menu
            return Single.just(cachedResponse).delay(1, TimeUnit.SECONDS)
        }

        // Sent only to the tracker. The request itself takes serialNumber directly.
        val jsonParams = hashMapOf("device_serial_number" to serialNumber)
        return lamsRetrofitClient.getDeviceInfoByDsn(
            serialNumber,
            "devicePortList",
            jobIdForMetrics,
            iLOQ,
        ).compose(
            networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_DEVICE_FOR_DSN,
                jobIdForMetrics,
                jobTypeForMetrics,
                jsonParams
            ) { deviceByDsnResult(jsonParams, it) }
        )
    }

    override fun getDeviceInstallationPlaceCodeListSingle(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String
    ): Single<List<DeviceInstallationPlaceCode>> {
        // Used only for metrics. The request receives the same values directly, and the result is
        // converted after tracking.
        val jsonParams = hashMapOf(
            "country_code" to countryCode,
            "language_code" to languageCode,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback
        )
        return lamsRetrofitClient.getDeviceInstallationPlaceCodeList(
            countryCode,
            languageCode,
            countryCodeFallback,
            languageFallback
        ).compose(
            networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_DEVICE_INSTALLATION_PLACES,
                jobIdForMetrics,
                jobTypeForMetrics,
                jsonParams
            )
        ).map { installationPlaceCodes(it) }
    }

    override fun getDeviceOrAccessoryImageCategoryListSingle(
        jobId: String,
        jobTypeForMetrics: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String,
        hardwareType: String?,
        imageCategoryCodes: List<ImageCategoryCode>?,
    ): Single<List<DeviceImageCategory>> {
        // A null list gives null, which is interpolated into the key as "null". An empty list
        // gives "". For example, codes A and B with a null hardwareType, language "en" and country
        // "US" give key "J1_null_A,B_en_US" for job "J1".
        val imageCategories = imageCategoryCodes?.joinToString(separator = ",") { imageCategoryCodeName(it) }
        val cacheKey = "${jobId}_${hardwareType}_${imageCategories}_${languageCode}_$countryCode"
        // The key leaves out the fallback codes, and this method has no refresh flag, so a hit is
        // always returned.
        lamsDataCache.deviceImageCategoryMap[cacheKey]?.let {
            LogUtils.instance.debugWithTag(
                "LamsRetrofitRepository",
                "deviceImageCategory for $cacheKey has been found. Returning cache"
            )
            return Single.just(it)
        }

        LogUtils.instance.debugWithTag(
            "LamsRetrofitRepository",
            "no cached deviceImageCategory found for $cacheKey. Calling getDeviceImageCategoryList API."
        )
        // These parameters feed the tracker only. hardwareType and imageCategories are not
        // recorded there.
        val jsonParams = hashMapOf(
            "country_code" to countryCode,
            "language_code" to languageCode,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback
        )
        return lamsRetrofitClient.getDeviceImageCategory(
            countryCode,
            languageCode,
            countryCodeFallback,
            languageFallback,
            hardwareType,
            imageCategories,
        ).compose(
            networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_DEVICE_IMAGE_CATEGORY,
                jobId,
                jobTypeForMetrics,
                jsonParams
            )
        ).map {
            // The conversion runs before doOnSuccess, so the cache holds the converted list that
            // later hits return unchanged.
            imageCategoriesFrom(it)
        }.doOnSuccess { storeImageCategories(this, cacheKey, it) }
    }

    override fun getDeviceUpdateStatus(
        jobId: String,
        jobType: JobType,
        acuId: String,
        deviceUpdateId: String
    ): Single<GetDeviceUpdateStatusResponse> {
        val cachedResponse = debugMenuSharedPrefsHelper.readJsonSetting(JsonDebugItemData.GetDeviceUpdateStatusAPIResponse)
        if (cachedResponse != null) {
            // return the response stored in the debug menu
            return Single.just(cachedResponse).delay(1, TimeUnit.SECONDS)
        }

        // acuId goes only to the tracker. The request uses just deviceUpdateId and jobId.
        val jsonParams = hashMapOf("device_id" to acuId, "device_update_id" to deviceUpdateId)
        return lamsRetrofitClient.getDeviceUpdateStatus(deviceUpdateId, jobId).compose(
            networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_DEVICE_UPDATE_STATUS,
                jobId,
                jobType,
                jsonParams
            )
        )
    }
}
