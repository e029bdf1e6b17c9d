package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

/**
 * Data Transfer Object representing details about a device's connection.
 */
data class Connection(
    /*
     * The connection type (CELLULAR, ETHERNET, etc.).
     */
    val type: ConnectionType,
    /*
     * Signal strength of the connection.
     */
    val signalStrengthSummary: SignalStrengthSummary?,
)
