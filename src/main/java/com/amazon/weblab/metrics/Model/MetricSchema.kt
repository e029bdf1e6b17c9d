package com.amazon.weblab.metrics.Model

import com.amazon.weblab.logging.IWeblabLogger
import com.amazon.weblab.util.AmazonWeblabDomain
import java.util.Objects

/**
 * A weblab client metric as Minerva records it: its schema, and the dimensions it is grouped by
 * (application version, domain, operation, originator, region) with its value.
 */
open class MetricSchema(
    protected val logger: IWeblabLogger,
    val appVersion: String,
    val domain: AmazonWeblabDomain,
    val operation: String,
    val originator: String,
    val metricType: String,
    val region: String,
    val value: Long
) {
    open val TAG: String = MetricSchema::class.simpleName!!

    val groupId: String = GROUP_ID
    val schemaId: String = "${GROUP_ID}_${metricType.lowercase()}/1"

    /** The dimensions and value as recorded. */
    val dimensions: Map<String, Any>
        @JvmName("dimensionsMap") get() = getDimensions()

    /** Whether other belongs to the same group (all but the value equal). */
    open fun equalsToGroup(other: MetricSchema): Boolean =
        other.javaClass == javaClass && other.appVersion == appVersion && other.domain == domain &&
            other.operation == operation && other.originator == originator &&
            other.metricType == metricType && other.region == region

    protected open fun groupHashCode(): Int =
        Objects.hash(appVersion, domain, operation, originator, metricType, region)

    protected open fun getDimensions(): Map<String, Any> = mapOf(
        "AppVersion" to appVersion,
        "Domain" to domain.name,
        "Operation" to operation,
        "Originator" to originator,
        "Region" to region,
        "ClientType" to "Droid"
    )

    companion object {
        private const val GROUP_ID = "weblab_android_client"
    }
}
