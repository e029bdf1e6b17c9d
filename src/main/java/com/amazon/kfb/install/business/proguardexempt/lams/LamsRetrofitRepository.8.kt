package com.amazon.kfb.install.business.proguardexempt.lams

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldToDelete
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldsToUpdate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.PatchJobRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdateDeviceRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdateJobRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdatePropertyRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.ValidateResidentDirectoryRequest
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryResponse
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlReplacementStatus
import com.amazon.kfb.install.data.proguardexempt.model.ContactInfo
import com.amazon.kfb.install.data.proguardexempt.model.JobInstallationFeedback
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobTechnicianReportedIssue
import com.amazon.kfb.install.data.proguardexempt.model.JobToUpdate
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.PropertyToUpdate
import com.amazon.kfb.install.data.proguardexempt.model.ValidateLoraDsnResponse
import com.amazon.kfb.install.data.proguardexempt.model.ValidatePuckAntennaSerialNumberResponse
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.service.eventtracker.NetworkOperationEventTracker
import io.reactivex.Completable
import io.reactivex.Single

// Update and validation calls that send device, job and property changes to the LAMS service
// and record their metrics.
class LamsRetrofitRepository(
    private val lamsRetrofitClient: LamsRetrofitClient,
    private val networkOperationEventTracker: NetworkOperationEventTracker,
) : LamsRepository() {
    companion object

    /**
     * The device id is recorded in metrics, and the update goes through the inherited
     * getUpdateDeviceSingle rather than straight to the client.
     */
    override fun updateDeviceCompletable(
        deviceFieldsToUpdate: DeviceFieldsToUpdate,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        deviceFieldsToDelete: List<DeviceFieldToDelete>,
    ): Completable {
        val propertyDataMap = hashMapOf(
            "device_id" to deviceFieldsToUpdate.id,
        )
        val methodName = NetworkOperation.UPDATE_DEVICE
        val request = UpdateDeviceRequest(device = deviceFieldsToUpdate)
        // The field names to delete go out as one comma-separated string, for example ["name",
        // "location"] becomes "name,location".
        return getUpdateDeviceSingle(request, deviceFieldsToDelete.joinToString(","))
            .compose(networkOperationEventTracker.trackOperation(methodName, jobIdForMetrics, jobTypeForMetrics, propertyDataMap))
            .ignoreElement()
    }

    override fun updateJobAccessControlReplacementStatusCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        jobStatus: JobStatus,
        accessControlReplacementStatus: AccessControlReplacementStatus,
    ): Completable {
        val propertyDataMap = hashMapOf(
            "replacement_status" to accessControlReplacementStatus.name
        )
        val serviceCall = lamsRetrofitClient.updateJob(
            jobId,
            UpdateJobRequest(
                JobToUpdate(
                    jobId = jobId,
                    jobStatus = jobStatus,
                    replacementStatus = accessControlReplacementStatus
                )
            )
        )
        val methodName = NetworkOperation.UPDATE_JOB_INSTALLATION_TYPE

        return serviceCall
            .compose(networkOperationEventTracker.trackOperation(methodName, jobId, jobTypeForMetrics, propertyDataMap))
            .ignoreElement()
    }

    override fun updateJobApproverContactInfoCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        approverContactInfo: ContactInfo,
    ): Completable {
        // Only the job id and approver contact are set here, and they are sent through patchJob
        // rather than updateJob.
        return lamsRetrofitClient.patchJob(
            jobId,
            PatchJobRequest(
                JobToUpdate(
                    jobId = jobId,
                    approverContactInfo = approverContactInfo,
                )
            )
        ).compose(
            networkOperationEventTracker.trackOperation(
                NetworkOperation.UPDATE_JOB_APPROVER_CONTACT_INFO,
                jobId,
                jobTypeForMetrics,
                null
            )
        ).ignoreElement()
    }

    override fun updateJobCannotCompleteCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        jobStatus: JobStatus,
        jobStatusReasonCode: String,
        jobStatusDescription: String,
    ): Completable {
        // hashMapOf gives a mutable map, so the optional "details" entry can be added afterwards.
        val propertyDataMap = hashMapOf(
            "job_status" to jobStatus.name,
            "reason_code_secondary" to jobStatusReasonCode
        )
        // A blank description is left out of the metrics only. The request below still carries it
        // unchanged.
        if (jobStatusDescription.isNotBlank()) propertyDataMap["details"] = jobStatusDescription
        val serviceCall = lamsRetrofitClient.updateJob(
            jobId,
            UpdateJobRequest(
                JobToUpdate(
                    jobId = jobId,
                    jobStatus = jobStatus,
                    jobStatusSecondaryReasonCode = jobStatusReasonCode,
                    jobStatusReasonDescription = jobStatusDescription,
                )
            )
        )
        val methodName = NetworkOperation.UPDATE_JOB_UNABLE_TO_COMPLETE

        return serviceCall
            .compose(networkOperationEventTracker.trackOperation(methodName, jobId, jobTypeForMetrics, propertyDataMap))
            .ignoreElement()
    }

    override fun updateJobInstallationFeedbackAndMarkCompleteCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        installationFeedback: JobInstallationFeedback,
    ): Completable {
        // Hardcoded to match the JobStatus.INSTALLATION_COMPLETE sent in the request. Keep the two
        // in step.
        val propertyDataMap = hashMapOf(
            "job_status" to "INSTALLATION_COMPLETE"
        )
        // Feedback fields that are null add no metric key, so the map may hold only "job_status".
        installationFeedback.rating?.let { propertyDataMap["job_rating"] = it }
        installationFeedback.additionalNotes?.let { propertyDataMap["details"] = it }
        installationFeedback.primaryReasonCode?.let { propertyDataMap["reason_code_primary"] = it }
        val serviceCall = lamsRetrofitClient.updateJob(
            jobId,
            UpdateJobRequest(
                JobToUpdate(
                    jobId = jobId,
                    jobStatus = JobStatus.INSTALLATION_COMPLETE,
                    jobType = jobTypeForMetrics,
                    jobInstallationFeedback = installationFeedback,
                )
            )
        )
        val methodName = NetworkOperation.UPDATE_JOB_FEEDBACK

        // One request both stores the feedback and marks the job complete, so the same call is
        // tracked under two operations, UPDATE_JOB_FEEDBACK and then UPDATE_JOB_COMPLETE, and both
        // share one property map.
        return serviceCall
            .compose(networkOperationEventTracker.trackOperation(methodName, jobId, jobTypeForMetrics, propertyDataMap))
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

    override fun updateJobStatusCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        jobStatus: JobStatus,
        networkOperationForMetrics: NetworkOperation,
    ): Completable {
        val propertyDataMap = hashMapOf(
            "job_status" to jobStatus.name
        )
        // The caller chooses the metric operation, so this one call serves several status changes
        // under their own metric names.
        return lamsRetrofitClient.updateJob(
            jobId,
            UpdateJobRequest(
                JobToUpdate(
                    jobId = jobId,
                    jobStatus = jobStatus,
                )
            )
        ).compose(
            networkOperationEventTracker.trackOperation(
                networkOperationForMetrics,
                jobId,
                jobTypeForMetrics,
                propertyDataMap
            )
        ).ignoreElement()
    }

    override fun updateJobTechnicianReportedIssues(
        jobId: String,
        jobTypeForMetrics: JobType,
        technicianReportedIssues: List<JobTechnicianReportedIssue>,
    ): Completable {
        // Reporting issues always sets the status to IN_PROGRESS, whatever the job's current
        // status. No property map is passed, so the metric carries only the job id and type.
        return lamsRetrofitClient.updateJob(
            jobId,
            UpdateJobRequest(
                JobToUpdate(
                    jobId = jobId,
                    jobStatus = JobStatus.IN_PROGRESS,
                    technicianReportedIssues = technicianReportedIssues,
                )
            )
        ).compose(
            networkOperationEventTracker.trackOperation(
                NetworkOperation.UPDATE_JOB_REPORTED_ISSUES,
                jobId,
                jobTypeForMetrics
            )
        ).ignoreElement()
    }

    override fun updateJobWithUnableToScanReasonCodeCompletable(
        jobId: String,
        jobTypeForMetrics: JobType,
        deviceSerialNumber: String,
        unableToScanReasonCode: String,
    ): Completable {
        val propertyDataMap = hashMapOf(
            "device_serial_number" to deviceSerialNumber,
            "swap_device_unable_to_scan_reason_code" to unableToScanReasonCode
        )
        // This patch sets only the reason code. The serial number appears in the metrics but not
        // in the request.
        val serviceCall = lamsRetrofitClient.patchJob(
            jobId,
            PatchJobRequest(
                JobToUpdate(
                    jobId = jobId,
                    swapDeviceUnableToScanReasonCode = unableToScanReasonCode,
                )
            )
        )
        val methodName = NetworkOperation.UPDATE_JOB_UNABLE_TO_SCAN_REASON_CODE

        return serviceCall
            .compose(networkOperationEventTracker.trackOperation(methodName, jobId, jobTypeForMetrics, propertyDataMap))
            .ignoreElement()
    }

    override fun updatePropertyCompletable(
        propertyToUpdate: PropertyToUpdate,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
    ): Completable {
        val propertyDataMap = hashMapOf(
            "property_id" to propertyToUpdate.id
        )
        // The job id is sent in the request body as well as used for metrics.
        val serviceCall = lamsRetrofitClient.updateProperty(
            propertyToUpdate.id,
            UpdatePropertyRequest(propertyToUpdate, jobIdForMetrics)
        )
        val methodName = NetworkOperation.UPDATE_PROPERTY
        return serviceCall
            .compose(networkOperationEventTracker.trackOperation(methodName, jobIdForMetrics, jobTypeForMetrics, propertyDataMap))
            .ignoreElement()
    }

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
        // The caller needs the validation result, so this returns the Single with timedSingle
        // instead of dropping the value with ignoreElement.
        return lamsRetrofitClient
            .validateLoraDsn(loraDsn, acuId)
            .compose(networkOperationEventTracker.timedSingle(methodName, jobIdForMetrics, jobTypeForMetrics, metricsPropertyDataMap))
    }

    override fun validatePuckAntennaSerialNumber(
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType,
        puckAntennaSerialNumber: String,
        acuId: String,
    ): Single<ValidatePuckAntennaSerialNumberResponse> {
        val methodName = NetworkOperation.VALIDATE_PUCK_DSN
        // The metrics record the scanned serial number next to the device it is checked against.
        val metricsPropertyDataMap = hashMapOf(
                "device_id" to acuId,
                "puck_antenna_serial_number" to puckAntennaSerialNumber
            )
        return lamsRetrofitClient
            .validPuckAntennaSerialNumber(puckAntennaSerialNumber, acuId)
            .compose(networkOperationEventTracker.timedSingle(methodName, jobIdForMetrics, jobTypeForMetrics, metricsPropertyDataMap))
    }

    override fun validateResidentDirectory(
        jobId: String,
        url: String,
        jobTypeForMetrics: JobType,
    ): Single<ValidateResidentDirectoryResponse> {
        val request = ValidateResidentDirectoryRequest(jobId, url)
        return lamsRetrofitClient
            .validateResidentDirectory(request)
            .compose(
                networkOperationEventTracker.timedSingle(
                    NetworkOperation.VALIDATE_RESIDENT_DIRECTORY,
                    jobId,
                    jobTypeForMetrics
                )
            )
            .onErrorResumeNext { e: Throwable -> residentDirectoryErrorSource(e) }
    }
}
