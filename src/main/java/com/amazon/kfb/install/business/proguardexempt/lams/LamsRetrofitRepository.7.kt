package com.amazon.kfb.install.business.proguardexempt.lams

import androidx.compose.runtime.internal.StabilityInferred
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.AccessPointRecordKeyRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.AccessPointTestUnlockRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.GetUploadCategoryImagePreSignedUrlRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.IssueEncryptionKeyRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.JobsSearchRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.StartDeviceConnectivityTestRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.StartDeviceUpdateRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.SwapDeviceRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdateAccessPointRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UploadImageRequestDTO
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadCategoryImagePreSignedUrlResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.StartDeviceConnectivityTestResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.StartDeviceUpdateResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.SwapDeviceResponse
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO
import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadata
import com.amazon.kfb.install.data.proguardexempt.model.JobSearchResult
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.JsonDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.UnableToCompleteInfo
import com.amazon.kfb.install.data.proguardexempt.model.UploadImageUrlRequest
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointToUpdate
import com.amazon.kfb.install.data.proguardexempt.model.lockbox.IloqDeviceAccessTokenResponse
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.eventtracker.NetworkOperationEventTracker
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Repository backed by LamsRetrofitClient. Every network call is composed with
 * networkOperationEventTracker so the operation is recorded with its job id, job type and metric
 * map. Three calls can be short-circuited by debug menu settings, and those paths send no request
 * and record no metric.
 */
@StabilityInferred(parameters = 0)
class LamsRetrofitRepository(
    private val lamsRetrofitClient: LamsRetrofitClient,
    private val networkOperationEventTracker: NetworkOperationEventTracker,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper
) : LamsRepository() {

    override fun getUnableToCompleteSingle(
        jobIdForMetrics: String,
        jobType: JobType,
        countryCode: String,
        language: String,
        countryCodeFallback: String,
        languageFallback: String
    ): Single<List<UnableToCompleteInfo>> {
        // Both the requested and the fallback locale values are recorded, so failed lookups can be
        // traced to the locale pair that was asked for.
        val metricMap = hashMapOf(
            "country_code" to countryCode,
            "language_code" to language,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback
        )
        // The job type is sent as its enum constant name, so renaming a JobType constant changes
        // the value the server receives.
        return lamsRetrofitClient.getUnableToComplete(
            countryCode,
            language,
            countryCodeFallback,
            languageFallback,
            jobType.name
        )
            .compose(
                networkOperationEventTracker.trackSingle(
                    NetworkOperation.GET_UNABLE_TO_COMPLETE,
                    jobIdForMetrics,
                    jobType,
                    metricMap
                )
            )
        .map(::unableToCompleteResponseToList)
    }

    override fun getUploadAccessPointImagePreSignedUrlSingle(
        accessPointId: String,
        deviceId: String,
        portId: String,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType
    ): Single<GetUploadImagePreSignedUrlResponse> {
        val metricMap = hashMapOf("access_point_id" to accessPointId)
        // Only accessPointId reaches the request. deviceId and portId are accepted but not sent,
        // and they are not recorded in the metrics either.
        return lamsRetrofitClient.getUploadAccessPointImagePreSignedUrl(
            accessPointId = accessPointId
        )
            .compose(
                networkOperationEventTracker.trackSingle(
                    NetworkOperation.GET_UPLOAD_ACCESS_POINT_IMAGE_URL,
                    jobIdForMetrics,
                    jobTypeForMetrics,
                    metricMap
                )
            )
    }

    override fun getUploadDeviceInstallationCategoryImagePreSignedUrlSingle(
        deviceId: String,
        imageMetadata: ImageMetadata,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType
    ): Single<GetUploadCategoryImagePreSignedUrlResponse> {
        // The request always carries exactly one metadata entry, with imageIndex fixed at 1.
        // Several images need several calls.
        return lamsRetrofitClient.getUploadDeviceInstallationCategoryImagePreSignedUrl(
            deviceId = deviceId,
            getUploadImagePreSignedUrlRequest = GetUploadCategoryImagePreSignedUrlRequest(
                imagesMetadataList = listOf(
                    UploadImageRequestDTO(imageMetadata, imageIndex = 1)
                )
            )
        )
            .compose(
                networkOperationEventTracker.trackSingle(
                    NetworkOperation.GET_UPLOAD_INSTALLATION_IMAGE_URL,
                    jobIdForMetrics,
                    jobTypeForMetrics,
                )
            )
    }

    override fun getUploadImageUrlListSingle(
        deviceId: String,
        uploadImageUrlRequest: UploadImageUrlRequest,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType
    ): Single<List<ImageDTO>> {
        return lamsRetrofitClient.getUploadImageUrl(
            deviceId = deviceId,
            uploadImageUrlRequest = uploadImageUrlRequest
        )
            .compose(
                networkOperationEventTracker.trackSingle(
                    NetworkOperation.UPLOAD_IMAGE_URL,
                    jobIdForMetrics,
                    jobTypeForMetrics,
                )
            )
            .map(::uploadImageUrlResponseToList)
    }

    /**
     * The job id serves both as the request path value and as the metrics job id.
     */
    override fun getUploadJobImagePreSignedUrlSingle(
        jobId: String,
        imageType: String,
        jobTypeForMetrics: JobType
    ): Single<GetUploadImagePreSignedUrlResponse> {
        val metricMap = hashMapOf("image_type" to imageType)
        return lamsRetrofitClient.getUploadJobImagePreSignedUrl(
            jobId = jobId,
            imageType = imageType
        )
            .compose(
                networkOperationEventTracker.trackSingle(
                    NetworkOperation.GET_UPLOAD_JOB_IMAGE_URL,
                    jobId,
                    jobTypeForMetrics,
                    metricMap
                )
            )
    }

    override fun issueEncryptionKey(
        jobId: String,
        jobTypeForMetrics: JobType,
        deviceId: String
    ): Completable {
        val metricMap = hashMapOf("device_id" to deviceId)
        // The tracker is applied to the client's single-value result, and ignoreElement then drops
        // the response body. Callers only learn success or failure.
        return lamsRetrofitClient.issueEncryptionKey(
            issueEncryptionKeyRequest = IssueEncryptionKeyRequest(
                deviceId = deviceId,
                jobId = jobId
            )
        )
            .compose(
                networkOperationEventTracker.trackCompletable(
                    NetworkOperation.ISSUE_ENCRYPTION_KEY,
                    jobId,
                    jobTypeForMetrics,
                    metricMap
                )
            ).ignoreElement()
    }

    /**
     * A direct Pictor onboarding has no accessory, so null is passed for the accessory serial
     * number.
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
     * Same shared path as onboardAvcV2Pictor, but the Leo ACU id takes the device slot and the
     * accessory serial number is passed through.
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

    override fun requestIloqDeviceAccessToken(
        deviceId: String,
        jobId: String,
        jobTypeForMetrics: JobType
    ): Single<IloqDeviceAccessTokenResponse> {
        return lamsRetrofitClient.requestIloqDeviceAccessToken(
            deviceId = deviceId,
            jobId = jobId
        )
            .compose(
                networkOperationEventTracker.trackSingle(
                    NetworkOperation.REQUEST_ILOQ_DEVICE_ACCESS_TOKEN,
                    jobId,
                    jobTypeForMetrics,
                )
            )
    }

    override fun searchJobs(
        query: String,
        jobTypeList: List<JobType>?,
        jobStatusList: List<JobStatus>?,
        size: Int
    ): Single<List<JobSearchResult>> {
        val metricMap = hashMapOf("query" to query)
        // Null type or status lists are forwarded unchanged as part of the search request.
        return lamsRetrofitClient.searchJobs(
            JobsSearchRequest(
                query = query,
                jobType = jobTypeList,
                jobStatus = jobStatusList,
                size = size
            )
        )
            .compose(
                networkOperationEventTracker.trackSingle(
                    NetworkOperation.SEARCH_JOBS,
                    metricMap = metricMap
                )
            )
            .map(::jobsSearchResponseToList)
    }

    override fun startDeviceConnectivityTest(
        jobId: String,
        jobType: JobType,
        acuId: String
    ): Single<StartDeviceConnectivityTestResponse> {
        val debugResponse: StartDeviceConnectivityTestResponse? =
            debugMenuSharedPrefsHelper.readJsonSetting(
                JsonDebugItemData.StartDeviceConnectivityTestAPIResponse,
            )
        // A non-null setting replaces the network call and the tracker entirely, so no
        // START_DEVICE_CONNECTIVITY_TEST metric is recorded. A null read means no override is set.
        if (debugResponse != null) {
            // A response set in the debug menu is returned after a one second delay
            return Single.just(debugResponse).delay(1, TimeUnit.SECONDS)
        }
        val metricMap = hashMapOf("device_id" to acuId)
        // flatMap runs before the tracker is composed, so any error raised by
        // connectivityResponseToSingle from the response body reaches the tracker and is recorded
        // as a failure of this operation. Moving flatMap below compose would hide those errors
        // from the metrics.
        return lamsRetrofitClient.startDeviceConnectivityTest(
            acuId,
            jobId,
            request = StartDeviceConnectivityTestRequest()
        )
            .flatMap { connectivityResponseToSingle(metricMap, it) }
            .compose(
                networkOperationEventTracker.trackSingle(
                    NetworkOperation.START_DEVICE_CONNECTIVITY_TEST,
                    jobId,
                    jobType,
                    metricMap
                )
            )
    }

    override fun startDeviceUpdate(
        jobId: String,
        jobType: JobType,
        acuId: String
    ): Single<StartDeviceUpdateResponse> {
        val debugResponse: StartDeviceUpdateResponse? = debugMenuSharedPrefsHelper.readJsonSetting(
            JsonDebugItemData.StartDeviceUpdateAPIResponse,
        )
        // As with the connectivity test, a non-null override skips both the request and the
        // START_DEVICE_UPDATE metric.
        if (debugResponse != null) {
            // A response set in the debug menu is returned after a one second delay
            return Single.just(debugResponse).delay(1, TimeUnit.SECONDS)
        }
        val metricMap = hashMapOf("device_id" to acuId)
        return lamsRetrofitClient.startDeviceUpdate(
            acuId,
            jobId,
            StartDeviceUpdateRequest()
        ).compose(
            networkOperationEventTracker.trackSingle(
                NetworkOperation.START_DEVICE_UPDATE,
                jobId,
                jobType,
                metricMap
            )
        )
    }

    override fun startRecordingCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        accessControlUnitId: String,
        skipDeviceCheck: Boolean
    ): Completable {
        val metricMap = hashMapOf("device_id" to accessControlUnitId)
        // skipDeviceCheck is sent twice, once as its own parameter and once inside the request
        // body. stopRecording sends it only in the body.
        return lamsRetrofitClient.startRecording(
            acuUuid = accessControlUnitId,
            skipDeviceCheck = skipDeviceCheck,
            jobId = jobId,
            startRecordingRequest = AccessPointRecordKeyRequest(skipDeviceCheck = skipDeviceCheck)
        )
            .compose(
                networkOperationEventTracker.trackCompletable(
                    NetworkOperation.START_RECORDING,
                    jobId,
                    jobTypeForMetrics,
                    metricMap
                )
            )
            .ignoreElement()
    }

    override fun stopRecordingCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        accessControlUnitId: String,
        skipDeviceCheck: Boolean
    ): Completable {
        val metricMap = hashMapOf("device_id" to accessControlUnitId)
        return lamsRetrofitClient.stopRecording(
            acuUuid = accessControlUnitId,
            jobId = jobId,
            request = AccessPointRecordKeyRequest(skipDeviceCheck = skipDeviceCheck)
        )
            .compose(
                networkOperationEventTracker.trackCompletable(
                    NetworkOperation.STOP_RECORDING,
                    jobId,
                    jobTypeForMetrics,
                    metricMap
                )
            )
            .ignoreElement()
    }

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
        // The existing device id appears both as the path ACU id and as deviceId in the body, so
        // both always carry the same value.
        return lamsRetrofitClient.swapDevice(
            acuId = existingDeviceId,
            swapDeviceRequest = SwapDeviceRequest(
                deviceId = existingDeviceId,
                newDeviceSerialNumber = newDeviceDsn,
                jobId = jobId
            )
        )
            .compose(
                networkOperationEventTracker.trackSingle(
                    NetworkOperation.SWAP_DEVICE,
                    jobId,
                    jobTypeForMetrics,
                    metricMap
                )
            )
    }

    override fun unlockPortCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        accessControlUnitId: String,
        portId: String,
        skipDeviceCheck: Boolean
    ): Completable {
        val shouldSkipUnlockRequests: Boolean = debugMenuSharedPrefsHelper.readBooleanSetting(
            BooleanDebugItemData.SkipUnlockRequests
        )
        // The tracker is bypassed as well, so skipped unlocks never show up in UNLOCK_ACCESS_POINT
        // metrics.
        if (shouldSkipUnlockRequests) {
            // Debug setting: no request is sent, the unlock completes after one second
            return Completable.timer(1, TimeUnit.SECONDS)
        }
        val metricMap = hashMapOf(
            "device_id" to accessControlUnitId,
            "port_id" to portId
        )
        return lamsRetrofitClient.unlockPort(
            acuUuid = accessControlUnitId,
            portId = portId,
            skipDeviceCheck = skipDeviceCheck,
            jobId = jobId,
            request = AccessPointTestUnlockRequest(skipDeviceCheck = skipDeviceCheck)
        )
            .compose(
                networkOperationEventTracker.trackCompletable(
                    NetworkOperation.UNLOCK_ACCESS_POINT,
                    jobId,
                    jobTypeForMetrics,
                    metricMap
                )
            )
            .ignoreElement()
            .onErrorResumeNext { unlockPortErrorToCompletable(this, it) }
    }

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
        // The job id is also written into the metric map here, in addition to being passed to the
        // tracker.
        val metricMap = hashMapOf(
            "job_id" to jobIdForMetrics,
            "device_id" to acuId,
            "port_id" to portId,
            "access_point_id" to accessPointId
        )
        // jobIdForMetrics is not only used for metrics. It is also sent as the request's jobId.
        return lamsRetrofitClient.updateAccessPoint(
            accessPointId = accessPointId,
            updateAccessPointRequest = UpdateAccessPointRequest(
                accessPointToUpdate = AccessPointToUpdate(
                    accessPointId = accessPointId,
                    accessControlUnitId = acuId,
                    portId = portId,
                    accessPointName = accessPointName,
                    latitude = latitude,
                    longitude = longitude,
                    uncertainty = uncertainty
                ),
                jobId = jobIdForMetrics
            )
        )
            .compose(
                networkOperationEventTracker.trackCompletable(
                    NetworkOperation.UPDATE_ACCESS_POINT,
                    jobIdForMetrics,
                    jobTypeForMetrics,
                    metricMap
                )
            ).ignoreElement()
    }
}
