package com.amazon.kfb.install.business.proguardexempt.lams

import androidx.compose.runtime.internal.StabilityInferred
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDevicesResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetInstalledAccessPointsAtPropertyResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetJobResponse
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DownloadImageUrlRequest
import com.amazon.kfb.install.data.proguardexempt.model.DownloadImageUrlResponse
import com.amazon.kfb.install.data.proguardexempt.model.FeedbackReasonVersionCode
import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobFeedbackReasonCode
import com.amazon.kfb.install.data.proguardexempt.model.JobFeedbackReasonCodeList
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.PropertyTypeCode
import com.amazon.kfb.install.data.proguardexempt.model.SupportedPropertyTypeResponse
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.lockbox.GetLockboxMountingMethodsResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.GetTechnicianReportedIssuesResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.appconfig.GetInstallAppConfigResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.GetJobImageCategoryResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.JobImageCategory
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory.GetMountAccessoryListResponse
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.GetMountSurfaceResponse
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.MountSurface
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.service.eventtracker.NetworkOperationEventTracker
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import io.reactivex.Single
import java.util.Locale

// Members used here but declared in other parts of the class:
//   fun toDeviceList(response: GetDevicesResponse): List<Device>
//   fun toImageDtoList(response: DownloadImageUrlResponse): List<ImageDTO>
//   fun toInstalledAccessPointList(response: GetInstalledAccessPointsAtPropertyResponse): List<AccessPoint>
//   fun cacheAccessPointList(repository: LamsRetrofitRepository, key: String, list: List<AccessPoint>)
//   fun toJob(response: GetJobResponse): Job
//   fun toFeedbackReasonCodes(list: JobFeedbackReasonCodeList): List<JobFeedbackReasonCode>
//   fun toJobImageCategories(response: GetJobImageCategoryResponse): List<JobImageCategory>
//   fun cacheJobImageCategories(repository: LamsRetrofitRepository, key: String, list: List<JobImageCategory>)
//   fun toPropertyTypeCodes(response: SupportedPropertyTypeResponse): List<PropertyTypeCode>
//   fun cacheMountAccessoryList(repository: LamsRetrofitRepository, key: String, response: GetMountAccessoryListResponse)
//   fun toMountSurfaceList(response: GetMountSurfaceResponse): List<MountSurface>
//   fun cacheMountSurfaces(repository: LamsRetrofitRepository, key: String, list: List<MountSurface>)
//   fun cacheTechnicianReportedIssues(repository: LamsRetrofitRepository, key: String, response: GetTechnicianReportedIssuesResponse)
private const val DRSN_NULL = ""

private const val LAMS_RETROFIT_REPOSITORY_TAG = "LamsRetrofitRepository"
private const val IMAGE_PROVIDEDDATA_EXPANSION_KEY = "multipleImageUrls"

/**
 * LamsRepository backed by LamsRetrofitClient. Every network call is wrapped in
 * trackNetworkOperation. Several lookups first check lamsDataCache and return a cached value
 * without calling the network.
 */
@StabilityInferred(parameters = 0)
class LamsRetrofitRepository(
    private val lamsRetrofitClient: LamsRetrofitClient,
    private val networkOperationEventTracker: NetworkOperationEventTracker,
    private val featureFlagRepository: FeatureFlagRepository,
    private val lamsDataCache: LamsDataCache,
    private val localeService: ILocaleService
) : LamsRepository() {

    override fun getDevicesAtPropertySingle(propertyId: String, jobIdForMetrics: String,
                                            jobTypeForMetrics: JobType): Single<List<Device>> {
        val key = "property_id" to propertyId

        return lamsRetrofitClient
            .getDevicesByProperty(
                propertyId = propertyId,
                providedData = IMAGE_PROVIDEDDATA_EXPANSION_KEY,
                jobId = jobIdForMetrics,
                pageSize = 1000
            )
            .compose(networkOperationEventTracker.trackNetworkOperation(
                operation = NetworkOperation.GET_DEVICE_FOR_PROPERTY_ID,
                jobId = jobIdForMetrics,
                jobType = jobTypeForMetrics,
                metadata = hashMapOf(key)
            ))
            .map(this::toDeviceList)
    }

    override fun getDownloadImageUrlListSingle(deviceId: String, downloadImageUrlRequest: DownloadImageUrlRequest, jobIdForMetrics: String, jobTypeForMetrics: JobType): Single<List<ImageDTO>> {
        return lamsRetrofitClient
            .getDownloadImageUrl(deviceId, downloadImageUrlRequest)
            .compose(networkOperationEventTracker.trackNetworkOperation(
                operation = NetworkOperation.DOWNLOAD_IMAGE_URL,
                jobId = jobIdForMetrics,
                jobType = jobTypeForMetrics))
            .map(this::toImageDtoList)
    }

    override fun getInstallAppConfig(countryCode: String, languageCode: String): Single<GetInstallAppConfigResponse> {

        // The fallback is always en/US, whatever the device or the caller passes. Locale.US gives
        // "US" and "en".
        val fallbackCountryCode = Locale.US.country
        val fallBackLanguageCode = Locale.US.language

        return lamsRetrofitClient.getInstallAppConfig(
            countryCode = countryCode,
            languageCode = languageCode,
            countryCodeFallback = fallbackCountryCode,
            languageCodeFallback = fallBackLanguageCode
        ).compose(networkOperationEventTracker.trackNetworkOperation(
                operation = NetworkOperation.GET_INSTALL_APP_CONFIG,
            ))
    }

    override fun getInstalledAccessPointsAtPropertySingle(propertyId: String,
                                                          jobId: String,
                                                          jobTypeForMetrics: JobType,
                                                          requireDsn: Boolean): Single<List<AccessPoint>> {

        // With requireDsn false the client gets a null serial number; with it true it gets the
        // fixed string "deviceSerialNumber", not a value from the caller.
        val deviceSerialNumber = if (!requireDsn) {
            null
        }
        else { "deviceSerialNumber" }

        // The cache key is propertyId and jobId joined by an underscore, plus a suffix only when a
        // serial number is passed. For property "p1" and job "j1" it is "p1_j1" when requireDsn is
        // false and "p1_j1_deviceSerialNumber" when it is true, so the two request variants never
        // share an entry.
        val drsn = if (deviceSerialNumber.isNullOrEmpty()) { DRSN_NULL } else { "_$deviceSerialNumber" }
        val cacheKey = "${propertyId}_${jobId}$drsn"

        lamsDataCache.getInstalledAccessPointsInPropertyCache().get(cacheKey)?.let {
            LogUtils.instance.debugWithTag(LAMS_RETROFIT_REPOSITORY_TAG,"cache found for installed access point for property: $propertyId")

            return Single.just(it)
        }

        return lamsRetrofitClient.getAccessPointsByPropertyId(
            propertyId = propertyId,
            deviceSerialNumber = deviceSerialNumber,
            jobId = jobId
        ).compose(
            networkOperationEventTracker.trackNetworkOperation(
                operation = NetworkOperation.GET_ACCESS_POINTS_BY_PROPERTY_ID,
                jobId = jobId,
                jobType = jobTypeForMetrics)
        ).map(this::toInstalledAccessPointList).doOnSuccess { cacheAccessPointList(this, cacheKey, it) }
    }

    override fun getJob(jobId: String): Single<Job> {
        // The job id is attached as metadata because this event is tracked without a jobId or
        // jobType argument.
        val key = "job_id" to jobId
        return lamsRetrofitClient
            .getJob(
                jobId = jobId
            )
            .compose(networkOperationEventTracker.trackNetworkOperation(
                operation = NetworkOperation.GET_JOB,
                metadata = hashMapOf(key)
            ))
            .map(this::toJob)
    }

    override fun getJobFeedbackReasonCodeListSingle(jobIdForMetrics: String,
                                                    jobType: JobType,
                                                    countryCode: String,
                                                    languageCode: String,
                                                    countryCodeFallback: String,
                                                    languageFallback: String):
            Single<List<JobFeedbackReasonCode>> {

        // The V2 reason codes are used only for SERVICE jobs, and only while the debug flag is on.
        // The flag is read on every call, so toggling it affects the next request. Every other job
        // type always uses V1.
        val versionCode = when (jobType) {
            JobType.SERVICE -> {
                if (featureFlagRepository.isDebugItemEnabled(WeblabFeatureFlagDebugItemData.ServiceJobFeedbackCodesV2))
                    FeedbackReasonVersionCode.V2.value else FeedbackReasonVersionCode.V1.value
            }
            else -> FeedbackReasonVersionCode.V1.value
        }

        val metadata = hashMapOf(
            "country_code" to countryCode,
            "language_code" to languageCode,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback)

        return lamsRetrofitClient.getJobFeedbackReasonCode(
            versionCode = versionCode,
            countryCode = countryCode,
            languageCode = languageCode,
            countryCodeFallback = countryCodeFallback,
            languageCodeFallback = languageFallback,
            jobType = jobType.name)
            .compose(networkOperationEventTracker.trackNetworkOperation(
                operation = NetworkOperation.JOB_FEEDBACK_REASONS,
                jobId = jobIdForMetrics,
                jobType = jobType,
                metadata = metadata)
            )
            .map(this::toFeedbackReasonCodes)
    }


    override fun getJobImageCategoryListSingle(
        jobId: String,
        jobType: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String,
        imageCategoryCodes: List<ImageCategoryCode>?
    ): Single<List<JobImageCategory>> {

        val imgCatCodesStr: String? = imageCategoryCodes?.joinToString(",") { it.name }
        // A null imageCategoryCodes list is written as "null" and an empty list as "", so they get
        // separate entries. Order also counts: codes A,B and B,A give different keys. Example:
        // "j1_SERVICE_A,B_en_US". The fallback codes are not part of the key.
        val cacheKey = "${jobId}_${jobType}_${imgCatCodesStr}_${languageCode}_${countryCode}"
        val jicCache = lamsDataCache.getJobImageCategoryMap()
        val cachedCategories = jicCache.get(cacheKey)

        // A cache hit returns at once, with no network call and no network operation event
        // tracked.
        if (cachedCategories != null) {
            LogUtils.instance.debugWithTag(LAMS_RETROFIT_REPOSITORY_TAG,"jobImageCategory for $cacheKey has been found. Returning cache")
            return Single.just<List<JobImageCategory>>(cachedCategories)
        }

        val metadata = hashMapOf(
            "job_type" to jobType.name,
            "country_code" to countryCode,
            "language_code" to languageCode,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback
        )

       return lamsRetrofitClient
           .getJobImageCategory(countryCode = countryCode,
                languageCode = languageCode,
                countryCodeFallback = countryCodeFallback,
                languageCodeFallback = languageFallback,
                jobType = jobType.name,
                imageCategoryCodes = imgCatCodesStr)
               .compose(networkOperationEventTracker.trackNetworkOperation(
                   operation = NetworkOperation.GET_JOB_IMAGE_CATEGORY,
                   jobId = jobId,
                   jobType = jobType,
                   metadata = metadata)
               )
               .map(this::toJobImageCategories)
               .doOnSuccess { cacheJobImageCategories(this, cacheKey, it) }
    }

    override fun getLockboxMountingMethods(jobId: String, jobTypeForMetrics: JobType):
            Single<GetLockboxMountingMethodsResponse> {
        // Unlike the other lookups, the locale is taken from localeService here, not from
        // parameters: the current locale gives the primary codes and the default locale the
        // fallback codes.
        val currentLocale = localeService.currentLocale
        val countryCode = currentLocale.country
        val languageCode = currentLocale.language

        val defaultLocale = localeService.defaultLocale
        val fallbackCountryCode = defaultLocale.country
        val fallbackLanguageCode = defaultLocale.language

        return lamsRetrofitClient
            .getLockboxMountingMethods(
                countryCode = countryCode,
                languageCode = languageCode,
                countryCodeFallback = fallbackCountryCode,
                languageCodeFallback = fallbackLanguageCode,
                mountingMethodId = "ILOQ_LOCKBOX")
            .compose(networkOperationEventTracker.trackNetworkOperation(operation = NetworkOperation.GET_MOUNT_TYPE, jobId = jobId, jobType = jobTypeForMetrics))
    }

    /**
     * return list of mount accessories, cached per country and language code
     * and served from the cache unless [forceRefreshCache] is set.
     */
    override fun getMountAccessoryList(jobIdForMetrics: String,
                                       jobTypeForMetrics: JobType,
                                       countryCode: String,
                                       languageCode: String,
                                       countryCodeFallback: String,
                                       languageFallback: String,
                                       forceRefreshCache: Boolean):
            Single<GetMountAccessoryListResponse> {
        // The key is country then language, for example "US_en". The map is shared by every job,
        // so job id and job type are only metrics.
        val cacheKey = "${countryCode}_${languageCode}"
        val mountAccessoryListMap = lamsDataCache.getCachedMountAccessoryListMap()
        val cachedResponse = mountAccessoryListMap[cacheKey]
        // forceRefreshCache skips a cached entry but does not clear it; the entry is replaced only
        // when the new fetch succeeds.
        if (cachedResponse != null && !forceRefreshCache) {
            LogUtils.instance.logInfoWithTag(LAMS_RETROFIT_REPOSITORY_TAG, "Using cached mount accessory list")
            return Single.just(cachedResponse)
        }

        LogUtils.instance.logInfoWithTag(LAMS_RETROFIT_REPOSITORY_TAG, "Not able to use cached mount accessory list. ForceRefreshCache: $forceRefreshCache. Retrieving from LAMS.")

        return lamsRetrofitClient
            .getMountAccessoryList(
                countryCode = countryCode,
                languageCode = languageCode,
                countryCodeFallback = countryCodeFallback,
                languageCodeFallback = languageFallback)
            .compose(networkOperationEventTracker.trackNetworkOperation(operation = NetworkOperation.GET_MOUNT_ACCESSORY_LIST, jobId = jobIdForMetrics, jobType = jobTypeForMetrics))
            .doOnSuccess { cacheMountAccessoryList(this, cacheKey, it) }
    }

    override fun getMountSurfaceListSingle(jobIdForMetrics: String,
                                           jobTypeForMetrics: JobType,
                                           countryCode: String,
                                           languageCode: String,
                                           countryCodeFallback: String,
                                           languageFallback: String,
                                           hardwareType: String): Single<List<MountSurface>> {
        // The key holds only language and country. hardwareType and the fallback codes are left
        // out, so a list cached for one hardware type is returned for any other with the same
        // language and country.
        val cacheKey = "${languageCode}_${countryCode}"
        val cachedMountSurfaces = lamsDataCache.getMountSurfaceListMap()[cacheKey]

        if (cachedMountSurfaces != null) {
            LogUtils.instance.logInfoWithTag(LAMS_RETROFIT_REPOSITORY_TAG, "Using cached Mount Surface List")
            return Single.just(cachedMountSurfaces)
        }

        LogUtils.instance.logInfoWithTag(LAMS_RETROFIT_REPOSITORY_TAG, "No cached Mount Surface List found. Retrieving from LAMS.")

        val metadata = hashMapOf(
            "country_code" to countryCode,
            "language_code" to languageCode,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback
        )

        return lamsRetrofitClient
            .getMountSurface(
                countryCode = countryCode,
                languageCode = languageCode,
                countryCodeFallback = countryCodeFallback,
                languageCodeFallback = languageFallback,
                hardwareType = hardwareType)
            .compose(networkOperationEventTracker.trackNetworkOperation(
                operation = NetworkOperation.GET_MOUNT_SURFACE,
                jobId = jobIdForMetrics,
                jobType = jobTypeForMetrics,
                metadata = metadata)
            )
            .map(this::toMountSurfaceList)
            .doOnSuccess { cacheMountSurfaces(this, cacheKey, it) }
    }
    override fun getSupportedPropertyTypeCodeListSingle(jobIdForMetrics: String,
                                                        jobTypeForMetrics: JobType,
                                                        countryCode: String,
                                                        languageCode: String,
                                                        countryCodeFallback: String,
                                                        languageFallback: String): Single<List<PropertyTypeCode>> {

        // The metadata mirrors the four locale codes sent in the request, so the tracked event
        // shows which locale was asked for.
        val metadata = hashMapOf<String, String>()
        metadata["country_code"] = countryCode
        metadata["language_code"] = languageCode
        metadata["country_code_fallback"] = countryCodeFallback
        metadata["language_code_fallback"] = languageFallback

        return lamsRetrofitClient
            .getSupportedPropertyTypeCode(
                countryCode = countryCode,
                languageCode = languageCode,
                countryCodeFallback = countryCodeFallback,
                languageCodeFallback = languageFallback)
            .compose(networkOperationEventTracker.trackNetworkOperation(operation = NetworkOperation.GET_SUPPORTED_PROPERTY_TYPES,
                jobId = jobIdForMetrics,
                jobType = jobTypeForMetrics,
                metadata = metadata)
            )
            .map(this::toPropertyTypeCodes)
    }

    override fun getTechnicianReportedIssuesList(jobId: String,
                                                 jobType: JobType,
                                                 countryCode: String,
                                                 languageCode: String,
                                                 countryCodeFallback: String,
                                                 languageFallback: String,
                                                 forceRefreshCache: Boolean): Single<GetTechnicianReportedIssuesResponse> {

        // The key includes job id and job type, so each job keeps its own list, for example
        // "j1_SERVICE_US_en".
        val cacheKey = "${jobId}_${jobType}_${countryCode}_${languageCode}"
        // With forceRefreshCache set, a cached response is ignored and the call falls through to
        // the network fetch. On success the new response overwrites the entry.
        lamsDataCache.getTechnicianReportedIssuesCache().get(cacheKey)?.let { response ->

            if (!forceRefreshCache) {
                return Single.just(response)
            }
        }

        return lamsRetrofitClient
            .getTechnicianReportedIssuesList(
                countryCode = countryCode,
                languageCode = languageCode,
                countryCodeFallback = countryCodeFallback,
                languageCodeFallback = languageFallback,
                jobType = jobType.name)
            .compose(networkOperationEventTracker.trackNetworkOperation(
                operation = NetworkOperation.GET_TECHNICIAN_REPORTED_ISSUES,
                jobId = jobId,
                jobType = jobType)
            )
            .doOnSuccess { cacheTechnicianReportedIssues(this, cacheKey, it) }
    }

}
