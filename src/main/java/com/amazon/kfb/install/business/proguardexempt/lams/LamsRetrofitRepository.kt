/*
 * Implements LamsRepository by turning each call into a request on LamsRetrofitClient and
 * returning an RxJava Single or Completable, usually composed with a NetworkOperationEventTracker
 * transformer that gets a NetworkOperation, the job id and type, and a map of identifiers. Many
 * read calls first look in the shared LamsDataCache under a key built from ids, job, locale or
 * hardware type. A successful fetch is stored under that same key, so later calls skip the
 * network; some calls bypass the cache with forceRefreshCache, and those without that flag use any
 * entry they find. Image reads chain a URL or access point lookup into an S3ClientManager download
 * to a local file made by ImageService, then cache the resulting file Uri. Some calls read a
 * DebugMenuSharedPrefsHelper setting first and return the stored value or skip the request when it
 * is set, and 400 error bodies from onboarding and resident directory validation are parsed into
 * typed exceptions.
 */
package com.amazon.kfb.install.business.proguardexempt.lams

import android.net.Uri
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointAndImage
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.AccessPointRecordKeyRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.AccessPointTestUnlockRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.ActivateDeviceServiceModeRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.CreateAccessPointRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.CreateDeviceRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeleteDeviceRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldToDelete
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldsToUpdate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceToCreate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.GetUploadCategoryImagePreSignedUrlRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.IssueEncryptionKeyRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.JobsSearchRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.OnboardAvcV2Request
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.PatchJobRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.StartDeviceConnectivityTestRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.StartDeviceUpdateRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.SwapDeviceRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdateAccessPointRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdateDeviceRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdateJobRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdatePropertyRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UploadImageRequestDTO
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.ValidateResidentDirectoryRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ClearDeviceLociResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.CreateAccessPointResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.CreateDeviceResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessPointByIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessPointDeviceMappingsByPropertyIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessoryUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAvcDeviceStateResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityTestStatusResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceFirmwareVersionResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceUpdateStatusResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDevicesResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetInstalledAccessPointsAtPropertyResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetJobResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUnableToCompleteResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadCategoryImagePreSignedUrlResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.HttpExceptionWithErrorBody
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.JobsSearchResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.OnboardAvcV2Exception
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.OnboardAvcV2ExceptionIntermediate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.StartDeviceConnectivityTestResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.StartDeviceUpdateResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.SwapDeviceResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryException
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryExceptionIntermediate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryResponse
import com.amazon.kfb.install.business.proguardexempt.lams.localmodels.AccessoryInfoAndDeviceImageCategoryList
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlReplacementStatus
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemInfo
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.ContactInfo
import com.amazon.kfb.install.data.proguardexempt.model.DeleteImageRequest
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DeviceInstallationPlaceCode
import com.amazon.kfb.install.data.proguardexempt.model.DeviceInstallationPlaceCodeList
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.DownloadImageUrlRequest
import com.amazon.kfb.install.data.proguardexempt.model.DownloadImageUrlResponse
import com.amazon.kfb.install.data.proguardexempt.model.FeedbackReasonVersionCode
import com.amazon.kfb.install.data.proguardexempt.model.GetAccessoryBySerialNumberResponse
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO
import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadata
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobFeedbackReasonCode
import com.amazon.kfb.install.data.proguardexempt.model.JobFeedbackReasonCodeList
import com.amazon.kfb.install.data.proguardexempt.model.JobInstallationFeedback
import com.amazon.kfb.install.data.proguardexempt.model.JobSearchResult
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobTechnicianReportedIssue
import com.amazon.kfb.install.data.proguardexempt.model.JobToUpdate
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.JsonDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.PropertyToUpdate
import com.amazon.kfb.install.data.proguardexempt.model.PropertyTypeCode
import com.amazon.kfb.install.data.proguardexempt.model.SupportedPropertyTypeResponse
import com.amazon.kfb.install.data.proguardexempt.model.UnableToCompleteInfo
import com.amazon.kfb.install.data.proguardexempt.model.UploadImageUrlRequest
import com.amazon.kfb.install.data.proguardexempt.model.UploadImageUrlResponse
import com.amazon.kfb.install.data.proguardexempt.model.ValidateLoraDsnResponse
import com.amazon.kfb.install.data.proguardexempt.model.ValidatePuckAntennaSerialNumberResponse
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointNameCode
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointNameCodeList
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointToCreate
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointToUpdate
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.AccessoryParentType
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.CreateAccessoryDTO
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.CreateAccessoryRequest
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.CreateAccessoryResponse
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.GetAccessoriesByParentIdsRequest
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.GetAccessoriesByParentIdsResponse
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.PowerSourceDTO
import com.amazon.kfb.install.data.proguardexempt.model.lockbox.GetLockboxMountingMethodsResponse
import com.amazon.kfb.install.data.proguardexempt.model.lockbox.IloqDeviceAccessTokenResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.GetTechnicianReportedIssuesResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories.AccessoryInfo
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories.GetAccessoriesResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.appconfig.GetInstallAppConfigResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.GetDeviceImageCategoryResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.GetJobImageCategoryResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.JobImageCategory
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory.GetMountAccessoryListResponse
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.AvcDeviceInfo
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.GetMountSurfaceResponse
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.GetSiteSurveyUrlResponse
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.LockboxDeviceInfo
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.MountSurface
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.eventtracker.NetworkOperationEventTracker
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.GsonUtils
import com.amazon.kfb.install.util.OptionalRxValue
import com.amazon.kfb.install.util.fileExtension
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import retrofit2.Response

private const val DRSN_NULL = ""

/**
 * Log tag for the cache messages of the installed access point, job image category, mount
 * accessory and mount surface methods; other methods log under the companion TAG or write the same
 * text inline.
 */
private const val LAMS_RETROFIT_REPOSITORY_TAG = "LamsRetrofitRepository"
/**
 * Passed as the second argument of getDevicesByProperty in getDevicesAtPropertySingle; being
 * private to this file, that is its only use.
 */
private const val IMAGE_PROVIDEDDATA_EXPANSION_KEY = "multipleImageUrls"

/**
 * Keeps no mutable fields of its own: every cached value lives in lamsDataCache, which is
 * injected, so any other holder of the same cache instance sees and can replace these entries.
 * username is only sent inside the DeleteDeviceRequest of deleteAccessControlUnitCompletable, and
 * localeService only supplies locales to the two methods that take no locale arguments.
 */
@Suppress("MagicNumber", "TooManyFunctions")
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
        /**
         * Tag used by the two image download helpers for their cache hit and cache store messages.
         */
        private const val TAG = "LamsRetrofitRepository"
        private const val QUERY_PARAM_DSN = "deviceSerialNumber"
        private const val NUMBER_OF_PRESIGNED_URLS_TO_REQUEST = 1
        private const val GET_DEVICES_BY_PROPERTY_ID_DEVICE_LIMIT = 1000
    }

    /**
     * Downloads one installation image of a device through S3ClientManager and turns it into a
     * file Uri wrapped in OptionalRxValue. The cacheKey is built by the caller,
     * getDeviceImageByIdSingle, as deviceId_jobId_category, and this method writes the Uri under
     * that key so the next call for the same device, job and category is answered from
     * installedDeviceImageUriCache.
     */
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
        val fileNameWithQueryParam = preSignedUrl.split("?").firstOrNull()
        // Falls back to ".jpg" when fileExtension gives null, so the local file always gets some
        // extension.
        val extension = fileNameWithQueryParam?.fileExtension() ?: ".jpg"

        // The local file name is deviceId + "_" + imageCategoryCode + "downloaded" + extension, so
        // repeat downloads for one device and category reuse the same name. Any download failure
        // becomes an empty value, so subscribers never receive an error.
        return s3ClientManager.downloadInstallationImageWithPreSignedUrl(
            jobIdForMetrics,
            jobTypeForMetrics,
            deviceId,
            preSignedUrl,
            imageService.createLocalFile(deviceId + "_" + imageCategoryCode + "downloaded" + extension),
            imageCategoryCode
        )
            .map { file -> Uri.fromFile(file) }
            .doOnSuccess { uri ->
                if (uri != null) {
                    // Only reached on a successful download; a failed download leaves any earlier
                    // cache entry for this key in place.
                    LogUtils.instance.debugWithTag(TAG, "Storing image uri as cache for $imageCategoryCode $deviceId")
                    // Writes the Uri under the caller's key; a later forced refresh overwrites the
                    // same entry rather than adding a new one.
                    lamsDataCache.installedDeviceImageUriCache.put(cacheKey, uri)
                }
            }
            .map { uri -> OptionalRxValue(uri) }
            .onErrorReturn { OptionalRxValue(null) }
    }

    /**
     * Returns the small image of an access point as a file Uri, served from
     * accessPointImageUriCache unless forceRefreshCache is set. Unlike the device image helper,
     * download errors are not turned into an empty value here; they reach
     * getAccessPointAndImageByAccessPointSingle, which catches them.
     */
    private fun getAccessPointImageSingle(
        accessPoint: AccessPoint,
        imageService: ImageService,
        s3ClientManager: S3ClientManager,
        jobId: String,
        jobTypeForMetrics: JobType,
        forceRefreshCache: Boolean
    ): Single<OptionalRxValue<Uri>> {
        // An access point without a small image URL yields an empty value at once, with no cache
        // lookup and no download.
        val preSignedSmallImageUrl = accessPoint.preSignedSmallImageUrl
            ?: return Single.just(OptionalRxValue(null))

        // Same query-string stripping as the device image helper, so a signed URL with parameters
        // still yields the real file extension.
        val fileNameWithQueryParam = preSignedSmallImageUrl.split("?").firstOrNull()
        // ".jpg" is used when no extension can be read from the URL path.
        val extension = fileNameWithQueryParam?.fileExtension() ?: ".jpg"
        // The key pairs the access point with the job, e.g. accessPointId "ap1" and jobId "j9"
        // give "ap1_j9", so the same access point seen under another job is downloaded again.
        val cacheKey = "${accessPoint.accessPointId}_$jobId"

        // A cached Uri is returned only when no refresh is forced; with forceRefreshCache the
        // cached entry is ignored and the download below replaces it.
        lamsDataCache.accessPointImageUriCache.get(cacheKey)?.let { uri ->
            if (!forceRefreshCache) {
                LogUtils.instance.debugWithTag(TAG, "Image Uri cache found for ${accessPoint.accessPointId}")
                return Single.just(OptionalRxValue(uri))
            }
        }

        // Logged both on a cache miss and on a forced refresh, with the flag value, so the two
        // cases can be told apart in the log.
        LogUtils.instance.debugWithTag(
            TAG,
            "Image Uri cache not found for ${accessPoint.accessPointId} or forceRefresh: $forceRefreshCache"
        )

        // The local file name depends only on accessPointId, while the cache key also holds the
        // job id, so two jobs showing the same access point write to the same file name.
        return s3ClientManager.downloadAccessPointImageSingle(
            preSignedSmallImageUrl,
            imageService.createLocalFile(accessPoint.accessPointId + "downloaded" + extension),
            jobId,
            jobTypeForMetrics,
            accessPoint.acuId
        )
            .map { file -> Uri.fromFile(file) }
            .doOnSuccess { uri ->
                if (uri != null) {
                    LogUtils.instance.debugWithTag(TAG, "Storing image uri as cache for ${accessPoint.accessPointId}")
                    // Stores the Uri only after a successful download, under the
                    // accessPointId_jobId key built above.
                    lamsDataCache.accessPointImageUriCache.put(cacheKey, uri)
                }
            }
            .map { uri -> OptionalRxValue(uri) }
    }

    /**
     * Method-reference helper for getAccessPointNameListSingle that unwraps the name list from the
     * response wrapper.
     */
    private fun accessPointNames(codeList: AccessPointNameCodeList) = codeList.accessPointNames

    // Looks up the image categories of every accessory and pairs each accessory with its valid categories
    private fun getAccessoriesImageCategoryInfoSingle(
            deviceSerialNumber: String,
            jobType: JobType,
            kfbLocale: Locale,
            deviceImageCategoryLocale: Locale,
            response: GetAccessoriesResponse
    ) = Single.merge(
            response.accessories.map { info ->
                getDeviceOrAccessoryImageCategoryListSingle(
                        deviceSerialNumber,
                        jobType,
                        kfbLocale.country,
                        kfbLocale.language,
                        deviceImageCategoryLocale.country,
                        deviceImageCategoryLocale.language,
                        info.type
                ).map { deviceImageCategoryList ->
                    toAccessoryInfoAndDeviceImageCategoryList(info, deviceImageCategoryList)
                }
            }
    ).toList()

    /**
     * Drops every category whose isValid() returns false; an accessory whose categories all fail
     * the check is still returned, with an empty list, so callers cannot rely on each entry having
     * categories.
     */
    private fun toAccessoryInfoAndDeviceImageCategoryList(
            info: AccessoryInfo,
            deviceImageCategoryList: List<DeviceImageCategory>
    ) = AccessoryInfoAndDeviceImageCategoryList(info, deviceImageCategoryList.filter { it.isValid() })

    /**
     * All four device creation methods (access control unit, lockbox, PICTOR_PLUS and PICTOR
     * virtual callbox) send their request through this one call to createDeviceV3, so the API
     * version is chosen in one place.
     */
    private fun getCreateDeviceSingle(request: CreateDeviceRequest): Single<Response<CreateDeviceResponse>> {
        return lamsRetrofitClient.createDeviceV3(request)
    }

    /**
     * Receives the composite jobId_jobType_country_language key built by getDeviceAccessoryList,
     * not a serial number, despite the parameter name.
     */
    private fun cacheDeviceAccessoryList(serialNumber: String, response: GetAccessoriesResponse) {
        lamsDataCache.accessoriesResponseCache.put(serialNumber, response)
    }

    /**
     * Called with the deviceId_jobId key from getDeviceById, so a device fetched under one job is
     * not reused for another.
     */
    private fun cacheDeviceById(deviceId: String, response: GetDeviceByIdResponse) {
        lamsDataCache.getDeviceByIdResponseCache.put(deviceId, response)
    }

    // Copies the connectivity details of a successful response into the metrics map
    private fun recordDeviceConnectivity(
            metrics: HashMap<String, String>,
            response: Response<GetDeviceConnectivityResponse>
    ): SingleSource<Response<GetDeviceConnectivityResponse>> {
        // Only successful responses add attributes; an error response passes through unchanged
        // with just the device_id that getDeviceConnectivity put in the map. The map is the same
        // HashMap instance that getDeviceConnectivity passes to the tracker, so values written
        // here appear in that tracked event's attributes.
        if (response.isSuccessful) {
            val body = response.body()!!
            // Stored as the text "true" or "false".
            metrics["device_online"] = body.deviceOnline.toString()
            val signalStrengthSummary = body.signalStrengthSummary
            if (signalStrengthSummary != null) {
                // Enum name of the summary; the key is absent when the service sends no summary.
                metrics["signal_strength_summary"] = signalStrengthSummary.name
            }
            val signalStrengthDetails = body.signalStrengthDetails
            if (signalStrengthDetails != null) {
                // Connectivity type is recorded whenever details exist, while network type and
                // signal value are each added only when present.
                metrics["device_connectivity_type"] = signalStrengthDetails.connectivityType.name
                val networkType = signalStrengthDetails.networkType
                if (networkType != null) {
                    metrics["network_type"] = networkType
                }
                val signalStrengthValue = signalStrengthDetails.signalStrengthValue
                if (signalStrengthValue != null) {
                    metrics["signal_strength_value"] = signalStrengthValue
                }
            }
            // Network name is copied from every successful response, whether or not signal details
            // are present.
            metrics["network_name"] = body.networkName
        }
        // Always re-emits the response it was given, so the surrounding flatMap only adds side
        // effects and never changes the value or turns it into an error.
        return Single.just(response)
    }

    // Copies the connectivity test state of a successful response into the metrics map
    private fun recordDeviceConnectivityTestStatus(
            metrics: HashMap<String, String>,
            response: Response<GetDeviceConnectivityTestStatusResponse>
    ): SingleSource<Response<GetDeviceConnectivityTestStatusResponse>> {
        // Only successful responses add attributes; the map is shared with
        // getDeviceConnectivityTestStatus, which already holds connectivity_test_id.
        if (response.isSuccessful) {
            val body = response.body()!!
            // The test status is always recorded for a successful response, as its enum name.
            metrics["connectivity_test_status"] = body.deviceConnectivityTestStatus.name
            val deviceConnectivityTestDetails = body.deviceConnectivityTestDetails
            if (deviceConnectivityTestDetails != null) {
                val signalStrengthSummary = deviceConnectivityTestDetails.signalStrengthSummary
                if (signalStrengthSummary != null) {
                    // Summary and latency come only from the optional details block; without
                    // details neither key appears.
                    metrics["signal_strength_summary"] = signalStrengthSummary.name
                }
                val averageCommandLatencyInMs = deviceConnectivityTestDetails.averageCommandLatencyInMs
                if (averageCommandLatencyInMs != null) {
                    metrics["average_command_latency"] = averageCommandLatencyInMs.toString()
                }
            }
            val deviceConnectivityTestPercentage = body.deviceConnectivityTestPercentage
            if (deviceConnectivityTestPercentage != null) {
                // The percentage is written with toString as received, unlike the start-test path,
                // which converts it with toInt first.
                metrics["connectivity_test_percentage"] = deviceConnectivityTestPercentage.toString()
            }
            val failedReason = body.failedReason
            if (failedReason != null) {
                // A failure reason is recorded by enum name only when the service reports one.
                metrics["connectivity_test_failed_reason"] = failedReason.name
            }
        }
        // Re-emits the same response so the flatMap in getDeviceConnectivityTestStatus only adds
        // metrics.
        return Single.just(response)
    }

    /**
     * Key is deviceId_jobId from getDeviceFirmwareVersionSingle; nothing in this class removes or
     * forces a refresh of these entries.
     */
    private fun cacheDeviceFirmwareVersion(cacheKey: String, response: GetDeviceFirmwareVersionResponse) {
        lamsDataCache.cachedGetDeviceFirmwareVersionResponse.put(cacheKey, response)
    }

    // Downloads the first image of the given category, or emits an empty value when there is none
    private fun getDeviceImageForCategorySingle(
            deviceId: String,
            imageCategoryCode: String,
            imageService: ImageService,
            s3ClientManager: S3ClientManager,
            cacheKey: String,
            jobId: String,
            jobType: JobType,
            images: List<ImageDTO>
    ): SingleSource<OptionalRxValue<Uri>> {
        // Only the first image whose metadata category equals imageCategoryCode is used; later
        // images of the same category in the list are ignored.
        val image = images.firstOrNull { it.imageMetadata.imageCategoryCode == imageCategoryCode }
        if (image != null) {
            // Delegates to the download helper, which turns download failures into an empty value,
            // so only the earlier URL lookup can fail the caller's Single.
            return downloadDeviceImageSingle(
                    deviceId,
                    image.url,
                    imageCategoryCode,
                    imageService,
                    s3ClientManager,
                    cacheKey,
                    jobId,
                    jobType
            )
        }
        // When no image matches, nothing is written to the cache, so every later call for this
        // device and category asks the service again.
        LogUtils.d("LamsRetrofitRepository", "No image found for $imageCategoryCode $deviceId")
        return Single.just(OptionalRxValue(null))
    }

    /**
     * Callback for the device-by-DSN tracker: writes the property id, or the text "null" when the
     * device has no property, into the same map the tracker reports.
     */
    private fun recordPropertyId(metrics: HashMap<String, String>, response: GetDeviceByDsnResponse) {
        metrics["property_id"] = response.device.property?.id ?: "null"
    }

    /**
     * Method-reference helper that unwraps the installation place list for
     * getDeviceInstallationPlaceCodeListSingle.
     */
    private fun deviceInstallationPlaces(codeList: DeviceInstallationPlaceCodeList) =
            codeList.deviceInstallationPlaceList

    /**
     * Turns a category code into its enum name for the comma-joined query and cache key of the
     * device image category lookup.
     */
    private fun deviceImageCategoryCodeName(code: ImageCategoryCode): CharSequence = code.name

    /**
     * Keeps only the list from the response and caches that list, not the whole response, under
     * the given key; nothing is cached when the call fails.
     */
    private fun Single<GetDeviceImageCategoryResponse>.mapAndCacheDeviceImageCategoryList(cacheKey: String) =
            map { it.deviceImageCategoryList }
                    .doOnSuccess { lamsDataCache.deviceImageCategoryMap.put(cacheKey, it) }

    /**
     * Unwraps the device list of a property response for getDevicesAtPropertySingle, which does
     * not cache it.
     */
    private fun devicesAtProperty(response: GetDevicesResponse) = response.devices

    /**
     * Unwraps the image list of a download URL response; getDeviceImageByIdSingle then searches it
     * by category.
     */
    private fun downloadImageUrls(response: DownloadImageUrlResponse) = response.images

    /**
     * The parameter receives the full propertyId_jobId key built in
     * getInstalledAccessPointsAtPropertySingle, including the suffix used when requireDsn is set,
     * not just a property id.
     */
    private fun Single<GetInstalledAccessPointsAtPropertyResponse>.mapAndCacheInstalledAccessPoints(propertyId: String) =
            map { it.accessPoints }
                    .doOnSuccess { lamsDataCache.installedAccessPointsInPropertyCache.put(propertyId, it) }

    /**
     * Unwraps the job from the getJob response.
     */
    private fun jobFromResponse(response: GetJobResponse) = response.job

    /**
     * Unwraps the reason code list for getJobFeedbackReasonCodeListSingle.
     */
    private fun jobFeedbackReasonCodes(codeList: JobFeedbackReasonCodeList) = codeList.reasonCodeList

    /**
     * Enum name of a job image category code; getJobImageCategoryListSingle joins names inline
     * with it.name instead.
     */
    private fun jobImageCategoryCodeName(code: ImageCategoryCode): CharSequence = code.name

    /**
     * Caches the job image category list under the key from getJobImageCategoryListSingle, only
     * after a successful call.
     */
    private fun Single<GetJobImageCategoryResponse>.mapAndCacheJobImageCategoryList(cacheKey: String) =
            map { it.jobImageCategoryList }
                    .doOnSuccess { lamsDataCache.jobImageCategoryMap.put(cacheKey, it) }

    /**
     * Receives the countryCode_languageCode key from getMountAccessoryList despite the parameter
     * name, and stores the whole response.
     */
    private fun cacheMountAccessoryList(propertyId: String, response: GetMountAccessoryListResponse) {
        lamsDataCache.cachedMountAccessoryListMap.put(propertyId, response)
    }

    /**
     * Receives the language_country_hardwareType key from getMountSurfaceListSingle and caches
     * only the surface list.
     */
    private fun Single<GetMountSurfaceResponse>.mapAndCacheMountSurfaceList(propertyId: String) =
            map { it.mountSurfaceList }
                    .doOnSuccess { lamsDataCache.mountSurfaceListMap.put(propertyId, it) }

    /**
     * Unwraps the property type list for getSupportedPropertyTypeCodeListSingle.
     */
    private fun supportedPropertyTypes(response: SupportedPropertyTypeResponse) = response.propertyTypes

    /**
     * Stores the whole response under the jobId_jobType_country_language key from
     * getTechnicianReportedIssuesList.
     */
    private fun cacheTechnicianReportedIssues(cacheKey: String, response: GetTechnicianReportedIssuesResponse) {
        lamsDataCache.technicianReportedIssuesCache.put(cacheKey, response)
    }

    /**
     * Unwraps the reason list for getUnableToCompleteSingle.
     */
    private fun unableToCompleteReasonCodes(response: GetUnableToCompleteResponse) = response.reasonCodeList

    /**
     * The deleted fields reach the client as one comma-joined string built by
     * updateDeviceCompletable, next to the request body holding the fields to update.
     */
    private fun getUpdateDeviceSingle(
            request: UpdateDeviceRequest,
            fieldsToDeleteJoined: String
    ): Single<Response<ResponseBody>> {
        return lamsRetrofitClient.updateDeviceV3(request, fieldsToDeleteJoined)
    }

    /**
     * Unwraps the image list of an upload URL response for getUploadImageUrlListSingle.
     */
    private fun uploadImageUrls(response: UploadImageUrlResponse) = response.images

    // Implements LamsRepository on top of LamsRetrofitClient and wraps each call with
    // NetworkOperationEventTracker so that every request is recorded under a NetworkOperation with its
    // job id and job type.
    // A 400 response with a parsable error body becomes an OnboardAvcV2Exception
    private fun mapOnboardAvcV2Error(e: Throwable): Throwable {
        // Only an HttpExceptionWithErrorBody with code 400 is parsed; any other code or error type
        // is returned unchanged.
        if (e is HttpExceptionWithErrorBody && e.code() == 400) {
            // A 400 without a body also keeps the original exception.
            val errorBody = e.errorBody
            if (errorBody != null) {
                // When the body does not parse, fromJsonOrNull's result is null and the let is
                // skipped, so the caller sees the original HTTP exception; on success the original
                // is handed to OnboardAvcV2Exception as its second argument.
                val exception = GsonUtils.fromJsonOrNull(
                    errorBody,
                    OnboardAvcV2ExceptionIntermediate::class.java,
                    "LamsRetrofitRepository"
                )?.let { OnboardAvcV2Exception(it, e) }
                if (exception != null) {
                    return exception
                }
            }
        }
        return e
    }

    /**
     * Shared by onboardAvcV2Pictor, which passes a null accessorySerialNumber, and
     * onboardAvcV2PictorViaLeoAccessory, which passes the accessory serial; the same value goes
     * into both the request body and the metrics.
     */
    private fun onboardAvcV2Common(
        accessPointId: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        accessorySerialNumber: String?
    ): Completable {
        // A mutable map so the serial number can be added below; the device_id entry is always
        // present.
        val extraMetrics = mutableMapOf(
            "device_id" to acuId
        )
        // The accessory_serial_number attribute appears only on the accessory path, which lets the
        // two onboarding variants be told apart in metrics.
        if (accessorySerialNumber != null) {
            extraMetrics["accessory_serial_number"] = accessorySerialNumber
        }
        // The tracker is composed before the error mapping, so it records the raw HTTP failure
        // while subscribers receive the mapped OnboardAvcV2Exception; ignoreElement then drops the
        // response body.
        return lamsRetrofitClient.onboardAvcV2(
            accessPointId,
            OnboardAvcV2Request(jobId, acuId, accessorySerialNumber)
        ).compose(networkOperationEventTracker.trackSingleWithAction(
                NetworkOperation.ONBOARD_AVC_V2,
                jobIdForMetrics = jobId,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = extraMetrics
            )
        ).onErrorResumeNext { e: Throwable ->
            Single.error(mapOnboardAvcV2Error(e))
        }.ignoreElement()
    }

    /**
     * Unwraps the job summaries for searchJobs.
     */
    private fun jobSummaryListFrom(response: JobsSearchResponse) = response.jobSummaryList

    // Adds the connectivity test result of a successful response to the metrics
    private fun trackStartDeviceConnectivityTestResponse(
        extraMetrics: HashMap<String, String>,
        response: Response<StartDeviceConnectivityTestResponse>
    ): SingleSource<Response<StartDeviceConnectivityTestResponse>> {
        // Attributes are only added for a successful response; the map passed in is the one
        // startDeviceConnectivityTest also hands to its tracker.
        if (response.isSuccessful) {
            val body = response.body()!!
            // Stored under the key "new_test_created" as "true" or "false".
            extraMetrics[EventConstants.NEW_CONNECTIVITY_TEST_CREATED] =
                body.newDeviceConnectivityTestCreated.toString()
            extraMetrics[EventConstants.CONNECTIVITY_TEST_STATUS] = body.deviceConnectivityTestStatus.name
            // The test id and percentage keys are written only when the service returns them.
            body.deviceConnectivityTestId?.let {
                extraMetrics[EventConstants.CONNECTIVITY_TEST_ID] = it
            }
            body.deviceConnectivityTestPercentage?.let {
                // The percentage goes through toInt() before being written, so any fractional part
                // is dropped from the recorded value.
                extraMetrics[EventConstants.CONNECTIVITY_TEST_PERCENTAGE] = it.toInt().toString()
            }
        }
        // Re-emits the same response, so the flatMap only adds metrics.
        return Single.just(response)
    }

    // The debug menu can bypass a failed unlock
    private fun unlockPortErrorFallback(error: Throwable): CompletableSource =
        if (debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassUnlockAccessPointFailure)) {
            // The bypass setting is read when the error arrives, not when the unlock was
            // requested, so toggling it in between changes the outcome.
            Completable.complete()
        } else {
            // Without the bypass the original error, already recorded by the tracker, reaches the
            // subscriber.
            Completable.error(error)
        }

    // A 400 response with a parsable error body becomes a ValidateResidentDirectoryException
    private fun <T> validateResidentDirectoryErrorSource(e: Throwable): SingleSource<T> {
        // Starts as the original error and is replaced only when a 400 body parses into
        // ValidateResidentDirectoryExceptionIntermediate.
        var error = e
        if (e is HttpExceptionWithErrorBody && e.code() == 400) {
            val errorBody = e.errorBody
            if (errorBody != null) {
                GsonUtils.fromJsonOrNull(
                    errorBody,
                    ValidateResidentDirectoryExceptionIntermediate::class.java,
                    "LamsRetrofitRepository"
                )?.let {
                    // The wrapped exception receives both the parsed body and the original HTTP
                    // exception.
                    error = ValidateResidentDirectoryException(it, e)
                }
            }
        }
        // Always returns an error Single; the type parameter lets it stand in for any response
        // type inside onErrorResumeNext.
        return Single.error(error)
    }

    /**
     * Takes the whole Job and reads its id for both the request body and the metrics and its type
     * for the metrics; the response is discarded.
     */
    override fun activateDeviceServiceModeCompletable(
        deviceId: String,
        job: Job
    ): Completable = lamsRetrofitClient.activateDeviceServiceMode(
        ActivateDeviceServiceModeRequest(
            deviceId = deviceId,
            jobId = job.id
        )
    ).compose(networkOperationEventTracker.trackSingleWithAction(
            NetworkOperation.ACTIVATE_DEVICE_SERVICE_MODE,
            jobIdForMetrics = job.id,
            jobTypeForMetrics = job.type
        )
    ).ignoreElement()

    /**
     * The client receives the test id first and the job id second; the test id is also recorded
     * under EventConstants.CONNECTIVITY_TEST_ID.
     */
    override fun cancelDeviceConnectivityTest(
        jobId: String,
        jobType: JobType,
        deviceConnectivityTestId: String
    ): Completable = lamsRetrofitClient.cancelDeviceConnectivityTest(
        deviceConnectivityTestId,
        jobId
    ).compose(networkOperationEventTracker.trackSingleWithAction(
            NetworkOperation.CANCEL_DEVICE_CONNECTIVITY_TEST,
            jobIdForMetrics = jobId,
            jobTypeForMetrics = jobType,
            attributes = hashMapOf(
                EventConstants.CONNECTIVITY_TEST_ID
                    to deviceConnectivityTestId
            )
        )
    ).ignoreElement()

    /**
     * Passes rebootNow through and a fixed false as the last client argument, and returns the
     * parsed response rather than a Completable.
     */
    override fun clearDeviceLoci(
        deviceId: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        rebootNow: Boolean
    ): Single<ClearDeviceLociResponse> = lamsRetrofitClient.clearDeviceLoci(
        deviceId,
        jobId,
        rebootNow,
        false
    ).compose(networkOperationEventTracker.trackSingleWithCallback(
            NetworkOperation.CLEAR_DEVICE_LOCI,
            jobIdForMetrics = jobId,
            jobTypeForMetrics = jobTypeForMetrics
        )
    )

    /**
     * Creates an access control unit as HardwareType.LEO_LITE with status INSTALLED; the caller
     * chooses connectivity and the optional SIM, LoRa and puck serial numbers, which fill their
     * positions in DeviceToCreate.
     */
    override fun createAccessControlUnitCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        connectivityType: ConnectivityType,
        simCardNumber: String?,
        loraDeviceSerialNumber: String?,
        puckDeviceSerialNumber: String?,
        installationLocationName: String,
        additionalNotes: String?,
        accessControlSystemTypeInfo: AccessControlSystemTypeInfo?,
        powerSourceInfo: PowerSourceDTO?
    ): Completable {
        // Only the device id is recorded, not the optional serial numbers.
        val extraMetrics = hashMapOf(
            "device_id" to acuId
        )
        // Arguments are positional: the first null fills the slot createVirtualCallboxPlate uses
        // for avcDeviceInfo and the second the lockbox slot, so adding a field to DeviceToCreate
        // means checking every create method's order.
        val deviceToCreate = DeviceToCreate(
            acuId,
            jobId,
            connectivityType,
            simCardNumber,
            DeviceStatus.INSTALLED,
            loraDeviceSerialNumber,
            puckDeviceSerialNumber,
            installationLocationName,
            additionalNotes,
            accessControlSystemTypeInfo,
            null,
            null, // lockbox device info
            HardwareType.LEO_LITE,
            powerSourceInfo
        )
        // ignoreElement discards the created device, unlike the other create methods, which map
        // the response to deviceDTO.
        return getCreateDeviceSingle(
            CreateDeviceRequest(deviceToCreate)
        ).compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.CREATE_DEVICE,
                jobIdForMetrics = jobId,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = extraMetrics
            )
        ).ignoreElement()
    }

    /**
     * jobIdForMetrics is sent inside the request body as well as to the tracker, so it is not only
     * a metrics value here.
     */
    override fun createAccessPointSingle(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        portId: String,
        accessPointName: String,
        latitude: Double?,
        longitude: Double?,
        uncertainty: Double?,
        accessPointStatus: String
    ): Single<CreateAccessPointResponse> {
        // Both the device and port are recorded, which identifies the access point before the
        // service has assigned it an id.
        val extraMetrics = hashMapOf(
            "device_id" to acuId,
            "port_id" to portId
        )

        // Location values may each be null and are passed through as given.
        val accessPointToCreate = AccessPointToCreate(
            acuId = acuId,
            portId = portId,
            accessPointName = accessPointName,
            latitude = latitude,
            longitude = longitude,
            uncertainty = uncertainty,
            accessPointStatus = accessPointStatus
        )

        val request = CreateAccessPointRequest(
            jobId = jobIdForMetrics,
            accessPoint = accessPointToCreate
        )

        // Returns the parsed creation response so the caller can read the new access point.
        return lamsRetrofitClient.createAccessPoint(request).compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.CREATE_ACCESS_POINT,
                jobIdForMetrics = jobIdForMetrics,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = extraMetrics
            )
        )
    }

    /**
     * Sends type, parent and optional serial in a CreateAccessoryDTO with the job id beside it;
     * the tracker gets job id and type positionally and no attribute map.
     */
    override fun createDeviceAccessory(
        jobId: String,
        jobTypeForMetrics: JobType,
        type: String,
        parentId: String,
        parentType: AccessoryParentType,
        serialNumber: String?
    ): Single<CreateAccessoryResponse> {
        // serialNumber may be null and is sent as given.
        val createAccessoryDto = CreateAccessoryDTO(
            type = type, parentId = parentId, parentType = parentType, serialNumber = serialNumber
        )

        return lamsRetrofitClient
            .createDeviceAccessory(CreateAccessoryRequest(createAccessoryDto, jobId))
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.CREATE_DEVICE_ACCESSORY,
                    jobId,
                    jobTypeForMetrics
                )
            )
    }

    /**
     * Creates a lockbox device: connectivity is fixed to NFC, hardware to ILOQ_LOCKBOX, and
     * lockboxDeviceInfo fills the slot the other create methods leave null.
     */
    override fun createLockboxDevice(
        jobId: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        installationLocationName: String?,
        additionalNotes: String?,
        lockboxDeviceInfo: LockboxDeviceInfo
    ): Single<Device> {
        // Only the device id is recorded.
        val extraMetrics = hashMapOf(
            "device_id" to acuId
        )

        // No SIM, LoRa, puck, access control system, AVC or power source values are sent for a
        // lockbox.
        val deviceToCreate = DeviceToCreate(
            acuId,
            jobId,
            ConnectivityType.NFC,
            null,
            DeviceStatus.INSTALLED,
            null,
            null,
            installationLocationName,
            additionalNotes,
            null,
            null,
            lockboxDeviceInfo,
            HardwareType.ILOQ_LOCKBOX,
            null
        )

        // Returns the created device taken from the response's deviceDTO.
        return getCreateDeviceSingle(CreateDeviceRequest(deviceToCreate)).compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.CREATE_DEVICE,
                jobIdForMetrics = jobId,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = extraMetrics
            )
        ).map { it.deviceDTO }
    }

    /**
     * Creates a PICTOR_PLUS device with CELLULAR connectivity and no optional hardware info.
     */
    override fun createPictorPlusDevice(
        jobId: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        installationLocationName: String?,
        additionalNotes: String?
    ): Single<Device> {
        // Same device_id key as the other create methods, so all four report under one attribute
        // name for NetworkOperation.CREATE_DEVICE.
        val deviceIdMetricsKey = "device_id"
        val metricsTrackingInfo = hashMapOf(deviceIdMetricsKey to acuId)
        // Every optional hardware slot is null; only location name and notes vary.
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
        ).compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.CREATE_DEVICE,
                jobIdForMetrics = jobId,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = metricsTrackingInfo
            )
        ).map { it.deviceDTO }
    }

    /**
     * Creates a PICTOR virtual callbox plate: avcDeviceInfo fills the slot after the access
     * control system slot, and power source is sent when given.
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
        // Keeps the shared device_id attribute name used by the other create methods.
        val deviceIdMetricsKey = "device_id"

        val metricsTrackingInfo = hashMapOf(deviceIdMetricsKey to acuId)

        // Connectivity comes from the caller here, unlike the fixed NFC and CELLULAR of the
        // lockbox and PICTOR_PLUS paths.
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
        ).compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.CREATE_DEVICE,
                jobIdForMetrics = jobId,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = metricsTrackingInfo
            )
        ).map { it.deviceDTO }
    }

    /**
     * Builds the delete request from the injected username, the job id and job type name, the
     * reason, the fixed source text "Install App" and optional notes; it is tracked as
     * NetworkOperation.DEPROVISION_DEVICE.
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
    ).compose(networkOperationEventTracker.trackSingleWithAction(
            NetworkOperation.DEPROVISION_DEVICE,
            jobIdForMetrics = jobIdForMetrics,
            jobTypeForMetrics = jobTypeForMetrics,
            attributes = hashMapOf("device_id" to acuId)
        )
    ).ignoreElement()

    /**
     * Forwards the caller's DeleteImageRequest unchanged and discards the response.
     */
    override fun deleteImageCompletable(
        acuId: String,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        deleteImageRequest: DeleteImageRequest
    ): Completable = lamsRetrofitClient.deleteImage(acuId, deleteImageRequest)
        .compose(networkOperationEventTracker.trackSingleWithAction(
                NetworkOperation.DELETE_IMAGE,
                jobIdForMetrics = jobIdForMetrics,
                jobTypeForMetrics = jobTypeForMetrics
            )
        ).ignoreElement()

    /**
     * Reference list lookup with primary and fallback locale codes; the four codes are both sent
     * and recorded, and the result is not cached.
     */
    override fun getAccessControlSystemInfoListSingle(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String
    ): Single<List<AccessControlSystemInfo>> {
        // These metric key names match those of the other locale-based lookups, so their events
        // share attribute names.
        val countryCodeMetricsKey = "country_code"
        val languageCodeMetricsKey = "language_code"
        val countryCodeFallbackMetricsKey = "country_code_fallback"
        val languageCodeFallbackMetricsKey = "language_code_fallback"
        val metricsTrackingInfo = hashMapOf(
            countryCodeMetricsKey to countryCode,
            languageCodeMetricsKey to languageCode,
            countryCodeFallbackMetricsKey to countryCodeFallback,
            languageCodeFallbackMetricsKey to languageFallback
        )

        // The response wrapper is unwrapped to its list after tracking.
        return lamsRetrofitClient.getAccessControlSystemInfo(
            countryCode,
            languageCode,
            countryCodeFallback,
            languageFallback
        ).compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_ACCESS_CONTROL_SYSTEM_INFO,
                jobIdForMetrics = jobIdForMetrics,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = metricsTrackingInfo
            )
        ).map { it.accessControlSystemInfoList }
    }

    /**
     * Combines an already-fetched access point with its image; an access point with no small image
     * URL yields a null image without a download.
     */
    override fun getAccessPointAndImageByAccessPointSingle(
        accessPoint: AccessPoint,
        jobId: String,
        jobTypeForMetrics: JobType,
        s3ClientManager: S3ClientManager,
        imageService: ImageService,
        forceRefreshCache: Boolean
    ): Single<AccessPointAndImage> {
        // The image download may fail. The error is swallowed by the onErrorReturn below, so this
        // Single always succeeds, with a null image.
        return getAccessPointImageSingle(
            accessPoint,
            imageService,
            s3ClientManager,
            jobId,
            jobTypeForMetrics,
            forceRefreshCache
        ).map {
            // When the image was fetched, the image is taken from it rather than defaulted.
            AccessPointAndImage(accessPoint, it.value)
        }.onErrorReturn { throwable ->
            AccessPointAndImage(
                accessPoint = accessPoint,
                imageUri = LogUtils.logAndReturn(
                    "LamsRetrofitRepository",
                    null,
                    "Exception occurred during image download for access point id ${accessPoint.accessPointId}",
                    throwable
                )
            )
        }
    }

    /**
     * Fetches the access point with checkImageExistence fixed to true, then its image;
     * forceRefreshCache applies to both steps. A failure of the access point fetch reaches the
     * caller, while an image failure only nulls the image.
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
        // The access point is taken from accessPointDTO of the fetched response.
        getAccessPointAndImageByAccessPointSingle(
            accessPoint = it.accessPointDTO,
            jobId = jobId,
            jobTypeForMetrics = jobTypeForMetrics,
            s3ClientManager = s3ClientManager,
            imageService = imageService,
            forceRefreshCache = forceRefreshCache
        )
    }

    /**
     * Returns an access point response from getAccessPointByIdResponseCache when present and no
     * refresh is forced; otherwise it fetches and refreshes the cache entry.
     */
    override fun getAccessPointByIdSingle(
        accessPointId: String,
        checkImageExistence: Boolean,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        forceRefreshCache: Boolean
    ): Single<GetAccessPointByIdResponse> {
        // checkImageExistence chooses the expansion sent to the service, and the same text becomes
        // part of the cache key.
        val includePropertiesQueryParam = if (checkImageExistence) {
            "imageUrlsWithExistenceCheck"
        } else {
            "imageUrls"
        }

        // Example: accessPointId "ap1", job "j9", existence check on gives
        // "ap1_j9_imageUrlsWithExistenceCheck", so both expansions of one access point are cached
        // apart.
        val accessPointResponseCacheKey = "${accessPointId}_${jobIdForMetrics}_${includePropertiesQueryParam}"
        var cachedFetchAccessPointByIdResponse = lamsDataCache.getAccessPointByIdResponseCache
            .get(accessPointResponseCacheKey) as GetAccessPointByIdResponse?

        return if (cachedFetchAccessPointByIdResponse != null && !forceRefreshCache) {
            LogUtils.instance.debugWithTag(
                "LamsRetrofitRepository",
                "Access Point cache found for $accessPointId"
            )

            // A cache hit emits at once without a network event.
            Single.just(cachedFetchAccessPointByIdResponse)
        } else {
            // A forced refresh still writes its result back, replacing the stale entry.
            lamsRetrofitClient.getAccessPointById(
                accessPointId,
                includePropertiesQueryParam,
                jobIdForMetrics
            ).compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_ACCESS_POINT_BY_ID,
                    jobIdForMetrics = jobIdForMetrics,
                    jobTypeForMetrics = jobTypeForMetrics,
                    attributes = HashMap()
                )
            ).doOnSuccess {
                // Stored under the same key read above.
                lamsDataCache.getAccessPointByIdResponseCache[accessPointResponseCacheKey] = it
            }
        }
    }

    /**
     * Fetches the access point to device mappings of a property; the result is not cached.
     */
    override fun getAccessPointDeviceMappingsByPropertyId(
        jobId: String,
        jobTypeForMetrics: JobType,
        propertyId: String,
        requireImageUrls: Boolean
    ): Single<GetAccessPointDeviceMappingsByPropertyIdResponse> {
        // Both resources are always requested and sent as "devicePortList,accessPointImageUrls".
        val resources = listOf("devicePortList", "accessPointImageUrls")
        return lamsRetrofitClient.getAccessPointDeviceMappingsByPropertyId(
            propertyId,
            jobId,
            resources.joinToString(",")
        ).compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_ACCESS_POINT_DEVICE_MAPPINGS_BY_PROPERTY_ID,
                jobIdForMetrics = jobId,
                jobTypeForMetrics = jobTypeForMetrics
            )
        )
    }

    /**
     * Fetches localized access point names; the device type filter is only set for lockbox
     * installs.
     */
    override fun getAccessPointNameListSingle(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String
    ): Single<List<AccessPointNameCode>> {
        // Only JobType.INSTALL_LOCKBOX sends "ILOQ_LOCKBOX"; every other job type sends null for
        // the device type.
        val deviceTypes = if (jobTypeForMetrics == JobType.INSTALL_LOCKBOX) {
            "ILOQ_LOCKBOX"
        } else {
            null
        }

        val countryCodeMetricsKey = "country_code"
        val languageCodeMetricsKey = "language_code"
        val countryCodeFallbackMetricsKey = "country_code_fallback"
        val languageCodeFallbackMetricsKey = "language_code_fallback"
        val metricsTrackingInfo = hashMapOf(
            countryCodeMetricsKey to countryCode,
            languageCodeMetricsKey to languageCode,
            countryCodeFallbackMetricsKey to countryCodeFallback,
            languageCodeFallbackMetricsKey to languageFallback
        )

        // The four locale codes and the optional device type are sent; the result is unwrapped
        // through accessPointNames and not cached.
        return lamsRetrofitClient.getAccessPointNameList(
            countryCode,
            languageCode,
            countryCodeFallback,
            languageFallback,
            deviceTypes
        ).compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.ACCESS_POINT_NAMES,
                jobIdForMetrics = jobIdForMetrics,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = metricsTrackingInfo
            )
        ).map(::accessPointNames)
    }

    /**
     * Wraps the single parent id in a one-element list, since the client request takes a list of
     * parents.
     */
    override fun getAccessoriesByParentId(
        jobId: String,
        jobTypeForMetrics: JobType,
        parentId: String
    ): Single<GetAccessoriesByParentIdsResponse> =
        lamsRetrofitClient.getAccessoriesByParentIds(GetAccessoriesByParentIdsRequest(listOf(parentId), jobId))
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_ACCESSORIES_BY_PARENT_ID,
                    jobIdForMetrics = jobId,
                    jobTypeForMetrics = jobTypeForMetrics
                )
            )

    /**
     * The hardware type is sent by enum name together with the serial and job id.
     */
    override fun getAccessoryBySerialNumber(
        hardwareType: HardwareType,
        serialNumber: String,
        jobId: String,
        jobTypeForMetrics: JobType
    ): Single<GetAccessoryBySerialNumberResponse> =
        lamsRetrofitClient.getAccessoryBySerialNumber(hardwareType.name, serialNumber, jobId)
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_ACCESSORY_BY_SERIAL_NUMBER,
                    jobIdForMetrics = jobId,
                    jobTypeForMetrics = jobTypeForMetrics
                )
            )

    /**
     * Sends the caller's upload metadata list as one request and returns the presigned URL
     * response unchanged.
     */
    override fun getAccessoryUploadImageUrlsRequest(
        accessoryId: String,
        metaDataList: List<UploadImageRequestDTO>,
        jobId: String,
        jobTypeForMetrics: JobType
    ): Single<GetAccessoryUploadImagePreSignedUrlResponse> =
        lamsRetrofitClient.getAccessoryUploadImageUrlsRequest(
            accessoryId,
            GetUploadCategoryImagePreSignedUrlRequest(metaDataList)
        ).compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.UPLOAD_ACCESSORY_IMAGE_URL,
                jobIdForMetrics = jobId,
                jobTypeForMetrics = jobTypeForMetrics
            )
        )

    /**
     * Loads the accessory list for the current locale, with the default locale as fallback, then
     * each accessory's image categories.
     */
    override fun getAllDeviceAccessoriesAndRelatedImageCategoryInfo(
        jobId: String,
        jobType: JobType
    ): Single<List<AccessoryInfoAndDeviceImageCategoryList>> {
        // Current locale supplies the primary codes and default locale the fallback codes for both
        // the accessory list and the category lookups.
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()

        // The accessory list call is served from accessoriesResponseCache when it holds an entry
        // for this job, type and current locale.
        return getDeviceAccessoryList(
            jobId,
            jobType,
            currentLocale.country,
            currentLocale.language,
            defaultLocale.country,
            defaultLocale.language
        ).flatMap {
            // jobId fills the helper's first parameter, which it forwards as the job id of each
            // per-accessory category lookup. The lookups are merged, so results come back in
            // completion order rather than accessory order, and one failed lookup fails the whole
            // list.
            getAccessoriesImageCategoryInfoSingle(jobId, jobType, currentLocale, defaultLocale, it)
        }
    }

    /**
     * Fetches the AVC device state for the job, tracked as NetworkOperation.GET_DEVICE_STATE;
     * nothing is cached.
     */
    override fun getAvcDeviceState(
        deviceId: String,
        jobId: String,
        jobTypeForMetrics: JobType
    ): Single<GetAvcDeviceStateResponse> = lamsRetrofitClient.getAvcDeviceState(deviceId, jobId).compose(networkOperationEventTracker.trackSingleWithCallback(
            NetworkOperation.GET_DEVICE_STATE,
            jobIdForMetrics = jobId,
            jobTypeForMetrics = jobTypeForMetrics
        )
    )

    /**
     * Fetches the site survey URL for the given locale; the result is not cached.
     */
    override fun getAvcSiteSurveyUrl(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String
    ): Single<GetSiteSurveyUrlResponse> {
        // The map only goes to the tracker; the client takes the four codes as separate arguments.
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

    /**
     * Returns the accessory list for a job type and locale, served from accessoriesResponseCache
     * unless forceRefreshCache is set.
     */
    override fun getDeviceAccessoryList(
        jobId: String,
        jobType: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String,
        forceRefreshCache: Boolean
    ): Single<GetAccessoriesResponse> {
        // Example: job "j9", type SERVICE, country "US", language "en" give "j9_SERVICE_US_en";
        // the fallback codes are not in the key.
        val cacheKey = "${jobId}_${jobType}_${countryCode}_$languageCode"
        val cachedResponse = lamsDataCache.accessoriesResponseCache[cacheKey]
        // A forced refresh skips the cached entry but the successful fetch below replaces it.
        if (!forceRefreshCache && cachedResponse != null) {
            return Single.just(cachedResponse)
        }
        // The job type goes to the service by enum name.
        return lamsRetrofitClient.getAccessories(countryCode, languageCode, countryCodeFallback, languageFallback, jobType.name)
            .compose(
                networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_ACCESSORIES,
                    jobId,
                    jobType
                )
            )
            .doOnSuccess { cacheDeviceAccessoryList(cacheKey, it) }
    }

    /**
     * Returns a device by id, keyed per device and job in getDeviceByIdResponseCache.
     */
    override fun getDeviceById(
        deviceId: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        forceRefreshCache: Boolean
    ): Single<GetDeviceByIdResponse> {
        // Example: device "d1" and job "j9" give "d1_j9".
        val cacheKey = "${deviceId}_$jobId"
        // A cached entry is returned when one exists and forceRefreshCache is false. Otherwise the
        // request reaches the network. A successful fetch is stored under the same key.
        val cachedResponse = lamsDataCache.getDeviceByIdResponseCache[cacheKey]?.takeIf { !forceRefreshCache } ?: return lamsRetrofitClient.getDeviceById(deviceId, jobId)
            .compose(
                networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_DEVICE_BY_ID,
                    jobId,
                    jobTypeForMetrics
                )
            )
            .doOnSuccess { cacheDeviceById(cacheKey, it) }

        // Reached only on a cache hit with no forced refresh.
        return Single.just(cachedResponse)
    }

    /**
     * Fetches device connectivity, unless a debug-menu JSON response is set, in which case that
     * response is returned and no network event is recorded.
     */
    override fun getDeviceConnectivity(
        jobId: String,
        jobType: JobType,
        acuId: String
    ): Single<GetDeviceConnectivityResponse> {
        // Despite its name this value is a debug-menu setting, not a LamsDataCache entry.
        val cachedResponse = debugMenuSharedPrefsHelper.readJsonSetting(JsonDebugItemData.GetDeviceConnectivityAPIResponse)
        if (cachedResponse != null) {
            // return the response stored in the debug menu
            return Single.just(cachedResponse).delay(1, TimeUnit.SECONDS)
        }

        // The map starts with device_id and is filled by recordDeviceConnectivity before the
        // tracker sees the success, because the flatMap is placed upstream of the compose.
        val jsonParams = hashMapOf("device_id" to acuId)
        return lamsRetrofitClient.getDeviceConnectivity(acuId, jobId)
            .flatMap { recordDeviceConnectivity(jsonParams, it) }
            .compose(
                networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_DEVICE_CONNECTIVITY,
                    jobId,
                    jobType,
                    jsonParams
                )
            )
    }

    /**
     * Polls a connectivity test's status, with the same debug-menu override as
     * getDeviceConnectivity.
     */
    override fun getDeviceConnectivityTestStatus(
        jobId: String,
        jobType: JobType,
        deviceConnectivityTestId: String
    ): Single<GetDeviceConnectivityTestStatusResponse> {
        // A stored debug response replaces the network call entirely, so no metrics are recorded
        // for it.
        val cachedResponse = debugMenuSharedPrefsHelper.readJsonSetting(JsonDebugItemData.GetDeviceConnectivityTestStatusAPIResponse)
        if (cachedResponse != null) {
            // return the response stored in the debug menu
            return Single.just(cachedResponse).delay(1, TimeUnit.SECONDS)
        }

        // The map starts with the test id and gains the status fields in
        // recordDeviceConnectivityTestStatus before tracking.
        val jsonParams = hashMapOf("connectivity_test_id" to deviceConnectivityTestId)
        return lamsRetrofitClient.getDeviceConnectivityTestStatus(deviceConnectivityTestId, jobId)
            .flatMap { recordDeviceConnectivityTestStatus(jsonParams, it) }
            .compose(
                networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_DEVICE_CONNECTIVITY_TEST_STATUS,
                    jobId,
                    jobType,
                    jsonParams
                )
            )
    }

    /**
     * Returns the firmware version per device and job; there is no refresh flag, so a cached entry
     * is returned whenever present.
     */
    override fun getDeviceFirmwareVersionSingle(
        deviceId: String,
        jobId: String,
        jobTypeForMetrics: JobType
    ): Single<GetDeviceFirmwareVersionResponse> {
        // Example: device "d1" and job "j9" give "d1_j9".
        val cacheKey = "${deviceId}_$jobId"
        val cachedResponse = lamsDataCache.cachedGetDeviceFirmwareVersionResponse[cacheKey]
        if (cachedResponse != null) {
            LogUtils.instance.logInfoWithTag("LamsRetrofitRepository", "Using cached DeviceFirmwareVersionResponse")
            return Single.just(cachedResponse)
        }
        LogUtils.instance.logInfoWithTag("LamsRetrofitRepository", "No cached DeviceFirmwareVersionResponse found. Retrieving from LAMS.")
        // The response is cached only after a successful, tracked fetch.
        return lamsRetrofitClient.getDeviceFirmwareVersion(deviceId, jobId)
            .compose(
                networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_DEVICE_FIRMWARE_VERSION,
                    jobId,
                    jobTypeForMetrics
                )
            )
            .doOnSuccess { cacheDeviceFirmwareVersion(cacheKey, it) }
    }

    /**
     * Returns one category image of a device as a Uri: first from installedDeviceImageUriCache,
     * otherwise by asking for download URLs and downloading the first match.
     */
    override fun getDeviceImageByIdSingle(
        deviceId: String,
        imageCategoryCode: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        s3ClientManager: S3ClientManager,
        imageService: ImageService,
        forceRefreshCache: Boolean
    ): Single<OptionalRxValue<Uri>> {
        // The key includes imageCategoryCode, so each category for the same device and job has
        // its own cached Uri.
        val cacheKey = "${deviceId}_${jobId}_$imageCategoryCode"
        // The entry is written by downloadDeviceImageSingle after a successful download.
        val cachedImageUri = lamsDataCache.installedDeviceImageUriCache[cacheKey]
        // With forceRefreshCache a cached Uri is ignored and the download path below replaces it.
        if (cachedImageUri != null && !forceRefreshCache) {
            LogUtils.instance.debugWithTag("LamsRetrofitRepository", "Image Uri cache found for $imageCategoryCode $deviceId")
            return Single.just(OptionalRxValue(cachedImageUri))
        } else {
            LogUtils.instance.debugWithTag("LamsRetrofitRepository", "Image Uri cache not found for $imageCategoryCode $deviceId or forceRefresh: $forceRefreshCache")
        }

        // The request asks only for this category for this job; an error here fails the returned
        // Single, while download errors later become an empty value.
        return getDownloadImageUrlListSingle(
            deviceId,
            DownloadImageUrlRequest(imageCategoryCode, jobId),
            jobId,
            jobTypeForMetrics
        ).flatMap {
            // A list with no image of the category yields an empty value and leaves the cache
            // untouched.
            getDeviceImageForCategorySingle(deviceId, imageCategoryCode, imageService, s3ClientManager, cacheKey, jobId, jobTypeForMetrics, it)
        }
    }

    /**
     * Device-typed entry point to the shared category lookup; hardwareType is sent by enum name,
     * or null when absent.
     */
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
        return getDeviceOrAccessoryImageCategoryListSingle(
            jobId, jobTypeForMetrics, countryCode, languageCode,
            countryCodeFallback, languageFallback, hardwareType?.name, imageCategoryCodes
        )
    }

    /**
     * Looks up a device by serial number including its port list; lockbox job types add an
     * "ILOQ_LOCKBOX" hardware filter.
     */
    override fun getDeviceInfoBySerialNumberSingle(
        serialNumber: String,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType
    ): Single<GetDeviceByDsnResponse> {
        // Both INSTALL_LOCKBOX and SERVICE_LOCKBOX jobs send the lockbox filter; other job types
        // send null.
        val hardwareType = if (jobTypeForMetrics == JobType.INSTALL_LOCKBOX || jobTypeForMetrics == JobType.SERVICE_LOCKBOX) "ILOQ_LOCKBOX" else null
        // The debug-menu response wins over the network call. hardwareType is computed but not used on
        // that path.
        val cachedResponse = debugMenuSharedPrefsHelper.readJsonSetting(JsonDebugItemData.GetDeviceByDsnAPIResponse)
        if (cachedResponse != null) {
            // return the response stored in the debug menu
            return Single.just(cachedResponse).delay(1, TimeUnit.SECONDS)
        }

        // The map starts with the serial number and gains property_id from recordPropertyId when
        // the tracker calls its callback.
        val jsonParams = hashMapOf("device_serial_number" to serialNumber)
        // "devicePortList" asks for the device's port list alongside the device.
        return lamsRetrofitClient.getDeviceInfoByDsn(
            serialNumber,
            "devicePortList",
            jobIdForMetrics,
            hardwareType,
        ).compose(
            networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_DEVICE_FOR_DSN,
                jobIdForMetrics,
                jobTypeForMetrics,
                jsonParams
            ) { recordPropertyId(jsonParams, it) }
        )
    }

    /**
     * Fetches localized installation places; the result is unwrapped to its list and not cached.
     */
    override fun getDeviceInstallationPlaceCodeListSingle(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String
    ): Single<List<DeviceInstallationPlaceCode>> {
        // Same four metric keys as the other locale lookups.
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
        ).map { deviceInstallationPlaces(it) }
    }

    /**
     * Shared category lookup for devices and accessories, cached in deviceImageCategoryMap with no
     * refresh flag, so an existing entry is always returned.
     */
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
        // A null code list stays null, so no category filter is sent and the key segment becomes
        // "null"; otherwise codes are joined by enum name with commas.
        val imageCategories = imageCategoryCodes?.joinToString(separator = ",") { deviceImageCategoryCodeName(it) }
        // Example: job "j9", hardwareType "PICTOR", null codes, language "en", country "US" give
        // "j9_PICTOR_null_en_US"; language comes before country here, the reverse of the accessory
        // list key.
        val cacheKey = "${jobId}_${hardwareType}_${imageCategories}_${languageCode}_$countryCode"
        // A hit returns the cached list without any network event.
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
        // Only the locale codes are recorded; hardware type and categories are not in the metrics.
        val jsonParams = hashMapOf(
            "country_code" to countryCode,
            "language_code" to languageCode,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback
        )
        // mapAndCacheDeviceImageCategoryList stores only the list, and only after success.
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
        ).mapAndCacheDeviceImageCategoryList(cacheKey)
    }

    /**
     * Polls a device update's status, replaced by a debug-menu JSON response when one is set.
     */
    override fun getDeviceUpdateStatus(
        jobId: String,
        jobType: JobType,
        acuId: String,
        deviceUpdateId: String
    ): Single<GetDeviceUpdateStatusResponse> {
        // A stored debug response returns after one second and records no metrics.
        val cachedResponse = debugMenuSharedPrefsHelper.readJsonSetting(JsonDebugItemData.GetDeviceUpdateStatusAPIResponse)
        if (cachedResponse != null) {
            // return the response stored in the debug menu
            return Single.just(cachedResponse).delay(1, TimeUnit.SECONDS)
        }

        // acuId is used only for metrics; the client receives the update id and the job id.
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

    /**
     * Lists the devices of a property; the result is tracked with the property id and not cached.
     */
    override fun getDevicesAtPropertySingle(propertyId: String, jobIdForMetrics: String,
                                            jobTypeForMetrics: JobType): Single<List<Device>> {
        // A single pair, turned into the attribute map below with hashMapOf(key).
        val key = "property_id" to propertyId

        // The fourth argument is a fixed number passed as given.
        return lamsRetrofitClient
            .getDevicesByProperty(
                propertyId,
                IMAGE_PROVIDEDDATA_EXPANSION_KEY,
                jobIdForMetrics,
                1000
            )
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_DEVICE_FOR_PROPERTY_ID,
                jobIdForMetrics = jobIdForMetrics,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = hashMapOf(key)
            ))
            .map(this::devicesAtProperty)
    }

    /**
     * Requests download URLs for a device's images as described by the caller's request; the
     * result is not cached, so each call asks the service.
     */
    override fun getDownloadImageUrlListSingle(deviceId: String, downloadImageUrlRequest: DownloadImageUrlRequest, jobIdForMetrics: String, jobTypeForMetrics: JobType): Single<List<ImageDTO>> {
        return lamsRetrofitClient
            .getDownloadImageUrl(deviceId, downloadImageUrlRequest)
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.DOWNLOAD_IMAGE_URL,
                jobIdForMetrics = jobIdForMetrics,
                jobTypeForMetrics = jobTypeForMetrics))
            .map(this::downloadImageUrls)
    }

    /**
     * Fetches the app configuration with the given locale and a fallback fixed to Locale.US; it is
     * tracked without job id or type.
     */
    override fun getInstallAppConfig(countryCode: String, languageCode: String): Single<GetInstallAppConfigResponse> {

        // Locale.US gives country "US" and language "en" as fallback codes, independent of
        // localeService.
        val fallbackCountryCode = Locale.US.country
        val fallBackLanguageCode = Locale.US.language

        return lamsRetrofitClient.getInstallAppConfig(
            countryCode,
            languageCode,
            fallbackCountryCode,
            fallBackLanguageCode
        ).compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_INSTALL_APP_CONFIG,
            ))
    }

    /**
     * Returns the installed access points of a property, cached per property, job and requireDsn
     * setting with no refresh flag.
     */
    override fun getInstalledAccessPointsAtPropertySingle(propertyId: String,
                                                          jobId: String,
                                                          jobTypeForMetrics: JobType,
                                                          requireDsn: Boolean): Single<List<AccessPoint>> {

        // When requireDsn is true the literal text "deviceSerialNumber" is what reaches the client
        // as its second argument; otherwise null is sent.
        val deviceSerialNumber = if (!requireDsn) {
            null
        }
        else { "deviceSerialNumber" }

        // The suffix keeps the requireDsn true and false results apart in the cache.
        val drsn = if (deviceSerialNumber.isNullOrEmpty()) { DRSN_NULL } else { "_$deviceSerialNumber" }
        // Example with requireDsn true: property "p1" and job "j9" give
        // "p1_j9_deviceSerialNumber".
        val cacheKey = "${propertyId}_${jobId}$drsn"

        // A hit returns at once; there is no way from this method to force a refresh.
        lamsDataCache.installedAccessPointsInPropertyCache.get(cacheKey)?.let {
            LogUtils.instance.debugWithTag(LAMS_RETROFIT_REPOSITORY_TAG,"cache found for installed access point for property: $propertyId")

            return Single.just(it)
        }

        // mapAndCacheInstalledAccessPoints stores the list under the full key, including the
        // suffix.
        return lamsRetrofitClient.getAccessPointsByPropertyId(
            propertyId,
            deviceSerialNumber,
            jobId
        ).compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_ACCESS_POINTS_BY_PROPERTY_ID,
                jobIdForMetrics = jobId,
                jobTypeForMetrics = jobTypeForMetrics)
        ).mapAndCacheInstalledAccessPoints(cacheKey)
    }

    /**
     * Fetches a job by id; the tracker gets no job id or type parameter, only the job_id
     * attribute.
     */
    override fun getJob(jobId: String): Single<Job> {
        val key = "job_id" to jobId
        return lamsRetrofitClient
            .getJob(
                jobId
            )
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_JOB,
                attributes = hashMapOf(key)
            ))
            .map(this::jobFromResponse)
    }

    /**
     * Fetches job feedback reason codes, choosing the version by job type and a feature flag.
     */
    override fun getJobFeedbackReasonCodeListSingle(jobIdForMetrics: String,
                                                    jobType: JobType,
                                                    countryCode: String,
                                                    languageCode: String,
                                                    countryCodeFallback: String,
                                                    languageFallback: String):
            Single<List<JobFeedbackReasonCode>> {

        // V2 is chosen only for JobType.SERVICE with the ServiceJobFeedbackCodesV2 flag enabled;
        // every other job type, and SERVICE with the flag off, uses V1.
        val versionCode = when (jobType) {
            JobType.SERVICE -> {
                if (featureFlagRepository.isDebugItemEnabled(WeblabFeatureFlagDebugItemData.ServiceJobFeedbackCodesV2))
                    FeedbackReasonVersionCode.V2.value else FeedbackReasonVersionCode.V1.value
            }
            else -> FeedbackReasonVersionCode.V1.value
        }

        // The version code and job type are sent but not recorded in this map; the job type
        // reaches the tracker separately.
        val metadata = hashMapOf(
            "country_code" to countryCode,
            "language_code" to languageCode,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback)

        // Nothing is cached, so each call reads the flag and asks the service again.
        return lamsRetrofitClient.getJobFeedbackReasonCode(
            versionCode,
            countryCode,
            languageCode,
            countryCodeFallback,
            languageFallback,
            jobType.name)
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.JOB_FEEDBACK_REASONS,
                jobIdForMetrics = jobIdForMetrics,
                jobTypeForMetrics = jobType,
                attributes = metadata)
            )
            .map(this::jobFeedbackReasonCodes)
    }


    /**
     * Returns job image categories, cached in jobImageCategoryMap with no refresh flag.
     */
    override fun getJobImageCategoryListSingle(
        jobId: String,
        jobType: JobType,
        countryCode: String,
        languageCode: String,
        countryCodeFallback: String,
        languageFallback: String,
        imageCategoryCodes: List<ImageCategoryCode>?
    ): Single<List<JobImageCategory>> {

        // Null codes stay null, so no filter is sent and the key segment reads "null".
        val imgCatCodesStr: String? = imageCategoryCodes?.joinToString(",") { it.name }
        // Example: job "j9", type SERVICE, null codes, language "en", country "US" give
        // "j9_SERVICE_null_en_US".
        val cacheKey = "${jobId}_${jobType}_${imgCatCodesStr}_${languageCode}_${countryCode}"
        val jicCache = lamsDataCache.jobImageCategoryMap
        val cachedCategories = jicCache.get(cacheKey)

        // A hit returns without a network event.
        if (cachedCategories != null) {
            LogUtils.instance.debugWithTag(LAMS_RETROFIT_REPOSITORY_TAG,"jobImageCategory for $cacheKey has been found. Returning cache")
            return Single.just<List<JobImageCategory>>(cachedCategories)
        }

        // Unlike the device lookup, the job type is also recorded here.
        val metadata = hashMapOf(
            "job_type" to jobType.name,
            "country_code" to countryCode,
            "language_code" to languageCode,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback
        )

       // The list is cached only after a successful, tracked call.
       return lamsRetrofitClient
           .getJobImageCategory(countryCode,
                languageCode,
                countryCodeFallback,
                languageFallback,
                jobType.name,
                imgCatCodesStr)
               .compose(networkOperationEventTracker.trackSingleWithCallback(
                   NetworkOperation.GET_JOB_IMAGE_CATEGORY,
                   jobIdForMetrics = jobId,
                   jobTypeForMetrics = jobType,
                   attributes = metadata)
               )
               .mapAndCacheJobImageCategoryList(cacheKey)
    }

    /**
     * Fetches lockbox mounting methods for the current locale, with the default locale as fallback
     * and the hardware type fixed to "ILOQ_LOCKBOX"; the result is not cached.
     */
    override fun getLockboxMountingMethods(jobId: String, jobTypeForMetrics: JobType):
            Single<GetLockboxMountingMethodsResponse> {
        // The locale codes come from localeService, as this method takes no locale arguments.
        val currentLocale = localeService.getCurrentLocale()
        val countryCode = currentLocale.country
        val languageCode = currentLocale.language

        val defaultLocale = localeService.getDefaultLocale()
        val fallbackCountryCode = defaultLocale.country
        val fallbackLanguageCode = defaultLocale.language

        return lamsRetrofitClient
            .getLockboxMountingMethods(
                countryCode,
                languageCode,
                fallbackCountryCode,
                fallbackLanguageCode,
                "ILOQ_LOCKBOX")
            .compose(networkOperationEventTracker.trackSingleWithCallback(NetworkOperation.GET_MOUNT_TYPE, jobIdForMetrics = jobId, jobTypeForMetrics = jobTypeForMetrics))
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
        // Example: "US" and "en" give "US_en"; the key holds no job, so every job with the same
        // locale shares the entry, and the fallback codes do not change it.
        val cacheKey = "${countryCode}_${languageCode}"
        val mountAccessoryListMap = lamsDataCache.cachedMountAccessoryListMap
        val cachedResponse = mountAccessoryListMap[cacheKey]
        // A forced refresh ignores the entry, but the fetch below replaces it.
        if (cachedResponse != null && !forceRefreshCache) {
            LogUtils.instance.logInfoWithTag(LAMS_RETROFIT_REPOSITORY_TAG, "Using cached mount accessory list")
            return Single.just(cachedResponse)
        }

        // Logged on a miss and on a forced refresh alike, with the flag value.
        LogUtils.instance.logInfoWithTag(LAMS_RETROFIT_REPOSITORY_TAG, "Not able to use cached mount accessory list. ForceRefreshCache: $forceRefreshCache. Retrieving from LAMS.")

        return lamsRetrofitClient
            .getMountAccessoryList(
                countryCode,
                languageCode,
                countryCodeFallback,
                languageFallback)
            .compose(networkOperationEventTracker.trackSingleWithCallback(NetworkOperation.GET_MOUNT_ACCESSORY_LIST, jobIdForMetrics = jobIdForMetrics, jobTypeForMetrics = jobTypeForMetrics))
            .doOnSuccess { cacheMountAccessoryList(cacheKey, it) }
    }

    override fun getMountSurfaceListSingle(jobIdForMetrics: String,
                                           jobTypeForMetrics: JobType,
                                           countryCode: String,
                                           languageCode: String,
                                           countryCodeFallback: String,
                                           languageFallback: String,
                                           hardwareType: String): Single<List<MountSurface>> {
        // The key holds language, country and hardwareType. The fallback codes are left out, so
        // each hardware type keeps its own list for a given language and country.
        val cacheKey = "${languageCode}_${countryCode}_$hardwareType"
        // Looked up with no refresh flag, so a cached list is returned whenever present.
        val cachedMountSurfaces = lamsDataCache.mountSurfaceListMap[cacheKey]

        if (cachedMountSurfaces != null) {
            LogUtils.instance.logInfoWithTag(LAMS_RETROFIT_REPOSITORY_TAG, "Using cached Mount Surface List")
            return Single.just(cachedMountSurfaces)
        }

        LogUtils.instance.logInfoWithTag(LAMS_RETROFIT_REPOSITORY_TAG, "No cached Mount Surface List found. Retrieving from LAMS.")

        // hardwareType is sent to the service but not recorded in the metrics.
        val metadata = hashMapOf(
            "country_code" to countryCode,
            "language_code" to languageCode,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback
        )

        return lamsRetrofitClient
            .getMountSurface(
                countryCode,
                languageCode,
                countryCodeFallback,
                languageFallback,
                hardwareType)
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_MOUNT_SURFACE,
                jobIdForMetrics = jobIdForMetrics,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = metadata)
            )
            .mapAndCacheMountSurfaceList(cacheKey)
    }
    /**
     * Fetches supported property types for a locale; the result is unwrapped and not cached.
     */
    override fun getSupportedPropertyTypeCodeListSingle(jobIdForMetrics: String,
                                                        jobTypeForMetrics: JobType,
                                                        countryCode: String,
                                                        languageCode: String,
                                                        countryCodeFallback: String,
                                                        languageFallback: String): Single<List<PropertyTypeCode>> {

        // Same four metric keys as the other locale lookups, filled one by one.
        val metadata = hashMapOf<String, String>()
        metadata["country_code"] = countryCode
        metadata["language_code"] = languageCode
        metadata["country_code_fallback"] = countryCodeFallback
        metadata["language_code_fallback"] = languageFallback

        return lamsRetrofitClient
            .getSupportedPropertyTypeCode(
                countryCode,
                languageCode,
                countryCodeFallback,
                languageFallback)
            .compose(networkOperationEventTracker.trackSingleWithCallback(NetworkOperation.GET_SUPPORTED_PROPERTY_TYPES,
                jobIdForMetrics = jobIdForMetrics,
                jobTypeForMetrics = jobTypeForMetrics,
                attributes = metadata)
            )
            .map(this::supportedPropertyTypes)
    }

    /**
     * Returns technician-reported issues per job and locale, from technicianReportedIssuesCache
     * unless forceRefreshCache is set.
     */
    override fun getTechnicianReportedIssuesList(jobId: String,
                                                 jobType: JobType,
                                                 countryCode: String,
                                                 languageCode: String,
                                                 countryCodeFallback: String,
                                                 languageFallback: String,
                                                 forceRefreshCache: Boolean): Single<GetTechnicianReportedIssuesResponse> {

        // Example: job "j9", type SERVICE, country "US", language "en" give "j9_SERVICE_US_en".
        val cacheKey = "${jobId}_${jobType}_${countryCode}_${languageCode}"
        // A cached response is returned only without a forced refresh; otherwise the fetch below
        // replaces it.
        lamsDataCache.technicianReportedIssuesCache.get(cacheKey)?.let { response ->

            if (!forceRefreshCache) {
                return Single.just(response)
            }
        }

        return lamsRetrofitClient
            .getTechnicianReportedIssuesList(
                countryCode,
                languageCode,
                countryCodeFallback,
                languageFallback,
                jobType.name)
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.GET_TECHNICIAN_REPORTED_ISSUES,
                jobIdForMetrics = jobId,
                jobTypeForMetrics = jobType)
            )
            .doOnSuccess { cacheTechnicianReportedIssues(cacheKey, it) }
    }

    /**
     * Fetches the unable-to-complete reasons for a job type and locale; the list is unwrapped and
     * not cached.
     */
    override fun getUnableToCompleteSingle(
        jobIdForMetrics: String,
        jobType: JobType,
        countryCode: String,
        language: String,
        countryCodeFallback: String,
        languageFallback: String
    ): Single<List<UnableToCompleteInfo>> {
        // The language parameter is recorded under "language_code" like the other lookups.
        val metricMap = hashMapOf(
            "country_code" to countryCode,
            "language_code" to language,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback
        )
        return lamsRetrofitClient.getUnableToComplete(
            countryCode,
            language,
            countryCodeFallback,
            languageFallback,
            jobType.name
        )
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_UNABLE_TO_COMPLETE,
                    jobIdForMetrics,
                    jobType,
                    metricMap
                )
            )
        .map(::unableToCompleteReasonCodes)
    }

    /**
     * Requests a presigned upload URL for an access point image; only the access point id is sent
     * and recorded.
     */
    override fun getUploadAccessPointImagePreSignedUrlSingle(
        accessPointId: String,
        deviceId: String,
        portId: String,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType
    ): Single<GetUploadImagePreSignedUrlResponse> {
        val metricMap = hashMapOf("access_point_id" to accessPointId)
        return lamsRetrofitClient.getUploadAccessPointImagePreSignedUrl(
            accessPointId
        )
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_UPLOAD_ACCESS_POINT_IMAGE_URL,
                    jobIdForMetrics,
                    jobTypeForMetrics,
                    metricMap
                )
            )
    }

    /**
     * Requests one presigned URL for a device installation image of the given metadata.
     */
    override fun getUploadDeviceInstallationCategoryImagePreSignedUrlSingle(
        deviceId: String,
        imageMetadata: ImageMetadata,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType
    ): Single<GetUploadCategoryImagePreSignedUrlResponse> {
        // The request holds a single UploadImageRequestDTO with imageCount 1, so one URL is
        // expected back.
        return lamsRetrofitClient.getUploadDeviceInstallationCategoryImagePreSignedUrl(
            deviceId,
            GetUploadCategoryImagePreSignedUrlRequest(
                requests = listOf(
                    UploadImageRequestDTO(imageMetadata, imageCount = 1)
                )
            )
        )
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_UPLOAD_INSTALLATION_IMAGE_URL,
                    jobIdForMetrics,
                    jobTypeForMetrics,
                )
            )
    }

    /**
     * Requests upload URLs for a device as described by the caller's request and returns the image
     * list.
     */
    override fun getUploadImageUrlListSingle(
        deviceId: String,
        uploadImageUrlRequest: UploadImageUrlRequest,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType
    ): Single<List<ImageDTO>> {
        return lamsRetrofitClient.getUploadImageUrl(
            deviceId,
            uploadImageUrlRequest
        )
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.UPLOAD_IMAGE_URL,
                    jobIdForMetrics,
                    jobTypeForMetrics,
                )
            )
            .map(::uploadImageUrls)
    }

    /**
     * Requests a presigned upload URL for a job image of the given type; the type is recorded as
     * image_type.
     */
    override fun getUploadJobImagePreSignedUrlSingle(
        jobId: String,
        imageType: String,
        jobTypeForMetrics: JobType
    ): Single<GetUploadImagePreSignedUrlResponse> {
        val metricMap = hashMapOf("image_type" to imageType)
        return lamsRetrofitClient.getUploadJobImagePreSignedUrl(
            jobId,
            imageType
        )
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.GET_UPLOAD_JOB_IMAGE_URL,
                    jobId,
                    jobTypeForMetrics,
                    metricMap
                )
            )
    }

    /**
     * Asks the service to issue an encryption key for a device under a job; the response is
     * discarded.
     */
    override fun issueEncryptionKey(
        jobId: String,
        jobTypeForMetrics: JobType,
        deviceId: String
    ): Completable {
        val metricMap = hashMapOf("device_id" to deviceId)
        return lamsRetrofitClient.issueEncryptionKey(
            IssueEncryptionKeyRequest(
                deviceId = deviceId,
                jobId = jobId
            )
        )
            .compose(networkOperationEventTracker.trackSingleWithAction(
                    NetworkOperation.ISSUE_ENCRYPTION_KEY,
                    jobId,
                    jobTypeForMetrics,
                    metricMap
                )
            ).ignoreElement()
    }

    /**
     * Onboarding without an accessory: the accessory serial is null, so only device_id is
     * recorded.
     */
    override fun onboardAvcV2Pictor(
        accessPointId: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        pictorAcuId: String
    ): Completable {
        return onboardAvcV2Common(accessPointId, jobId, jobTypeForMetrics, pictorAcuId, null)
    }

    /**
     * Onboarding through a Leo accessory: the Leo device id and the accessory serial both go into
     * the request and the metrics.
     */
    override fun onboardAvcV2PictorViaLeoAccessory(
        accessPointId: String,
        jobId: String,
        jobTypeForMetrics: JobType,
        leoAcuId: String,
        accessorySerialNumber: String
    ): Completable {
        return onboardAvcV2Common(
            accessPointId,
            jobId,
            jobTypeForMetrics,
            leoAcuId,
            accessorySerialNumber
        )
    }

    /**
     * Requests an access token for the device under the job and returns the response as received.
     */
    override fun requestIloqDeviceAccessToken(
        deviceId: String,
        jobId: String,
        jobTypeForMetrics: JobType
    ): Single<IloqDeviceAccessTokenResponse> {
        return lamsRetrofitClient.requestIloqDeviceAccessToken(
            deviceId,
            jobId
        )
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.REQUEST_ILOQ_DEVICE_ACCESS_TOKEN,
                    jobId,
                    jobTypeForMetrics,
                )
            )
    }

    /**
     * Searches jobs by free text and optional type and status filters; the tracker gets no job id
     * or type, only the query.
     */
    override fun searchJobs(
        query: String,
        jobTypeList: List<JobType>?,
        jobStatusList: List<JobStatus>?,
        size: Int
    ): Single<List<JobSearchResult>> {
        val metricMap = hashMapOf("query" to query)
        return lamsRetrofitClient.searchJobs(
            JobsSearchRequest(
                query = query,
                jobTypeList = jobTypeList,
                jobStatusList = jobStatusList,
                size = size
            )
        )
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.SEARCH_JOBS,
                    attributes = metricMap
                )
            )
            .map(::jobSummaryListFrom)
    }

    /**
     * Starts a connectivity test, unless a debug-menu response is set, in which case it is
     * returned and no request is sent.
     */
    override fun startDeviceConnectivityTest(
        jobId: String,
        jobType: JobType,
        acuId: String
    ): Single<StartDeviceConnectivityTestResponse> {
        val debugResponse: StartDeviceConnectivityTestResponse? =
            debugMenuSharedPrefsHelper.readJsonSetting(
                JsonDebugItemData.StartDeviceConnectivityTestAPIResponse,
            )
        if (debugResponse != null) {
            // A response set in the debug menu is returned after a one second delay
            return Single.just(debugResponse).delay(1, TimeUnit.SECONDS)
        }
        // The map starts with device_id and gains test id, status and percentage in
        // trackStartDeviceConnectivityTestResponse before the tracker sees the success.
        val metricMap = hashMapOf("device_id" to acuId)
        // An empty StartDeviceConnectivityTestRequest is sent; device and job go in as separate
        // arguments.
        return lamsRetrofitClient.startDeviceConnectivityTest(
            acuId,
            jobId,
            StartDeviceConnectivityTestRequest()
        )
            .flatMap { trackStartDeviceConnectivityTestResponse(metricMap, it) }
            .compose(
                networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.START_DEVICE_CONNECTIVITY_TEST,
                    jobId,
                    jobType,
                    metricMap
                )
            )
    }

    /**
     * Starts a device update, or returns a debug-menu response instead when one is set.
     */
    override fun startDeviceUpdate(
        jobId: String,
        jobType: JobType,
        acuId: String
    ): Single<StartDeviceUpdateResponse> {
        val debugResponse: StartDeviceUpdateResponse? = debugMenuSharedPrefsHelper.readJsonSetting(
            JsonDebugItemData.StartDeviceUpdateAPIResponse,
        )
        if (debugResponse != null) {
            // A response set in the debug menu is returned after a one second delay
            return Single.just(debugResponse).delay(1, TimeUnit.SECONDS)
        }
        // Only the device id is recorded; no response fields are added.
        val metricMap = hashMapOf("device_id" to acuId)
        return lamsRetrofitClient.startDeviceUpdate(
            acuId,
            jobId,
            StartDeviceUpdateRequest()
        ).compose(networkOperationEventTracker.trackSingleWithCallback(
                NetworkOperation.START_DEVICE_UPDATE,
                jobId,
                jobType,
                metricMap
            )
        )
    }

    /**
     * Starts recording for an access control unit; skipDeviceCheck is sent both as its own
     * argument and inside the request body.
     */
    override fun startRecordingCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        accessControlUnitId: String,
        skipDeviceCheck: Boolean
    ): Completable {
        // Recorded under the shared device_id key.
        val metricMap = hashMapOf("device_id" to accessControlUnitId)
        return lamsRetrofitClient.startRecording(
            accessControlUnitId,
            skipDeviceCheck,
            jobId,
            AccessPointRecordKeyRequest(skipDeviceCheck = skipDeviceCheck)
        )
            .compose(networkOperationEventTracker.trackSingleWithAction(
                    NetworkOperation.START_RECORDING,
                    jobId,
                    jobTypeForMetrics,
                    metricMap
                )
            )
            .ignoreElement()
    }

    /**
     * Stops recording; here skipDeviceCheck travels only inside the request body.
     */
    override fun stopRecordingCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        accessControlUnitId: String,
        skipDeviceCheck: Boolean
    ): Completable {
        // Recorded under the shared device_id key, like startRecordingCompletable.
        val metricMap = hashMapOf("device_id" to accessControlUnitId)
        return lamsRetrofitClient.stopRecording(
            accessControlUnitId,
            jobId,
            AccessPointRecordKeyRequest(skipDeviceCheck = skipDeviceCheck)
        )
            .compose(networkOperationEventTracker.trackSingleWithAction(
                    NetworkOperation.STOP_RECORDING,
                    jobId,
                    jobTypeForMetrics,
                    metricMap
                )
            )
            .ignoreElement()
    }

    /**
     * Swaps an existing device for a new serial; the existing id goes in the path argument and the
     * body, and both ids are recorded.
     */
    override fun swapDeviceSingle(
        existingDeviceId: String,
        newDeviceDsn: String,
        jobId: String,
        jobTypeForMetrics: JobType
    ): Single<SwapDeviceResponse> {
        val metricMap = hashMapOf(
            "device_id" to existingDeviceId,
            "new_device_serial_number" to newDeviceDsn
        )
        return lamsRetrofitClient.swapDevice(
            existingDeviceId,
            SwapDeviceRequest(
                existingDeviceId = existingDeviceId,
                newDeviceDsn = newDeviceDsn,
                jobId = jobId
            )
        )
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.SWAP_DEVICE,
                    jobId,
                    jobTypeForMetrics,
                    metricMap
                )
            )
    }

    /**
     * Sends a test unlock of one port, unless the debug menu skips or bypasses it.
     */
    override fun unlockPortCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        accessControlUnitId: String,
        portId: String,
        skipDeviceCheck: Boolean
    ): Completable {
        // Read when the method is called, so changing the setting affects only unlocks requested
        // afterwards.
        val shouldSkipUnlockRequests: Boolean = debugMenuSharedPrefsHelper.readBooleanSetting(
            BooleanDebugItemData.SkipUnlockRequests
        )
        if (shouldSkipUnlockRequests) {
            // Debug setting: no request is sent, the unlock completes after one second
            return Completable.timer(1, TimeUnit.SECONDS)
        }
        // Both device and port are recorded to identify the unlocked access point.
        val metricMap = hashMapOf(
            "device_id" to accessControlUnitId,
            "port_id" to portId
        )
        // The tracker sits upstream of onErrorResumeNext, so a failed unlock is recorded as a
        // failure even when the debug bypass then completes it.
        return lamsRetrofitClient.unlockPort(
            accessControlUnitId,
            portId,
            skipDeviceCheck,
            jobId,
            AccessPointTestUnlockRequest(skipDeviceCheck = skipDeviceCheck)
        )
            .compose(networkOperationEventTracker.trackSingleWithAction(
                    NetworkOperation.UNLOCK_ACCESS_POINT,
                    jobId,
                    jobTypeForMetrics,
                    metricMap
                )
            )
            .ignoreElement()
            .onErrorResumeNext { unlockPortErrorFallback(it) }
    }

    /**
     * Updates an access point's name, location and links; jobIdForMetrics is also sent in the
     * request body.
     */
    override fun updateAccessPointCompletable(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        acuId: String,
        portId: String,
        accessPointId: String,
        accessPointName: String,
        latitude: Double?,
        longitude: Double?,
        uncertainty: Double?
    ): Completable {
        // The job id is recorded as an attribute as well as passed to the tracker.
        val metricMap = hashMapOf(
            "job_id" to jobIdForMetrics,
            "device_id" to acuId,
            "port_id" to portId,
            "access_point_id" to accessPointId
        )
        // The access point id appears both as the path argument and inside AccessPointToUpdate.
        return lamsRetrofitClient.updateAccessPoint(
            accessPointId,
            UpdateAccessPointRequest(
                accessPoint = AccessPointToUpdate(
                    accessPointId = accessPointId,
                    acuId = acuId,
                    portId = portId,
                    accessPointName = accessPointName,
                    latitude = latitude,
                    longitude = longitude,
                    uncertainty = uncertainty
                ),
                jobId = jobIdForMetrics
            )
        )
            .compose(networkOperationEventTracker.trackSingleWithAction(
                    NetworkOperation.UPDATE_ACCESS_POINT,
                    jobIdForMetrics,
                    jobTypeForMetrics,
                    metricMap
                )
            ).ignoreElement()
    }

    // Update and validation calls that send device, job and property changes to the LAMS service
    // and record their metrics.
    override fun updateDeviceCompletable(
        deviceFieldsToUpdate: DeviceFieldsToUpdate,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        deviceFieldsToDelete: List<DeviceFieldToDelete>,
    ): Completable {
        // Only the device id is recorded, not which fields change or are deleted.
        val propertyDataMap = hashMapOf(
            "device_id" to deviceFieldsToUpdate.id,
        )
        val methodName = NetworkOperation.UPDATE_DEVICE
        val request = UpdateDeviceRequest(device = deviceFieldsToUpdate)
        // The deleted field names are joined with commas, e.g. two fields A and B are sent as
        // "A,B".
        return getUpdateDeviceSingle(request, deviceFieldsToDelete.joinToString(","))
            .compose(networkOperationEventTracker.trackSingleWithAction(methodName, jobIdForMetrics, jobTypeForMetrics, propertyDataMap))
            .ignoreElement()
    }

    /**
     * Sets the job's status and access control replacement status in one update.
     */
    override fun updateJobAccessControlReplacementStatusCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        jobStatus: JobStatus,
        accessControlReplacementStatus: AccessControlReplacementStatus,
    ): Completable {
        // Only the replacement status is recorded; the job status is sent but not in the metrics.
        val propertyDataMap = hashMapOf(
            "replacement_status" to accessControlReplacementStatus.name
        )
        // Uses updateJob with a JobToUpdate holding only id, status and replacement status.
        val serviceCall = lamsRetrofitClient.updateJob(
            jobId,
            UpdateJobRequest(
                JobToUpdate(
                    id = jobId,
                    status = jobStatus,
                    accessControlReplacementStatus = accessControlReplacementStatus
                )
            )
        )
        // Tracked as NetworkOperation.UPDATE_JOB_INSTALLATION_TYPE.
        val methodName = NetworkOperation.UPDATE_JOB_INSTALLATION_TYPE

        return serviceCall
            .compose(networkOperationEventTracker.trackSingleWithAction(methodName, jobId, jobTypeForMetrics, propertyDataMap))
            .ignoreElement()
    }

    /**
     * Sends only the approver contact details through patchJob, not updateJob; the tracker gets
     * null attributes.
     */
    override fun updateJobApproverContactInfoCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        approverContactInfo: ContactInfo,
    ): Completable {
        return lamsRetrofitClient.patchJob(
            jobId,
            PatchJobRequest(
                JobToUpdate(
                    id = jobId,
                    approverContactInfo = approverContactInfo,
                )
            )
        ).compose(networkOperationEventTracker.trackSingleWithAction(
                NetworkOperation.UPDATE_JOB_APPROVER_CONTACT_INFO,
                jobId,
                jobTypeForMetrics,
                null
            )
        ).ignoreElement()
    }

    /**
     * Sets a job's status with a secondary reason code and a description.
     */
    override fun updateJobCannotCompleteCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        jobStatus: JobStatus,
        jobStatusReasonCode: String,
        jobStatusDescription: String,
    ): Completable {
        // Status and reason are always recorded.
        val propertyDataMap = hashMapOf(
            "job_status" to jobStatus.name,
            "reason_code_secondary" to jobStatusReasonCode
        )
        // details is recorded only for a non-blank description, while the description is sent to
        // the service whether blank or not.
        if (jobStatusDescription.isNotBlank()) propertyDataMap["details"] = jobStatusDescription
        // The request carries the status, reason code and description together.
        val serviceCall = lamsRetrofitClient.updateJob(
            jobId,
            UpdateJobRequest(
                JobToUpdate(
                    id = jobId,
                    status = jobStatus,
                    statusReasonCode = jobStatusReasonCode,
                    statusDescription = jobStatusDescription,
                )
            )
        )
        val methodName = NetworkOperation.UPDATE_JOB_UNABLE_TO_COMPLETE

        return serviceCall
            .compose(networkOperationEventTracker.trackSingleWithAction(methodName, jobId, jobTypeForMetrics, propertyDataMap))
            .ignoreElement()
    }

    /**
     * Marks a job INSTALLATION_COMPLETE and sends the technician's feedback in the same update.
     */
    override fun updateJobInstallationFeedbackAndMarkCompleteCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        installationFeedback: JobInstallationFeedback,
    ): Completable {
        // The status attribute is fixed text because this method always sends
        // JobStatus.INSTALLATION_COMPLETE.
        val propertyDataMap = hashMapOf(
            "job_status" to "INSTALLATION_COMPLETE"
        )
        // Rating, notes and primary reason are recorded only when present in the feedback.
        installationFeedback.rating?.let { propertyDataMap["job_rating"] = it }
        installationFeedback.additionalNotes?.let { propertyDataMap["details"] = it }
        installationFeedback.primaryReasonCode?.let { propertyDataMap["reason_code_primary"] = it }
        // Unlike the other job updates, the job type is sent too, taken from jobTypeForMetrics.
        val serviceCall = lamsRetrofitClient.updateJob(
            jobId,
            UpdateJobRequest(
                JobToUpdate(
                    id = jobId,
                    status = JobStatus.INSTALLATION_COMPLETE,
                    type = jobTypeForMetrics,
                    feedback = installationFeedback,
                )
            )
        )
        val methodName = NetworkOperation.UPDATE_JOB_FEEDBACK

        // One request feeds two trackers in turn, NetworkOperation.UPDATE_JOB_FEEDBACK and
        // NetworkOperation.UPDATE_JOB_COMPLETE, both given the same attribute map.
        return serviceCall
            .compose(networkOperationEventTracker.trackSingleWithAction(methodName, jobId, jobTypeForMetrics, propertyDataMap))
            .compose(
                networkOperationEventTracker.trackSingle(
                    NetworkOperation.UPDATE_JOB_COMPLETE,
                    jobId,
                    jobTypeForMetrics,
                    propertyDataMap
                )
            )
            .ignoreElement()
    }

    /**
     * Sets only the job status; the caller picks which NetworkOperation the update is recorded
     * under.
     */
    override fun updateJobStatusCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        jobStatus: JobStatus,
        networkOperationForMetrics: NetworkOperation,
    ): Completable {
        // The status is recorded by enum name.
        val propertyDataMap = hashMapOf(
            "job_status" to jobStatus.name
        )
        return lamsRetrofitClient.updateJob(
            jobId,
            UpdateJobRequest(
                JobToUpdate(
                    id = jobId,
                    status = jobStatus,
                )
            )
        ).compose(networkOperationEventTracker.trackSingleWithAction(
                networkOperationForMetrics,
                jobId,
                jobTypeForMetrics,
                propertyDataMap
            )
        ).ignoreElement()
    }

    /**
     * Sends the technician-reported issues and always sets the status to IN_PROGRESS in the same
     * update; no attributes are recorded.
     */
    override fun updateJobTechnicianReportedIssues(
        jobId: String,
        jobTypeForMetrics: JobType,
        technicianReportedIssues: List<JobTechnicianReportedIssue>,
    ): Completable {
        return lamsRetrofitClient.updateJob(
            jobId,
            UpdateJobRequest(
                JobToUpdate(
                    id = jobId,
                    status = JobStatus.IN_PROGRESS,
                    technicianReportedIssues = technicianReportedIssues,
                )
            )
        ).compose(networkOperationEventTracker.trackSingleWithAction(
                NetworkOperation.UPDATE_JOB_REPORTED_ISSUES,
                jobId,
                jobTypeForMetrics
            )
        ).ignoreElement()
    }

    /**
     * Patches only the swap reason code into the job; the serial number is recorded in metrics but
     * not sent.
     */
    override fun updateJobWithUnableToScanReasonCodeCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        deviceSerialNumber: String,
        unableToScanReasonCode: String,
    ): Completable {
        // Both values are recorded for the event.
        val propertyDataMap = hashMapOf(
            "device_serial_number" to deviceSerialNumber,
            "swap_device_unable_to_scan_reason_code" to unableToScanReasonCode
        )
        val serviceCall = lamsRetrofitClient.patchJob(
            jobId,
            PatchJobRequest(
                JobToUpdate(
                    id = jobId,
                    unableToScanExistingDeviceForSwapReasonCode = unableToScanReasonCode,
                )
            )
        )
        // Tracked as NetworkOperation.UPDATE_JOB_UNABLE_TO_SCAN_REASON_CODE.
        val methodName = NetworkOperation.UPDATE_JOB_UNABLE_TO_SCAN_REASON_CODE

        return serviceCall
            .compose(networkOperationEventTracker.trackSingleWithAction(methodName, jobId, jobTypeForMetrics, propertyDataMap))
            .ignoreElement()
    }

    /**
     * Sends property changes with the job id in the body and the property id as path argument.
     */
    override fun updatePropertyCompletable(
        propertyToUpdate: PropertyToUpdate,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
    ): Completable {
        // Only the property id is recorded.
        val propertyDataMap = hashMapOf(
            "property_id" to propertyToUpdate.id
        )
        val serviceCall = lamsRetrofitClient.updateProperty(
            propertyToUpdate.id,
            UpdatePropertyRequest(propertyToUpdate, jobIdForMetrics)
        )
        val methodName = NetworkOperation.UPDATE_PROPERTY
        return serviceCall
            .compose(networkOperationEventTracker.trackSingleWithAction(methodName, jobIdForMetrics, jobTypeForMetrics, propertyDataMap))
            .ignoreElement()
    }

    /**
     * Validates a LoRa serial for a device and returns the response; the serial is recorded under
     * "lora_sim_card_number".
     */
    override fun validateLoraDsn(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        loraDsn: String,
        acuId: String,
    ): Single<ValidateLoraDsnResponse> {
        val methodName = NetworkOperation.VALIDATE_LORA_DSN
        val metricsPropertyDataMap = hashMapOf(
            "device_id" to acuId,
            "lora_sim_card_number" to loraDsn
        )
        return lamsRetrofitClient
            .validateLoraDsn(loraDsn, acuId)
            .compose(networkOperationEventTracker.trackSingleWithCallback(methodName, jobIdForMetrics, jobTypeForMetrics, metricsPropertyDataMap))
    }

    /**
     * Validates a puck antenna serial for a device through validPuckAntennaSerialNumber and
     * returns the response.
     */
    override fun validatePuckAntennaSerialNumber(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        puckAntennaSerialNumber: String,
        acuId: String,
    ): Single<ValidatePuckAntennaSerialNumberResponse> {
        val methodName = NetworkOperation.VALIDATE_PUCK_DSN
        val metricsPropertyDataMap = hashMapOf(
                "device_id" to acuId,
                "puck_antenna_serial_number" to puckAntennaSerialNumber
            )
        return lamsRetrofitClient
            .validPuckAntennaSerialNumber(puckAntennaSerialNumber, acuId)
            .compose(networkOperationEventTracker.trackSingleWithCallback(methodName, jobIdForMetrics, jobTypeForMetrics, metricsPropertyDataMap))
    }

    /**
     * Validates a resident directory URL for a job; a parsable 400 body is turned into
     * ValidateResidentDirectoryException.
     */
    override fun validateResidentDirectory(
        jobId: String,
        url: String,
        jobTypeForMetrics: JobType,
    ): Single<ValidateResidentDirectoryResponse> {
        // The request holds the job id and the URL.
        val request = ValidateResidentDirectoryRequest(jobId, url)
        // Error mapping follows the tracker, so the tracker records the raw HTTP error and
        // subscribers get the typed exception.
        return lamsRetrofitClient
            .validateResidentDirectory(request)
            .compose(networkOperationEventTracker.trackSingleWithCallback(
                    NetworkOperation.VALIDATE_RESIDENT_DIRECTORY,
                    jobId,
                    jobTypeForMetrics
                )
            )
            .onErrorResumeNext { e: Throwable -> validateResidentDirectoryErrorSource(e) }
    }
}

// Keys for Device Connectivity Tests
private object EventConstants {
    /**
     * Used by cancelDeviceConnectivityTest and trackStartDeviceConnectivityTestResponse; the
     * status methods write their own keys inline.
     */
    const val CONNECTIVITY_TEST_ID = "connectivity_test_id"
    /**
     * Same text as the key recordDeviceConnectivityTestStatus writes inline, so start and status
     * events share the attribute name.
     */
    const val CONNECTIVITY_TEST_STATUS = "connectivity_test_status"
    /**
     * Also matches the inline key of the status path.
     */
    const val CONNECTIVITY_TEST_PERCENTAGE = "connectivity_test_percentage"
    /**
     * The recorded key text is "new_test_created", which differs from the constant's name.
     */
    const val NEW_CONNECTIVITY_TEST_CREATED = "new_test_created"
}
