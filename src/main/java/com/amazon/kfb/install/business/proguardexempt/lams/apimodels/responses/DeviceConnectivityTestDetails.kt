/*
 * Groups signal strength and average command latency in milliseconds, and either may be null.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

data class DeviceConnectivityTestDetails(
    val signalStrengthSummary: SignalStrengthSummary?,
    val averageCommandLatencyInMs: Long?,
)
