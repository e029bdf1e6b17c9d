/*
 * Contract for analytics events: a name, string attributes and optional numeric metrics.
 */
package com.amazon.kfb.install.metrics.proguardexempt

interface LeoPinpointEvent {
    fun getEventName(): String

    val attributesMap: Map<String, String>

    val metricsMap: Map<String, Double>?
}
