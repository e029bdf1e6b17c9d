/*
 * Builds a metric whose type is fixed to "Error" and which carries an optional status code and
 * error message. Both extras count toward grouping equality and the group hash, so errors that
 * differ only in code or message fall into separate groups.
 */
package com.amazon.weblab.metrics.Model

import com.amazon.weblab.logging.IWeblabLogger
import com.amazon.weblab.util.AmazonWeblabDomain
import java.util.Objects

class ErrorMetricSchema(
    logger: IWeblabLogger,
    appVersion: String,
    domain: AmazonWeblabDomain,
    operation: String,
    originator: String,
    region: String,
    value: Long,
    val statusCode: Long? = null,
    val errorMessage: String? = null
) :
    MetricSchema(logger, appVersion, domain, operation, originator, "Error", region, value) {
    override val TAG: String = ErrorMetricSchema::class.simpleName!!

    /**
     * The type check makes sure an error only groups with another ErrorMetricSchema.
     */
    override fun equalsToGroup(other: MetricSchema): Boolean =
        other is ErrorMetricSchema &&
            super.equalsToGroup(other) &&
            other.statusCode == statusCode &&
            other.errorMessage == errorMessage

    public override fun groupHashCode(): Int {
        return Objects.hash(appVersion, domain, operation, originator, metricType, region, statusCode, errorMessage)
    }

    public override fun getDimensions(): Map<String, Any> {
        // A null extra adds an empty map, so its key is left out rather than mapped to null.
        return super.getDimensions() +
            mapOf("Error" to value) +
            (statusCode?.let { mapOf("StatusCode" to it) } ?: emptyMap()) +
            (errorMessage?.let { mapOf("ErrorMessage" to it) } ?: emptyMap())
    }
}
