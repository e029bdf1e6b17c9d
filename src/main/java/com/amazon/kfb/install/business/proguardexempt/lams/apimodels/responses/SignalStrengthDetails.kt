package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

/**
 * Class for signal strength related information.
 */
data class SignalStrengthDetails(

    /**
     * Connectivity type as per [NetworkConnectivityType]
     */
    val connectivityType: NetworkConnectivityType,

    /**
     * Network type; may be null.
     */
    val networkType: String?,

    /**
     * Actual signal strength value; may be null.
     */
    val signalStrengthValue: String?
)
