/*
 * Builds a metric whose type is fixed to "Time"; its dimensions add the value under "Time" and a
 * device performance indicator taken from DeviceUtil.
 */
package com.amazon.weblab.metrics.Model

import com.amazon.weblab.logging.IWeblabLogger
import com.amazon.weblab.util.AmazonWeblabDomain
import com.amazon.weblab.util.DeviceUtil

class TimeMetricSchema(
    logger: IWeblabLogger,
    appVersion: String,
    domain: AmazonWeblabDomain,
    operation: String,
    originator: String,
    region: String,
    value: Long
) :
    MetricSchema(logger, appVersion, domain, operation, originator, "Time", region, value) {

    public override fun getDimensions(): Map<String, Any> {
        return super.getDimensions() + mapOf(
            "Time" to value,
            "DevicePerformanceIndicator" to DeviceUtil.mediaPerformanceClass().toLong()
        )
    }
}
