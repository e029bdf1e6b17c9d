package com.amazon.kfb.install.business.proguardexempt.lams

import android.graphics.Bitmap
import androidx.compose.runtime.internal.StabilityInferred
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.CreateDeviceRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdateDeviceRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.CreateDeviceResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityTestStatusResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceFirmwareVersionResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDevicesResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetInstalledAccessPointsAtPropertyResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetJobResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUnableToCompleteResponse
import com.amazon.kfb.install.business.proguardexempt.lams.localmodels.AccessoryInfoAndDeviceImageCategoryList
import com.amazon.kfb.install.data.proguardexempt.model.DeviceInstallationPlaceCodeList
import com.amazon.kfb.install.data.proguardexempt.model.DownloadImageUrlResponse
import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO
import com.amazon.kfb.install.data.proguardexempt.model.JobFeedbackReasonCodeList
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.SupportedPropertyTypeResponse
import com.amazon.kfb.install.data.proguardexempt.model.UploadImageUrlResponse
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointNameCodeList
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.GetTechnicianReportedIssuesResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories.AccessoryInfo
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories.GetAccessoriesResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.GetDeviceImageCategoryResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.GetJobImageCategoryResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory.GetMountAccessoryListResponse
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.GetMountSurfaceResponse
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.OptionalRxValue
import io.reactivex.Single
import io.reactivex.SingleSource
import retrofit2.Response
import java.util.Locale

@StabilityInferred(parameters = 0)
class LamsRetrofitRepository(
        private val lamsRetrofitClient: LamsRetrofitClient,
        private val lamsDataCache: LamsDataCache,
) : LamsRepository() {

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
     * Categories whose isValid is false are dropped. An accessory whose categories are all invalid
     * is still kept, with an empty list. Because the caller uses Single.merge, pairs arrive in
     * completion order, not accessory order. One failed lookup fails the whole list, and no
     * accessories gives an empty list.
     */
    private fun toAccessoryInfoAndDeviceImageCategoryList(
            info: AccessoryInfo,
            deviceImageCategoryList: List<DeviceImageCategory>
    ) = AccessoryInfoAndDeviceImageCategoryList(info, deviceImageCategoryList.filter { it.isValid })

    private fun getCreateDeviceSingle(request: CreateDeviceRequest): Single<Response<CreateDeviceResponse>> {
        // Always uses the V3 create endpoint. The raw Response is returned so callers can inspect
        // the status code.
        return lamsRetrofitClient.createDeviceV3(request)
    }

    /**
     * Keyed by device serial number. A later put for the same serial replaces the earlier
     * response.
     */
    private fun cacheDeviceAccessoryList(serialNumber: String, response: GetAccessoriesResponse) {
        lamsDataCache.accessoriesResponseCache.put(serialNumber, response)
    }

    private fun cacheDeviceById(deviceId: String, response: GetDeviceByIdResponse) {
        lamsDataCache.getDeviceByIdResponseCache.put(deviceId, response)
    }

    // Copies the connectivity details of a successful response into the metrics map
    private fun recordDeviceConnectivity(
            metrics: HashMap<String, String>,
            response: Response<GetDeviceConnectivityResponse>
    ): SingleSource<Response<GetDeviceConnectivityResponse>> {
        // Only successful responses add metrics. A failed response is passed through unchanged, so
        // the caller still sees its error code.
        if (response.isSuccessful) {
            // A successful response must carry a body. An empty one makes this throw and fails the
            // chain.
            val body = response.body()!!
            metrics["device_online"] = body.deviceOnline.toString()
            val signalStrengthSummary = body.signalStrengthSummary
            if (signalStrengthSummary != null) {
                // The connectivity test status recorder writes this same key. If both run on one
                // map, the later call overwrites the summary.
                metrics["signal_strength_summary"] = signalStrengthSummary.name
            }
            val signalStrengthDetails = body.signalStrengthDetails
            if (signalStrengthDetails != null) {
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
            // Unlike the optional fields above, the network name is written for every successful
            // response.
            metrics["network_name"] = body.networkName
        }
        // Wrapped as a SingleSource so this can sit inside a flatMap and hand the same response
        // on.
        return Single.just(response)
    }

    // Copies the connectivity test state of a successful response into the metrics map
    private fun recordDeviceConnectivityTestStatus(
            metrics: HashMap<String, String>,
            response: Response<GetDeviceConnectivityTestStatusResponse>
    ): SingleSource<Response<GetDeviceConnectivityTestStatusResponse>> {
        if (response.isSuccessful) {
            val body = response.body()!!
            // The test status is always recorded. The details, percentage and failure reason below
            // are added only when present.
            metrics["connectivity_test_status"] = body.deviceConnectivityTestStatus.name
            val deviceConnectivityTestDetails = body.deviceConnectivityTestDetails
            if (deviceConnectivityTestDetails != null) {
                val signalStrengthSummary = deviceConnectivityTestDetails.signalStrengthSummary
                if (signalStrengthSummary != null) {
                    metrics["signal_strength_summary"] = signalStrengthSummary.name
                }
                val averageCommandLatencyInMs = deviceConnectivityTestDetails.averageCommandLatencyInMs
                if (averageCommandLatencyInMs != null) {
                    metrics["average_command_latency"] = averageCommandLatencyInMs.toString()
                }
            }
            val deviceConnectivityTestPercentage = body.deviceConnectivityTestPercentage
            if (deviceConnectivityTestPercentage != null) {
                metrics["connectivity_test_percentage"] = deviceConnectivityTestPercentage.toString()
            }
            val failedReason = body.failedReason
            if (failedReason != null) {
                metrics["connectivity_test_failed_reason"] = failedReason.name
            }
        }
        return Single.just(response)
    }

    /**
     * The caller builds the key. This only stores the response under it.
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
            cacheStoragePath: String,
            s3BucketName: String,
            jobType: JobType,
            images: List<ImageDTO>
    ): SingleSource<OptionalRxValue<Bitmap>> {
        // Only the first image whose category code matches is used. Later images with the same
        // code are ignored.
        val image = images.firstOrNull { it.imageMetadata.imageCategoryCode == imageCategoryCode }
        if (image != null) {
            return downloadDeviceImageSingle(
                    deviceId,
                    image.url,
                    imageCategoryCode,
                    imageService,
                    s3ClientManager,
                    cacheStoragePath,
                    s3BucketName,
                    jobType
            )
        }
        LogUtils.d("LamsRetrofitRepository", "No image found for $imageCategoryCode $deviceId")
        // A missing image yields an empty value rather than an error, so callers combining several
        // categories are not failed by one gap.
        return Single.just(OptionalRxValue(null))
    }

    private fun recordPropertyId(metrics: HashMap<String, String>, response: GetDeviceByDsnResponse) {
        // The metrics map holds non-null strings, so a device without a property is recorded as
        // the literal text "null".
        metrics["property_id"] = response.device.property?.id ?: "null"
    }

    private fun deviceInstallationPlaces(codeList: DeviceInstallationPlaceCodeList) =
            codeList.deviceInstallationPlaceList

    /**
     * Returns the enum constant name, so renaming a constant changes the value compared against.
     */
    private fun deviceImageCategoryCodeName(code: ImageCategoryCode): CharSequence = code.name

    /**
     * The cache is written only in doOnSuccess, so a failed call leaves any earlier entry for this
     * key in place. The cached value is the unwrapped list, not the whole response.
     */
    private fun Single<GetDeviceImageCategoryResponse>.mapAndCacheDeviceImageCategoryList(cacheKey: String) =
            map { it.deviceImageCategoryList }
                    .doOnSuccess { lamsDataCache.deviceImageCategoryMap.put(cacheKey, it) }

    private fun devicesAtProperty(response: GetDevicesResponse) = response.devices

    private fun downloadImageUrls(response: DownloadImageUrlResponse) = response.images

    /**
     * Keyed by property ID. A failed call leaves the cache untouched.
     */
    private fun Single<GetInstalledAccessPointsAtPropertyResponse>.mapAndCacheInstalledAccessPoints(propertyId: String) =
            map { it.accessPoints }
                    .doOnSuccess { lamsDataCache.installedAccessPointsInPropertyCache.put(propertyId, it) }

    private fun jobFromResponse(response: GetJobResponse) = response.job

    private fun jobFeedbackReasonCodes(codeList: JobFeedbackReasonCodeList) = codeList.reasonCodeList

    /**
     * Uses the enum constant name, as the device variant does.
     */
    private fun jobImageCategoryCodeName(code: ImageCategoryCode): CharSequence = code.name

    /**
     * Same rule as the device image categories: only a successful response is cached, and the list
     * is stored unwrapped.
     */
    private fun Single<GetJobImageCategoryResponse>.mapAndCacheJobImageCategoryList(cacheKey: String) =
            map { it.jobImageCategoryList }
                    .doOnSuccess { lamsDataCache.jobImageCategoryMap.put(cacheKey, it) }

    private fun cacheMountAccessoryList(propertyId: String, response: GetMountAccessoryListResponse) {
        lamsDataCache.cachedMountAccessoryListMap.put(propertyId, response)
    }

    /**
     * Stored per property ID, and only after a successful response.
     */
    private fun Single<GetMountSurfaceResponse>.mapAndCacheMountSurfaceList(propertyId: String) =
            map { it.mountSurfaceList }
                    .doOnSuccess { lamsDataCache.mountSurfaceListMap.put(propertyId, it) }

    private fun supportedPropertyTypes(response: SupportedPropertyTypeResponse) = response.propertyTypes

    /**
     * The caller builds the key. Storing replaces any previous response for the same key.
     */
    private fun cacheTechnicianReportedIssues(cacheKey: String, response: GetTechnicianReportedIssuesResponse) {
        lamsDataCache.technicianReportedIssuesCache.put(cacheKey, response)
    }

    private fun unableToCompleteReasonCodes(response: GetUnableToCompleteResponse) = response.reasonCodeList

    private fun getUpdateDeviceSingle(
            request: UpdateDeviceRequest,
            fieldsToDeleteJoined: String
    ): Single<Response<Unit>> {
        // The field names arrive already joined into one string. The client sends them as given.
        return lamsRetrofitClient.updateDeviceV3(request, fieldsToDeleteJoined)
    }

    private fun uploadImageUrls(response: UploadImageUrlResponse) = response.images
}
