/*
 * Wraps each call of a LAEMSLambdaClient in a deferred RxJava Single or Completable, so the
 * blocking client call runs only when a caller subscribes, on whatever scheduler that caller
 * picks. Each public method builds a string map of metric attributes at call time, wraps the
 * client call in fromCallable or fromAction, maps the response to the field the caller needs where
 * it has to, and then composes one of the two private metrics transformers. Those transformers
 * create a NetworkOperationEvent at subscription. When the source finishes, they hand that event
 * to leoPinpointManager with a SUCCESS or FAIL status and the attribute map. Client errors are
 * recorded and then still reach the subscriber, because doOnError does not consume them.
 */
package com.amazon.kfb.install.business.proguardexempt.laems

import com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests.AccessPointRecordKeyRequest
import com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests.AccessPointTestUnlockRequest
import com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests.CreateAccessPointRequest
import com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests.CreateDeviceRequest
import com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests.DeviceToCreate
import com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests.JobsSearchRequest
import com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests.UpdateJobRequest
import com.amazon.kfb.install.business.proguardexempt.laems.apimodels.responses.CreateAccessPointResponse
import com.amazon.kfb.install.business.proguardexempt.laems.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.model.AccessPointToCreate
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobFeedbackReasonCode
import com.amazon.kfb.install.data.proguardexempt.model.JobInstallationFeedback
import com.amazon.kfb.install.data.proguardexempt.model.JobSearchResult
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.UnableToCompleteInfo
import com.amazon.kfb.install.data.proguardexempt.model.ValidateLoraDsnResponse
import com.amazon.kfb.install.data.proguardexempt.model.ValidatePuckAntennaSerialNumberResponse
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperationEvent
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperationStatus
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer

/**
 * This class is meant to wrap an [LAEMSLambdaClient] and provide additional functionality, such as
 * metrics reporting, working with RxJava in a transformer-based style.  For single method calls from the
 * lambda client, create a {Single|Completable}.fromCallable in this repository
 * and return it for consumption by the caller.  Don't subscribe from here, as this would remove the ability
 * for the caller to inject custom subscription things like onNext or cancellation handlers, for example,
 * for handling network disconnect mid-api call.
 */
class LaemsRepository(private val laemsLambdaClient: LAEMSLambdaClient, private val leoPinpointManager: LeoPinpointManager) {

    companion object {
        /**
         * Default page size for searchJobs when the caller gives none.
         */
        private const val JOB_SEARCH_LIMIT = 15
    }

    /**
     * Returns a transformer that brackets a Completable with metric recording. The event variable
     * lives in the closure, so the subscribe callback and the terminal callbacks share it. It is
     * assigned in doOnSubscribe, and doOnComplete or doOnError only run after a subscription, so
     * they find it set. The attribute map is read when the terminal callback fires, not when the
     * transformer is built, so entries added to the map before then still appear in the event.
     */
    private fun reportMetricsCompletable(
        networkOperation: NetworkOperation,
        jobDataForAnalytics: HashMap<String, String>? = null
    ): CompletableTransformer {
        lateinit var networkOperationEvent: NetworkOperationEvent
        return CompletableTransformer {
            it.doOnSubscribe {
                networkOperationEvent = NetworkOperationEvent(networkOperation)
            }.doOnComplete {
                // Success records status SUCCESS with the attributes. Failure records FAIL with
                // the attributes and the exception's toString as details. Neither callback changes
                // the outcome, so the subscriber still sees the completion or the same error.
                leoPinpointManager.recordEvent(
                    networkOperationEvent
                        .withStatus(NetworkOperationStatus.SUCCESS)
                        .withAttributes(jobDataForAnalytics))
            }.doOnError { ex ->
                leoPinpointManager.recordEvent(
                    networkOperationEvent
                        .withStatus(NetworkOperationStatus.FAIL)
                        .withAttributes(jobDataForAnalytics)
                        .withDetails(ex.toString()))
            }
        }
    }

    /**
     * Single counterpart of reportMetricsCompletable. It is generic in the emitted type, so values
     * pass through unchanged. Success is reported from doOnSuccess, which runs after any upstream
     * map steps and before the value reaches the subscriber.
     */
    private fun <T> reportMetricsSingle(
        networkOperation: NetworkOperation,
        jobDataForAnalytics: HashMap<String, String>? = null
    ): SingleTransformer<T, T> {
        lateinit var networkOperationEvent: NetworkOperationEvent
        return SingleTransformer {
            it.doOnSubscribe {
                networkOperationEvent = NetworkOperationEvent(networkOperation)
            }.doOnSuccess {
                leoPinpointManager.recordEvent(
                    networkOperationEvent
                        .withStatus(NetworkOperationStatus.SUCCESS)
                        .withAttributes(jobDataForAnalytics))
            }.doOnError { ex ->
                leoPinpointManager.recordEvent(
                    networkOperationEvent
                        .withStatus(NetworkOperationStatus.FAIL)
                        .withAttributes(jobDataForAnalytics)
                        .withDetails(ex.toString()))
            }
        }
    }

    /**
     * The attribute map is built eagerly, outside the deferred action. The device is always
     * created with status INSTALLED. The nullable SIM, LoRa, puck and notes values go into the
     * request as given, and the puck serial travels as devicePuck.
     */
    fun createAccessControlUnitCompletable(
        jobId: String,
        acuId: String,
        connectivityType: ConnectivityType,
        simCardNumber: String?,
        loraDeviceSerialNumber: String?,
        puckDeviceSerialNumber: String?,
        installationLocationName: String,
        additionalNotes: String?
    ): Completable {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobId,
            "device_id" to acuId
        )
        // Nothing is sent until subscription, and each subscription sends a new createDevice
        // request.
        return Completable.fromAction {
            val deviceToCreate = DeviceToCreate(
                id = acuId,
                jobId = jobId,
                connectivityType = connectivityType,
                simCardNumber = simCardNumber,
                status = DeviceStatus.INSTALLED,
                loraDeviceSerialNumber = loraDeviceSerialNumber,
                devicePuck = puckDeviceSerialNumber,
                installationLocationName = installationLocationName,
                additionalNotes = additionalNotes
            )
            laemsLambdaClient.createDevice(CreateDeviceRequest(deviceToCreate))
        }.compose(reportMetricsCompletable(NetworkOperation.CREATE_DEVICE, jobDataForAnalytics))
    }

    /**
     * accessPointStatus defaults to the string INSTALLATION_COMPLETE. jobIdForMetrics is used only
     * in the metric attributes and is never part of the request.
     */
    fun createAccessPointSingle(
        jobIdForMetrics: String,
        acuId: String,
        portId: String,
        accessPointName: String,
        latitude: Double,
        longitude: Double,
        uncertainty: Double,
        accessPointStatus: String = "INSTALLATION_COMPLETE"
    ): Single<CreateAccessPointResponse> {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobIdForMetrics,
            "device_id" to acuId,
            "port_id" to portId
        )
        return Single.fromCallable {
            // AccessPointToCreate receives its values by position, in this order: unit id, port
            // id, name, latitude, longitude, uncertainty, status. Any change to that constructor's
            // parameter order must be matched here.
            val requestBody = CreateAccessPointRequest(
                accessPoint = AccessPointToCreate(acuId,
                    portId, accessPointName,
                    latitude, longitude, uncertainty, accessPointStatus)
            )
            laemsLambdaClient.createAccessPoint(requestBody)
        }.compose(reportMetricsSingle<CreateAccessPointResponse>(NetworkOperation.CREATE_ACCESS_POINT,
            jobDataForAnalytics))
    }

    /**
     * Deletes the device by its id and reports it under DEPROVISION_DEVICE; the job id appears
     * only in the attributes.
     */
    fun deleteAccessControlUnitCompletable(jobIdForMetrics: String, acuId: String): Completable {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobIdForMetrics,
            "device_id" to acuId
        )
        return Completable.fromAction {
            laemsLambdaClient.deleteDevice(acuId)
        }.compose(reportMetricsCompletable(NetworkOperation.DEPROVISION_DEVICE, jobDataForAnalytics))
    }

    /**
     * The attribute map is mutable and is shared with the transformer. Because compose wraps the
     * mapped chain, the map step adds property_id after the lookup succeeds and before doOnSuccess
     * fires. So success events carry property_id, while failures thrown by the client call do not.
     */
    fun getDeviceInfoBySerialNumberSingle(serialNumber: String, jobIdForMetrics: String): Single<GetDeviceByDsnResponse> {
        val jobDataForAnalytics = hashMapOf(
            "device_serial_number" to serialNumber,
            "job_id" to jobIdForMetrics,
        )
        return Single.fromCallable {
            laemsLambdaClient.getDeviceInfoByDsn(serialNumber, "devicePortList")
        }.map { result: GetDeviceByDsnResponse ->
            result.also {
                // If the response has no device, or the device has no property, the literal string
                // null is stored; for example, device = null gives property_id = null.
                val propertyId = result.device?.property?.id ?: "null"
                jobDataForAnalytics["property_id"] = propertyId
            }
        }.compose(reportMetricsSingle(NetworkOperation.GET_DEVICE_FOR_DSN, jobDataForAnalytics))
    }

    /**
     * Returns only the devices list of the response. Since the metrics transformer sits after the
     * map, an error raised inside the map step is also reported as FAIL.
     */
    fun getDevicesAtPropertySingle(propertyId: String, jobIdForMetrics: String): Single<List<Device>> {
        val jobDataForAnalytics = hashMapOf(
            "property_id" to propertyId,
            "job_id" to jobIdForMetrics
        )
        return Single.fromCallable {
            laemsLambdaClient.getDevicesByProperty(propertyId)
        }.map {
            it.devices
        }.compose(reportMetricsSingle(NetworkOperation.GET_DEVICE_FOR_PROPERTY_ID,
            jobDataForAnalytics))
    }

    /**
     * Fetches one job and unwraps its job field; the job id is the only metric attribute.
     */
    fun getJob(jobId: String): Single<Job> {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobId
        )
        return Single.fromCallable {
            laemsLambdaClient.getJob(jobId)
        }.map {
            it.job
        }.compose(reportMetricsSingle(NetworkOperation.GET_JOB, jobDataForAnalytics))
    }

    /**
     * The primary country and language and their fallbacks are passed to the client unchanged, and
     * all four are recorded as attributes alongside the job id.
     */
    fun getJobFeedbackReasonCodeListSingle(jobIdForMetrics: String, countryCode: String, languageCode: String,
                         countryCodeFallback: String, languageFallback: String): Single<List<JobFeedbackReasonCode>> {
        val jobDataForAnalytics = hashMapOf(
                "job_id" to jobIdForMetrics,
                "country_code" to countryCode,
                "language_code" to languageCode,
                "country_code_fallback" to countryCodeFallback,
                "language_code_fallback" to languageFallback
        )
        return Single.fromCallable {
            laemsLambdaClient.getJobFeedbackReasonCode(countryCode, languageCode,
                    countryCodeFallback, languageFallback)
        }.map {
            it.reasonCodeList
        }.compose(reportMetricsSingle(NetworkOperation.JOB_FEEDBACK_REASONS, jobDataForAnalytics))
    }

    /**
     * Same shape as the feedback reason lookup, but it calls getUnableToComplete and reports
     * GET_UNABLE_TO_COMPLETE; the parameter named language is recorded under language_code.
     */
    fun getUnableToCompleteSingle(jobIdForMetrics: String, countryCode: String, language: String, countryCodeFallback: String,
                                  languageFallback: String): Single<List<UnableToCompleteInfo>> {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobIdForMetrics,
            "country_code" to countryCode,
            "language_code" to language,
            "country_code_fallback" to countryCodeFallback,
            "language_code_fallback" to languageFallback
        )
        return Single.fromCallable {
            laemsLambdaClient.getUnableToComplete(countryCode, language, countryCodeFallback, languageFallback)
        }.map {
            it.reasonCodeList
        }.compose(reportMetricsSingle(NetworkOperation.GET_UNABLE_TO_COMPLETE, jobDataForAnalytics))
    }

    /**
     * size defaults to JOB_SEARCH_LIMIT, so searchJobs(q) asks for 15 results. The raw query text
     * is the only attribute recorded; size is not recorded.
     */
    fun searchJobs(query: String, size: Int = JOB_SEARCH_LIMIT): Single<List<JobSearchResult>> {
        val jobDataForAnalytics = hashMapOf(
            "query" to query
        )
        return Single.fromCallable {
            laemsLambdaClient.searchJobs(JobsSearchRequest(query, size))
        }.map {
            it.jobSummaryList
        }.compose(reportMetricsSingle(NetworkOperation.SEARCH_JOBS, jobDataForAnalytics))
    }

    /**
     * skipDeviceCheck defaults to true and is sent twice: once as a separate argument and once
     * inside AccessPointRecordKeyRequest.
     */
    fun startRecordingCompletable(
        jobIdForMetrics: String,
        accessControlUnitId: String,
        skipDeviceCheck: Boolean = true
    ): Completable {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobIdForMetrics,
            "device_id" to accessControlUnitId
        )
        // A Completable built with fromCallable discards whatever the client returns. It completes
        // when the call returns and errors when the call throws.
        return Completable.fromCallable {
            laemsLambdaClient.startRecording(
                accessControlUnitId,
                skipDeviceCheck,
                AccessPointRecordKeyRequest(skipDeviceCheck)
            )
        }.compose(reportMetricsCompletable(NetworkOperation.START_RECORDING, jobDataForAnalytics))
    }

    /**
     * Same completion rule as startRecordingCompletable. Only the unit id is passed, with no
     * request object.
     */
    fun stopRecordingCompletable(jobIdForMetrics: String, accessControlUnitId: String): Completable {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobIdForMetrics,
            "device_id" to accessControlUnitId
        )
        return Completable.fromCallable {
            laemsLambdaClient.stopRecording(accessControlUnitId)
        }.compose(reportMetricsCompletable(NetworkOperation.STOP_RECORDING, jobDataForAnalytics))
    }

    /**
     * As in startRecordingCompletable, skipDeviceCheck defaults to true and is passed both
     * directly and inside AccessPointTestUnlockRequest. The port id is added to the attributes, so
     * the event names the exact port.
     */
    fun unlockPortCompletable(
        jobIdForMetrics: String,
        accessControlUnitId: String,
        portId: String,
        skipDeviceCheck: Boolean = true
    ): Completable {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobIdForMetrics,
            "device_id" to accessControlUnitId,
            "port_id" to portId
        )
        return Completable.fromCallable {
            laemsLambdaClient.unlockPort(
                accessControlUnitId,
                portId,
                skipDeviceCheck,
                AccessPointTestUnlockRequest(skipDeviceCheck)
            )
        }.compose(reportMetricsCompletable(NetworkOperation.UNLOCK_ACCESS_POINT, jobDataForAnalytics))
    }

    /**
     * The request Job carries only the id, the secondary reason code and the description as
     * reason. The metric attributes label the event with job_status NEED_RESCHEDULE and the reason
     * code.
     */
    fun updateJobCannotCompleteCompletable(jobId: String, jobStatusReasonCode: String,
                                           jobStatusDescription: String): Completable {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobId,
            "job_status" to JobStatus.NEED_RESCHEDULE.name,
            "reason_code_secondary" to jobStatusReasonCode
        )
        // The description always goes into the request, but reaches the metrics only when it
        // contains non-whitespace text; an empty or all-space description adds no details key.
        if (jobStatusDescription.isNotBlank()) {
            jobDataForAnalytics["details"] = jobStatusDescription
        }
        return Completable.fromAction {
            laemsLambdaClient.updateJob(
                jobId,
                UpdateJobRequest(
                    job = Job(
                        jobId = jobId,
                        secondaryReasonCode = jobStatusReasonCode,
                        reason = jobStatusDescription
                    )
                )
            )
        }.compose(reportMetricsCompletable(
            NetworkOperation.UPDATE_JOB_UNABLE_TO_COMPLETE, jobDataForAnalytics))
    }

    /**
     * Sends the job with status INSTALLATION_COMPLETE and the whole feedback object attached. The
     * rating is always recorded as an attribute.
     */
    fun updateJobInstallationFeedbackCompletable(
        jobId: String,
        installationFeedback: JobInstallationFeedback
    ): Completable {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobId,
            "job_status" to JobStatus.INSTALLATION_COMPLETE.name,
            "job_rating" to installationFeedback.rating
        )
        // A null note or primary reason code leaves its key out of the attributes rather than
        // storing a placeholder, whereas an empty string is still stored.
        installationFeedback.additionalNotes?.let {
            jobDataForAnalytics["details"] = it
        }
        installationFeedback.primaryReasonCode?.let {
            jobDataForAnalytics["reason_code_primary"] = it
        }
        return Completable.fromAction {
            laemsLambdaClient.updateJob(
                jobId,
                UpdateJobRequest(
                    job = Job(
                        jobId = jobId,
                        jobStatus = JobStatus.INSTALLATION_COMPLETE,
                        jobInstallationFeedback = installationFeedback,
                    )
                )
            )
        }.compose(reportMetricsCompletable(
            NetworkOperation.UPDATE_JOB_FEEDBACK, jobDataForAnalytics))
    }

    /**
     * The caller chooses which NetworkOperation the update is reported under, so one method can
     * serve several status changes. The request carries only the id and the new status.
     */
    fun updateJobStatusCompletable(jobId: String, jobStatus: JobStatus,
                                   networkOperationForMetrics: NetworkOperation): Completable {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobId,
            "job_status" to jobStatus.name
        )
        return Completable.fromAction {
            laemsLambdaClient.updateJob(
                jobId, UpdateJobRequest(
                    job = Job(
                        jobId = jobId,
                        jobStatus = jobStatus
                    )
                )
            )
        }.compose(reportMetricsCompletable(networkOperationForMetrics, jobDataForAnalytics))
    }

    /**
     * Passes the response through unchanged; the loraDsn value is recorded under the key
     * lora_sim_card_number.
     */
    fun validateLoraDsn(
        jobIdForMetrics: String,
        loraDsn: String,
        acuId: String
    ): Single<ValidateLoraDsnResponse> {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobIdForMetrics,
            "device_id" to acuId,
            "lora_sim_card_number" to loraDsn
        )
        return Single.fromCallable {
            laemsLambdaClient.validateLoraDsn(loraDsn, acuId)
        }.compose(reportMetricsSingle(NetworkOperation.VALIDATE_LORA_DSN, jobDataForAnalytics))
    }

    /**
     * Same pattern as validateLoraDsn, but it calls validPuckAntennaSerialNumber and reports
     * VALIDATE_PUCK_DSN.
     */
    fun validatePuckAntennaSerialNumber(
        jobIdForMetrics: String,
        puckAntennaSerialNumber: String,
        acuId: String
    ): Single<ValidatePuckAntennaSerialNumberResponse> {
        val jobDataForAnalytics = hashMapOf(
            "job_id" to jobIdForMetrics,
            "device_id" to acuId,
            "puck_antenna_serial_number" to puckAntennaSerialNumber
        )
        return Single.fromCallable {
            laemsLambdaClient.validPuckAntennaSerialNumber(puckAntennaSerialNumber, acuId)
        }.compose(reportMetricsSingle(NetworkOperation.VALIDATE_PUCK_DSN, jobDataForAnalytics))
    }
}
