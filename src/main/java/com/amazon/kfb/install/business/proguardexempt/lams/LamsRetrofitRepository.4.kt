package com.amazon.kfb.install.business.proguardexempt.lams

import com.amazon.kfb.install.activityflows.accesspoint.AccessPointAndImage
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.CreateDeviceRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeleteDeviceRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceToCreate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.GetUploadCategoryImagePreSignedUrlRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UploadImageRequestDTO
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessPointByIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessPointDeviceMappingsByPropertyIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessoryUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAvcDeviceStateResponse
import com.amazon.kfb.install.business.proguardexempt.lams.localmodels.AccessoryInfoAndDeviceImageCategoryList
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemInfo
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.DeleteImageRequest
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.GetAccessoryBySerialNumberResponse
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointNameCode
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.GetAccessoriesByParentIdsRequest
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.GetAccessoriesByParentIdsResponse
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.PowerSourceDTO
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.AvcDeviceInfo
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.service.eventtracker.NetworkOperationEventTracker
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.locale.ILocaleService

import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap

/**
 * Repository that wraps every remote call in a network-operation tracker keyed by job id and job
 * type. Only access-point-by-id responses are cached, in lamsDataCache; every other call always
 * goes to the network.
 */
class LamsRetrofitRepository(
    private val lamsRetrofitClient: LamsRetrofitClient,
    private val networkOperationEventTracker: NetworkOperationEventTracker,
    private val lamsDataCache: LamsDataCache,
    private val localeService: ILocaleService,
    private val username: String
) : LamsRepository() {

    /**
     * Pictor Plus units are always created as CELLULAR, INSTALLED and PICTOR_PLUS. They carry no
     * AVC info and no power source.
     */
    override fun createPictorPlusDevice(
        jobId: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        installationLocationName: String?,
        additionalNotes: String?
    ): Single<Device> {
        // The acuId is attached to the CREATE_DEVICE metric, so a failed creation can be traced to
        // its unit.
        val deviceIdMetricsKey = "device_id"
        val metricsTrackingInfo = hashMapOf(deviceIdMetricsKey to acuId)
        return getCreateDeviceSingle(
            CreateDeviceRequest(
                DeviceToCreate(
                    acuId,
                    jobId,
                    ConnectivityType.CELLULAR,
                    null,
                    DeviceStatus.INSTALLED,
                    null,
                    null,
                    installationLocationName,
                    additionalNotes,
                    null,
                    null,
                    null,
                    HardwareType.PICTOR_PLUS,
                    null
                )
            )
        ).compose(
            networkOperationEventTracker.trackNetworkOperation(
                networkOperation = NetworkOperation.CREATE_DEVICE,
                jobId = jobId,
                jobType = jobTypeForMetrics,
                optionalMetricsTrackingInfo = metricsTrackingInfo
            )
        ).map(::pictorPlusDeviceFromResponse)
    }

    /**
     * Callbox plates use the PICTOR hardware type. Unlike Pictor Plus, the caller supplies the
     * connectivity type, the AVC info and an optional power source.
     */
    override fun createVirtualCallboxPlate(
        jobId: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        connectivityType: ConnectivityType,
        installationLocationName: String,
        additionalNotes: String?,
        avcDeviceInfo: AvcDeviceInfo,
        powerSourceInfo: PowerSourceDTO?
    ): Single<Device> {
        val deviceIdMetricsKey = "device_id"

        val metricsTrackingInfo = hashMapOf(deviceIdMetricsKey to acuId)

        return getCreateDeviceSingle(
            CreateDeviceRequest(
                DeviceToCreate(
                    acuId,
                    jobId,
                    connectivityType,
                    null,
                    DeviceStatus.INSTALLED,
                    null,
                    null,
                    installationLocationName,
                    additionalNotes,
                    null,
                    avcDeviceInfo,
                    null,
                    HardwareType.PICTOR,
                    powerSourceInfo
                )
            )
        ).compose(
            networkOperationEventTracker.trackNetworkOperation(
                networkOperation = NetworkOperation.CREATE_DEVICE,
                jobId = jobId,
                jobType = jobTypeForMetrics,
                optionalMetricsTrackingInfo = metricsTrackingInfo
            )
        ).map(::virtualCallboxPlateFromResponse)
    }

    /**
     * The delete request records who removed the unit, using the constructor username, and tags
     * the source as "Install App". The job type travels as its enum name.
     */
    override fun deleteAccessControlUnitCompletable(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        reason: String,
        notes: String?
    ): Completable = lamsRetrofitClient.deleteDevice(
        acuId,
        DeleteDeviceRequest(
            username,
            jobIdForMetrics,
            jobTypeForMetrics.name,
            reason,
            "Install App",
            notes
        )
    ).compose(
        networkOperationEventTracker.trackEmptyResponseNetworkOperation(
            networkOperation = NetworkOperation.DEPROVISION_DEVICE,
            jobId = jobIdForMetrics,
            jobType = jobTypeForMetrics,
            optionalMetricsTrackingInfo = hashMapOf("device_id" to acuId)
        )
    ).ignoreElement()

    /**
     * Only the job id and type are tracked for image deletion. No device id is attached to the
     * metric, although acuId is sent with the request.
     */
    override fun deleteImageCompletable(
        acuId: String,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        deleteImageRequest: DeleteImageRequest
    ): Completable = lamsRetrofitClient.deleteImage(acuId, deleteImageRequest)
        .compose(
            networkOperationEventTracker.trackEmptyResponseNetworkOperation(
                networkOperation = NetworkOperation.DELETE_IMAGE,
                jobId = jobIdForMetrics,
                jobType = jobTypeForMetrics
            )
        ).ignoreElement()

    override fun getAccessControlSystemInfoListSingle(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String
    ): Single<List<AccessControlSystemInfo>> {
        val countryCodeMetricsKey = "country_code"
        val languageCodeMetricsKey = "language_code"
        val countryCodeFallbackMetricsKey = "country_code_fallback"
        val languageCodeFallbackMetricsKey = "language_code_fallback"
        // The same four locale values are recorded here as for the access point name list.
        val metricsTrackingInfo = hashMapOf(
            countryCodeMetricsKey to countryCode,
            languageCodeMetricsKey to languageCode,
            countryCodeFallbackMetricsKey to countryCodeFallback,
            languageCodeFallbackMetricsKey to languageFallback
        )

        return lamsRetrofitClient.getAccessControlSystemInfo(
            countryCode,
            languageCode,
            countryCodeFallback,
            languageFallback
        ).compose(
            networkOperationEventTracker.trackNetworkOperation(
                networkOperation = NetworkOperation.GET_ACCESS_CONTROL_SYSTEM_INFO,
                jobId = jobIdForMetrics,
                jobType = jobTypeForMetrics,
                optionalMetricsTrackingInfo = metricsTrackingInfo
            )
        ).map(::accessControlSystemInfosFromResponse)
    }

    override fun getAccessPointAndImageByAccessPointSingle(
        accessPoint: AccessPoint,
        jobId: String,
        jobTypeForMetrics: JobType,
        s3ClientManager: S3ClientManager,
        imageService: ImageService,
        forceRefreshCache: Boolean
    ): Single<AccessPointAndImage> {
        // The image download may fail. The error is swallowed by the onErrorReturn below, so this
        // Single always succeeds, with a null image and hasLockBox false.
        return getAccessPointImageSingle(
            accessPoint,
            imageService,
            s3ClientManager,
            jobId,
            jobTypeForMetrics,
            forceRefreshCache
        ).map {
            // When the image was fetched, hasLockBox and the image are derived from it rather than
            // defaulted.
            accessPointAndImageFromImage(accessPoint, it)
        }.onErrorReturn { throwable ->
            AccessPointAndImage(
                accessPoint = accessPoint,
                image = null,
                hasLockBox = LogUtils.logAndReturn(
                    "LamsRetrofitRepository",
                    false,
                    "Exception occurred during image download for access point id ${accessPoint.accessPointId}",
                    throwable
                )
            )
        }
    }

    /**
     * Errors from the access point lookup itself are not recovered here. Only the image step in
     * the by-access-point variant is.
     */
    override fun getAccessPointAndImageByIdSingle(
        accessPointId: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        s3ClientManager: S3ClientManager,
        imageService: ImageService,
        forceRefreshCache: Boolean
    ): Single<AccessPointAndImage> = getAccessPointByIdSingle(
        accessPointId = accessPointId,
        checkImageExistence = true,
        jobIdForMetrics = jobId,
        jobTypeForMetrics = jobTypeForMetrics,
        forceRefreshCache = forceRefreshCache
    ).flatMap {
        // The image existence check is always requested on this path, so the response's image URLs
        // are the checked ones.
        accessPointAndImageFromResponse(
            response = it,
            jobIdForMetrics = jobId,
            jobTypeForMetrics = jobTypeForMetrics,
            s3ClientManager = s3ClientManager,
            imageService = imageService,
            forceRefreshCache = forceRefreshCache
        )
    }

    override fun getAccessPointByIdSingle(
        accessPointId: String,
        checkImageExistence: Boolean,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        forceRefreshCache: Boolean
    ): Single<GetAccessPointByIdResponse> {
        // The existence-check variant is a separate query mode, and it also produces a separate
        // cache key below.
        val includePropertiesQueryParam = if (checkImageExistence) {
            "imageUrlsWithExistenceCheck"
        } else {
            "imageUrls"
        }

        // The key combines the access point, the job and the include mode, for example
        // "ap1_job9_imageUrls". A response fetched with the existence check is never served for a
        // plain imageUrls request, or the other way round.
        val accessPointResponseCacheKey = "${accessPointId}_${jobIdForMetrics}_${includePropertiesQueryParam}"
        // A cache miss gives null here, which sends the request to the network below.
        var cachedFetchAccessPointByIdResponse = lamsDataCache.getAccessPointByIdResponseCache
            .get(accessPointResponseCacheKey) as GetAccessPointByIdResponse?

        return if (cachedFetchAccessPointByIdResponse != null && !forceRefreshCache) {
            LogUtils.instance.debugWithTag(
                "LamsRetrofitRepository",
                "Access Point cache found for $accessPointId"
            )

            // A cache hit makes no network call, so no GET_ACCESS_POINT_BY_ID metric is recorded
            // for it.
            Single.just(cachedFetchAccessPointByIdResponse)
        } else {
            // This also runs when forceRefreshCache is true. The fresh response then overwrites
            // the cached one under the same key.
            lamsRetrofitClient.getAccessPointById(
                accessPointId,
                includePropertiesQueryParam,
                jobIdForMetrics
            ).compose(
                networkOperationEventTracker.trackNetworkOperation(
                    networkOperation = NetworkOperation.GET_ACCESS_POINT_BY_ID,
                    jobId = jobIdForMetrics,
                    jobType = jobTypeForMetrics,
                    optionalMetricsTrackingInfo = HashMap()
                )
            ).doOnSuccess {
                // The cache is written only on success. A failed request leaves any earlier cached
                // entry in place.
                cacheAccessPointByIdResponse(accessPointId, this, accessPointResponseCacheKey, it)
            }
        }
    }

    override fun getAccessPointDeviceMappingsByPropertyId(
        jobId: String,
        jobTypeForMetrics: JobType,
        propertyId: String,
        requireImageUrls: Boolean
    ): Single<GetAccessPointDeviceMappingsByPropertyIdResponse> {
        // Both resources are always requested, joined as "devicePortList,accessPointImageUrls",
        // whatever requireImageUrls says.
        val resources = listOf("devicePortList", "accessPointImageUrls")
        return lamsRetrofitClient.getAccessPointDeviceMappingsByPropertyId(
            propertyId,
            jobId,
            resources.joinToString(",")
        ).compose(
            networkOperationEventTracker.trackNetworkOperation(
                networkOperation = NetworkOperation.GET_ACCESS_POINT_DEVICE_MAPPINGS_BY_PROPERTY_ID,
                jobId = jobId,
                jobType = jobTypeForMetrics
            )
        )
    }

    override fun getAccessPointNameListSingle(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String
    ): Single<List<AccessPointNameCode>> {
        // The device type filter is set only for INSTALL_LOCKBOX jobs. Every other job type passes
        // null.
        val deviceTypes = if (jobTypeForMetrics == JobType.INSTALL_LOCKBOX) {
            "ILOQ_LOCKBOX"
        } else {
            null
        }

        val countryCodeMetricsKey = "country_code"
        val languageCodeMetricsKey = "language_code"
        val countryCodeFallbackMetricsKey = "country_code_fallback"
        val languageCodeFallbackMetricsKey = "language_code_fallback"
        // All four locale values, fallbacks included, go into the metric. This makes it possible
        // to tell which locale pair a failed lookup used.
        val metricsTrackingInfo = hashMapOf(
            countryCodeMetricsKey to countryCode,
            languageCodeMetricsKey to languageCode,
            countryCodeFallbackMetricsKey to countryCodeFallback,
            languageCodeFallbackMetricsKey to languageFallback
        )

        return lamsRetrofitClient.getAccessPointNameList(
            countryCode,
            languageCode,
            countryCodeFallback,
            languageFallback,
            deviceTypes
        ).compose(
            networkOperationEventTracker.trackNetworkOperation(
                networkOperation = NetworkOperation.ACCESS_POINT_NAMES,
                jobId = jobIdForMetrics,
                jobType = jobTypeForMetrics,
                optionalMetricsTrackingInfo = metricsTrackingInfo
            )
        ).map(::accessPointNameCodesFromList)
    }

    override fun getAccessoriesByParentId(
        jobId: String,
        jobTypeForMetrics: JobType,
        parentId: String
    ): Single<GetAccessoriesByParentIdsResponse> =
        lamsRetrofitClient.getAccessoriesByParentIds(GetAccessoriesByParentIdsRequest(listOf(parentId), jobId))
            .compose(
                networkOperationEventTracker.trackNetworkOperation(
                    networkOperation = NetworkOperation.GET_ACCESSORIES_BY_PARENT_ID,
                    jobId = jobId,
                    jobType = jobTypeForMetrics
                )
            )

    override fun getAccessoryBySerialNumber(
        hardwareType: HardwareType,
        serialNumber: String,
        jobId: String,
        jobTypeForMetrics: JobType
    ): Single<GetAccessoryBySerialNumberResponse> =
        lamsRetrofitClient.getAccessoryBySerialNumber(hardwareType.name, serialNumber, jobId)
            .compose(
                networkOperationEventTracker.trackNetworkOperation(
                    networkOperation = NetworkOperation.GET_ACCESSORY_BY_SERIAL_NUMBER,
                    jobId = jobId,
                    jobType = jobTypeForMetrics
                )
            )

    override fun getAccessoryUploadImageUrlsRequest(
        accessoryId: String,
        metaDataList: List<UploadImageRequestDTO>,
        jobId: String,
        jobTypeForMetrics: JobType
    ): Single<GetAccessoryUploadImagePreSignedUrlResponse> =
        lamsRetrofitClient.getAccessoryUploadImageUrlsRequest(
            accessoryId,
            GetUploadCategoryImagePreSignedUrlRequest(metaDataList)
        ).compose(
            networkOperationEventTracker.trackNetworkOperation(
                networkOperation = NetworkOperation.UPLOAD_ACCESSORY_IMAGE_URL,
                jobId = jobId,
                jobType = jobTypeForMetrics
            )
        )

    override fun getAllDeviceAccessoriesAndRelatedImageCategoryInfo(
        jobId: String,
        jobType: JobType
    ): Single<List<AccessoryInfoAndDeviceImageCategoryList>> {
        // The locales are read once and reused for both requests. This keeps the accessory list
        // and its image categories in the same language even if the locale changes in between.
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()

        return getDeviceAccessoryList(
            jobId,
            jobType,
            currentLocale.country,
            currentLocale.language,
            defaultLocale.country,
            defaultLocale.language
        ).flatMap {
            // This runs only after the accessory list arrives. If that list request fails, the
            // image-category requests are never made.
            deviceAccessoriesWithImageCategories(
                accessories = it,
                jobId = jobId,
                jobType = jobType,
                currentLocale = currentLocale,
                defaultLocale = defaultLocale
            )
        }
    }

    override fun getAvcDeviceState(
        deviceId: String,
        jobId: String,
        jobTypeForMetrics: JobType
    ): Single<GetAvcDeviceStateResponse> = lamsRetrofitClient.getAvcDeviceState(deviceId, jobId).compose(
        networkOperationEventTracker.trackNetworkOperation(
            networkOperation = NetworkOperation.GET_DEVICE_STATE,
            jobId = jobId,
            jobType = jobTypeForMetrics
        )
    )
}
