/*
 * Builds a metric whose type is fixed to "Count"; its dimensions are the base dimensions plus the
 * value under a "Count" key.
 */
package com.amazon.weblab.metrics.Model

import com.amazon.weblab.logging.IWeblabLogger
import com.amazon.weblab.util.AmazonWeblabDomain

class CountMetricSchema(
    logger: IWeblabLogger,
    appVersion: String,
    domain: AmazonWeblabDomain,
    operation: String,
    originator: String,
    region: String,
    value: Long
) :
    MetricSchema(logger, appVersion, domain, operation, originator, "Count", region, value) {
        
    public override fun getDimensions(): Map<String, Any> {
        // Map plus lets this entry override any base "Count" key.
        return super.getDimensions() + mapOf(
            "Count" to value
        )
    }
}
