/*
 * Builds user_exp analytics events for the install flow through chained calls. The constructor
 * seeds a single metric, keyed by the kfb_app_install_ prefix plus the operation's value, with
 * 1.0. It adds job id and job type attributes only when they are non-null. Each with method writes
 * one or a few entries into the shared attribute or metric map and returns the same instance via
 * apply, so calls chain in any order and a later write to a key replaces an earlier one. The
 * rating, postpone count and override methods all reuse the operation key, replacing the seeded
 * 1.0.
 */
package com.amazon.kfb.install.metrics.proguardexempt

import com.amazon.kfb.install.activityflows.pictormini.mount.PictorMiniMountType
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestFailedReason
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus
import com.amazon.kfb.install.data.proguardexempt.model.ContactInfo
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import retrofit2.HttpException

class BusinessMetricsEvent(
    private val operation: Operation,
    jobId: String?,
    jobType: JobType?
) : LeoPinpointEvent {
    companion object {
        private const val EVENT_NAME = "user_exp"
        private const val METRICS_KEY_PREFIX = "kfb_app_install_"
    }

    /**
     * Starts empty and holds only the keys that init and the with methods put in, so readers must
     * not assume any key exists.
     */
    override val attributesMap: HashMap<String, String> = HashMap()

    override val metricsMap: HashMap<String, Double> = HashMap()

    init {
        // For example, an operation value of "submit" gives the metric kfb_app_install_submit =
        // 1.0.
        metricsMap["$METRICS_KEY_PREFIX${operation.value}"] = 1.0
        jobId?.let { attributesMap[LeoPinpointEventAttributeKey.KEY_JOB_ID] = it }
        // Stores the enum constant name, so renaming a JobType constant changes the reported
        // value.
        jobType?.let { attributesMap[LeoPinpointEventAttributeKey.KEY_JOB_TYPE] = it.name }
    }

    override fun getEventName(): String = EVENT_NAME

    /**
     * Rewrites only the operation metric; for example, passing 0.0 turns the seeded 1.0 into 0.0.
     */
    fun overrideOperationMetricValue(newMetricValue: Double) = apply {
        metricsMap["$METRICS_KEY_PREFIX${operation.value}"] = newMetricValue
    }

    /**
     * A null accuracy is not skipped: Double?.toString() stores the text "null".
     */
    fun withAccessPointAccuracy(accuracy: Double?) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_AP_ACCURACY] = accuracy.toString()
    }

    /**
     * The location source is stored as the source's type string and the uncertainty as the text
     * form of the accuracy.
     */
    fun withAccessPointLocationAttributes(accessPointLocation: AccessPointLocation) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_LOCATION_SOURCE] =
            accessPointLocation.source.type
        attributesMap[LeoPinpointEventAttributeKey.KEY_LOCATION_UNCERTAINTY] =
            accessPointLocation.accuracy.toString()
    }

    fun withApUnlocked(apUnlocked: Boolean) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_AP_UNLOCKED] = apUnlocked.toString()
    }

    /**
     * A null map changes nothing; otherwise its entries overwrite keys already set, including
     * job_id and job_type from the constructor.
     */
    fun withAttributes(attributes: Map<String, String>?) = apply {
        attributes?.let {
            attributesMap.putAll(it)
        }
    }

    /**
     * Null becomes an empty string, so the cause key is present after every call.
     */
    fun withCauseAttribute(cause: String?) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_CAUSE] = cause ?: ""
    }

    fun withClassTagAttribute(tag: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_CLASS_TAG] = tag
    }

    fun withConnectivityTestFailedReasonAttribute(failedReason: DeviceConnectivityTestFailedReason) =
        apply {
            attributesMap[LeoPinpointEventAttributeKey.KEY_DEVICE_CONNECTIVITY_TEST_FAILED_REASON] =
                failedReason.name
        }

    fun withConnectivityTestIdAttribute(testId: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_DEVICE_CONNECTIVITY_TEST_ID] = testId
    }

    fun withConnectivityTestStatusAttribute(testStatus: DeviceConnectivityTestStatus) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_DEVICE_CONNECTIVITY_TEST_STATUS] =
            testStatus.name
    }

    /**
     * Writes the same details key as withDetails, with null turned into an empty string; whichever
     * call runs last wins.
     */
    fun withDetailAttribute(detail: String?) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_DETAILS] = detail ?: ""
    }

    fun withDetails(details: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_DETAILS] = details
    }

    fun withDeviceConnectivityTypeAttribute(connectivityType: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_DEVICE_CONNECTIVITY_TYPE] =
            connectivityType
    }

    fun withDeviceIdAttribute(deviceId: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_DEVICE_ID] = deviceId
    }

    fun withDeviceSerialNumberAttribute(deviceSerialNumber: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_DEVICE_SERIAL_NUMBER] =
            deviceSerialNumber
    }

    /**
     * A null distance is stored as the text "null"; for example, 12.5f is stored as "12.5".
     */
    fun withDistance(distance: Float?) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_DISTANCE] =
            distance.toString()
    }

    fun withEligibleForSwapDevice(eligible: Boolean) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_ELIGIBLE_FOR_SWAP_DEVICE] = eligible.toString()
    }

    /**
     * Also uses the device serial number key, so this and withDeviceSerialNumberAttribute
     * overwrite each other on one event.
     */
    fun withGatewaySerialNumberAttribute(serialNumber: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_DEVICE_SERIAL_NUMBER] = serialNumber
    }

    fun withHttpErrorTypeAttribute(errorType: String?) = apply {
        // A null error type becomes the text "null" rather than an empty string, unlike cause and
        // details.
        attributesMap[LeoPinpointEventAttributeKey.KEY_HTTP_ERROR_TYPE] = errorType.toString()
    }

    fun withHttpStatusCodeAttribute(statusCode: Int?) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_HTTP_STATUS_CODE] = statusCode.toString()
    }

    /**
     * Image resize values go to the metrics map, not the attributes, under the shared metrics key
     * names.
     */
    fun withImageResizeComputeTimeMetrics(duration: Double) = apply {
        metricsMap[LeoPinpointEventMetricsKey.KEY_COMPUTE_TIME] = duration
    }

    fun withImageResizeDstFileSizeMetrics(fileSize: Double) = apply {
        metricsMap[LeoPinpointEventMetricsKey.KEY_DST_FILE_SIZE] = fileSize
    }

    fun withImageResizeSrcFileSizeMetrics(fileSize: Double) = apply {
        metricsMap[LeoPinpointEventMetricsKey.KEY_SRC_FILE_SIZE] = fileSize
    }

    /**
     * Replaces the seeded 1.0 on the operation key with the rating, for example 4.0.
     */
    fun withJobRatingMetrics(rating: Double) = apply {
        metricsMap["$METRICS_KEY_PREFIX${operation.value}"] = rating
    }

    fun withLoraNumberAttribute(loraNumber: String?) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_LORA_SIM_CARD_NUMBER] = loraNumber ?: ""
    }

    fun withMethodNameAttribute(methodName: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_METHOD_NAME] = methodName
    }

    /**
     * Only a retrofit HttpException supplies data: a 404 response stores http_status_code "404"
     * and its message() as the error type. Any other Throwable stores "null" for both.
     */
    fun withNetworkErrorAttributes(error: Throwable) = apply {
        val exception = error as? HttpException
        withHttpStatusCodeAttribute(exception?.code()).withHttpErrorTypeAttribute(
            exception?.message()
        )
    }

    fun withPictorDamageStatus(status: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_PICTOR_DAMAGE_STATUS] = status
    }

    fun withPictorMiniMountType(mountType: PictorMiniMountType) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_PICTOR_MINI_MOUNT_TYPE] = mountType.name
    }
    fun withPictorScanFailureReason(reason: LeoPinpointEventAttributeEnum.PictorScanFailureReason) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_PICTOR_SCAN_FAILURE_REASON] = reason.name.toString()
    }

    /**
     * Each non-null contact field is written to its own approver key; null fields are skipped and
     * keep any value already present.
     */
    fun withPocApproverContactInfoAttributes(contactInfo: ContactInfo) = apply {
        contactInfo.firstName?.let { attributesMap[LeoPinpointEventAttributeKey.KEY_POC_APPROVER_FIRST_NAME] = it }
        contactInfo.lastName?.let { attributesMap[LeoPinpointEventAttributeKey.KEY_POC_APPROVER_LAST_NAME] = it }
        contactInfo.title?.let { attributesMap[LeoPinpointEventAttributeKey.KEY_POC_APPROVER_TITLE] = it }
        contactInfo.email?.let { attributesMap[LeoPinpointEventAttributeKey.KEY_POC_APPROVER_EMAIL] = it }
        contactInfo.phoneNumber?.let { attributesMap[LeoPinpointEventAttributeKey.KEY_POC_APPROVER_PHONE] = it }
    }

    fun withPortIdAttribute(portId: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_PORT_ID] = portId
    }

    fun withPrimaryReasonCodeAttribute(primaryReasonCode: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_REASON_CODE_PRIMARY] = primaryReasonCode
    }

    fun withSecondaryReasonCodeAttribute(secondaryReasonCode: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_REASON_CODE_SECONDARY] = secondaryReasonCode
    }

    /**
     * Null becomes an empty string, as in withLoraNumberAttribute.
     */
    fun withSimNumberAttribute(simNumber: String?) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_SIM_CARD_NUMBER] = simNumber ?: ""
    }

    fun withStatus(operationStatus: OperationStatus) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_STATUS] = operationStatus.name
    }

    fun withTechnicianAccuracy(accuracy: Double?) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_TECHNICIAN_ACCURACY] =
            accuracy.toString()
    }

    /**
     * Converts the count to Double and overwrites the operation metric; for example, 3 postpones
     * gives 3.0.
     */
    fun withTotalPostponesCount(totalPostponesCount: Int) = apply {
        metricsMap["$METRICS_KEY_PREFIX${operation.value}"] =
            totalPostponesCount.toDouble()
    }

    fun withUpdateType(updateTypeName: String) = apply {
        attributesMap[LeoPinpointEventAttributeKey.KEY_UPDATE_TYPE] = updateTypeName
    }
}
