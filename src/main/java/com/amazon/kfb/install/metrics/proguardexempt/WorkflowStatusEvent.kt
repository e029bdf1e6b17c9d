/*
 * Builds a "workflow_status" analytics event. The step name is stored at construction, and each
 * with-method writes one more string attribute into the same map and returns this instance, so
 * calls chain. Calling a with-method twice keeps only the later value. Metrics are always empty.
 */
package com.amazon.kfb.install.metrics.proguardexempt

class WorkflowStatusEvent(val workflowStep: WorkflowStep) : LeoPinpointEvent {
    override fun getEventName(): String = "workflow_status"

    override val attributesMap = HashMap<String, String>()

    init {
        attributesMap[KEY_WORKFLOW_STEP] = workflowStep.name
    }

    override val metricsMap: Map<String, Double> get() = mapOf()

    fun withAccessPointId(accessPointId: String?): WorkflowStatusEvent {
        // A null id still adds the key, with an empty string as its value.
        attributesMap[KEY_ACCESS_POINT_ID] = accessPointId.orEmpty()
        return this
    }

    fun withAccuracy(accuracy: Double): WorkflowStatusEvent {
        // Stored in Double.toString form, so 5 becomes "5.0".
        attributesMap[KEY_ACCURACY] = accuracy.toString()
        return this
    }

    fun withAcuId(acuId: String?): WorkflowStatusEvent {
        attributesMap[KEY_ACU_ID] = acuId.orEmpty()
        return this
    }

    fun withDetail(detail: String?): WorkflowStatusEvent {
        attributesMap[KEY_DETAIL] = detail.orEmpty()
        return this
    }

    fun withGatewaySerialNumber(serialNumber: String): WorkflowStatusEvent {
        attributesMap[KEY_GATEWAY_SERIAL_NUMBER] = serialNumber
        return this
    }

    fun withJobId(jobId: String): WorkflowStatusEvent {
        attributesMap[KEY_JOB_ID] = jobId
        return this
    }

    fun withLocation(latitude: Double, longitude: Double): WorkflowStatusEvent {
        // Latitude 12.5 and longitude -3.0 are stored as "12.5, -3.0".
        attributesMap[KEY_LOCATION] = "$latitude, $longitude"
        return this
    }

    fun withSimNumber(simNumber: String): WorkflowStatusEvent {
        attributesMap[KEY_SIM_NUMBER] = simNumber
        return this
    }
}
