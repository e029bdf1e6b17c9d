package com.amazon.kfb.install.metrics.proguardexempt

import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.util.TimeUtil

/**
 * Pinpoint event representing network operations within LeoService. These events hold useful analytics
 * data pertaining to, for example, job fetching or submitting installation images.
 *
 * @param networkOperation the network operation performed within an API call
 * @param jobId the installation job associated with this network action (null if not job-related)
 * @param jobType the type of job associated with this network action (null if not job-related)
 */
internal class NetworkOperationEvent(
        networkOperation: NetworkOperation,
        jobId: String?,
        jobType: JobType?
) : LeoPinpointEvent {
    /**
     * The getters return these maps themselves, so later with* calls still change what an earlier
     * caller sees.
     */
    override val attributesMap = HashMap<String, String>()
    override val metricsMap: HashMap<String, Double> = HashMap()

    init {
        attributesMap[ATTR_NAME_OPERATION] = networkOperation.value
        // A null jobId or jobType leaves the attribute out rather than storing the text "null".
        jobId?.let { attributesMap[ATTR_NAME_JOB_ID] = it }
        jobType?.let { attributesMap[ATTR_NAME_JOB_TYPE] = it.name }
    }

    /**
     * Taken when the event is built, so latency runs from construction to withStatus, not from the
     * request itself.
     */
    private val operationStartTime: Long = System.currentTimeMillis()

    override fun getEventName(): String {
        return EVENT_NAME
    }


    /**
     * Adds the amzn request id
     *
     * @param requestId the amazon request id.
     */
    fun withAmznRequestId(requestId: String): NetworkOperationEvent {
        attributesMap[ATTR_NAME_AMZN_REQUEST_ID] = requestId
        return this
    }

    /**
     * Adds the remapped amzn request id
     *
     * @param requestId the remapped amazon request id.
     */
    fun withAmznRequestIdRemapped(requestId: String): NetworkOperationEvent {
        attributesMap[ATTR_NAME_AMZN_REQUEST_ID_REMAPPED] = requestId
        return this
    }

    /**
     * Adds attributes to the event. Note that [ATTR_NAME_OPERATION] and [ATTR_NAME_JOB_ID] columns
     * are set in the constructor and are not supported by this method.
     *
     * @param attributes  extra attributes about this network operation that might be useful for analysis
     */
    @Suppress("unused")
    fun withAttributes(attributes: Map<String, String>?): NetworkOperationEvent {
        if (attributes != null) {
            // putAll overwrites matching keys, including operation and job_id set in init.
            attributesMap.putAll(attributes)
        }
        return this
    }

    /**
     * Adds info related to operation.
     */
    fun withDetails(detail: String) : NetworkOperationEvent {
        attributesMap[ATTR_NAME_DETAILS] = detail
        return this
    }

    /**
     * Sets the status attribute of the operation, given an operation status enum
     */
    fun withStatus(status: OperationStatus): NetworkOperationEvent {
        attributesMap[ATTR_NAME_STATUS] = status.name
        val timeNow = System.currentTimeMillis()
        // Elapsed milliseconds divided by TimeUtil.MILLIS_PER_SECOND; each call recomputes from
        // the same start and replaces the earlier latency.
        return withLatency((timeNow - operationStartTime).toDouble() / TimeUtil.getMillisPerSecond())
    }

    /**
     * Sets the status attribute of the operation, given an status code
     */
    fun withStatusCode(statusCode: Int?) : NetworkOperationEvent {
        // A null code is stored as the text "null", because toString is called on the nullable
        // Int.
        attributesMap[ATTR_NAME_STATUS_CODE] = statusCode.toString()
        return this
    }

    private fun withLatency(latency: Double): NetworkOperationEvent {
        metricsMap["latency"] = latency
        return this
    }

    private companion object {
        private const val EVENT_NAME = "network_operation"
    }
}

private const val ATTR_NAME_OPERATION = "operation"
private const val ATTR_NAME_JOB_ID = "job_id"
private const val ATTR_NAME_JOB_TYPE = "job_type"
private const val ATTR_NAME_STATUS = "status"
private const val ATTR_NAME_STATUS_CODE = "status_code"
private const val ATTR_NAME_DETAILS = "details"
private const val ATTR_NAME_AMZN_REQUEST_ID = "amzn_request_id"
private const val ATTR_NAME_AMZN_REQUEST_ID_REMAPPED = "amzn_request_id_remapped"
