package com.amazon.weblab

import com.amazon.weblab.util.AmazonWeblabHasLocalOverrideResult
import com.amazon.weblab.util.AmazonWeblabResult
import com.amazon.weblab.util.AmazonWeblabTreatmentNoTriggerResult
import com.amazon.weblab.util.AmazonWeblabTreatmentResult
import com.amazon.weblab.util.AmazonWeblabVisitorIdType

/**
 * Interface defining the core behavior of a Weblab client.
 */
interface WeblabClientBehavior {

    /**
     * Get treatment for an experiment and return it along with information on whether a trigger was recorded.
     *
     * @param obfuscatedMarketplaceId Marketplace ID.
     * @param experimentId User Experiment ID.
     * @param visitorIds User Visitor IDs (map of visitor ID type to visitor ID)
     * @return Result containing the treatment for the experiment.
     */
    fun getTreatment(obfuscatedMarketplaceId: String, experimentId: String, visitorIds: Map<AmazonWeblabVisitorIdType, String>): AmazonWeblabTreatmentResult

    /**
     * Get an experiment treatment assignment, without recording a trigger.
     *
     * @param obfuscatedMarketplaceId Marketplace ID.
     * @param experimentId User Experiment ID.
     * @param visitorIds User Visitor IDs (map of visitor ID type to visitor ID)
     * @return Result containing the treatment for the experiment.
     */
    fun getTreatmentNoTrigger(obfuscatedMarketplaceId: String, experimentId: String,
                              visitorIds: Map<AmazonWeblabVisitorIdType, String>): AmazonWeblabTreatmentNoTriggerResult

    /**
     * Record a trigger with a treatment result, typically one that was previously retrieved with getTreatmentNoTrigger().
     *
     * @param treatment The treatment result to record a trigger for.
     * @return Result of the operation.
     */
    fun recordTrigger(treatment: AmazonWeblabTreatmentNoTriggerResult): AmazonWeblabResult

    /**
     * Set a local treatment override for an experiment.
     *
     * @param experimentId User Experiment ID.
     * @param treatment The treatment to be set for the experiment.
     * @return Result of the operation.
     */
    fun setLocalOverride(experimentId: String, treatment: Int): AmazonWeblabResult

    /**
     * Reset a local treatment override for an experiment.
     *
     * @param experimentId User Experiment ID.
     * @return Result of the operation.
     */
    fun removeLocalOverride(experimentId: String): AmazonWeblabResult

    /**
     * Retrieve if the Weblab experiment has a local override treatment assignment set.
     *
     * @param experimentId User Experiment ID.
     * @return Result with the override information.
     */
    fun hasLocalOverride(experimentId: String): AmazonWeblabHasLocalOverrideResult

    /**
     * Synchronously flushes the trigger buffers.
     *
     * @return If the flush was done.
     */
    fun flush(): AmazonWeblabResult

    /**
     * Add an optional subscriber to be notified when the weblab client is updated.
     *
     * @param onWeblabClientUpdateCallback A Runnable to be invoked when the weblab client is updated.
     */
    fun addSubscriber(onWeblabClientUpdateCallback: Runnable)

    /**
     * Get a treatment for an experiment.
     *
     * @param weblabName User Experiment name.
     * @return The treatment value.
     */
    fun getTreatment(weblabName: String): String

    /**
     * Get an experiment treatment assignment, without recording a trigger.
     *
     * @param weblabName User Experiment name.
     * @return Pair containing the treatment value (null when none is assigned) and the result it came from.
     */
    fun getTreatmentNoTrigger(weblabName: String): Pair<String?, AmazonWeblabTreatmentNoTriggerResult>

    /**
     * Sends a Weblab metric with dimensions.
     *
     * @param metricType The metric type.
     * @param value The metric value.
     * @param dimensions The map of dimensions to be added to the metric.
     */
    fun sendMetric(metricType: String, value: Long, dimensions: Map<String, String>)

    /**
     * Sends a count metric
     *
     * @param operation The metric operation.
     * @param value Sample count.
     */
    fun sendCountMetric(operation: String, value: Long)

    /**
     * Sends a time metric
     *
     * @param operation The metric operation.
     * @param value Time value.
     */
    fun sendTimeMetric(operation: String, value: Long)

    /**
     * Sends an error metric.
     *
     * @param operation The metric operation.
     * @param value Sample count.
     */
    fun sendErrorMetric(operation: String, value: Long)

    /**
     * Sends an error metric with a status code.
     *
     * @param operation The metric operation.
     * @param value Sample count.
     * @param statusCode Status code to be recorded.
     */
    fun sendErrorMetric(operation: String, value: Long, statusCode: String)

    /**
     * Sends an error metric with a status code and an error message.
     *
     * @param operation The metric operation.
     * @param value Sample count.
     * @param statusCode Status code to be recorded.
     * @param errorMessage Error message to be recorded.
     */
    fun sendErrorMetric(operation: String, value: Long, statusCode: String, errorMessage: String)
}
