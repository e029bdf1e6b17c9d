package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

data class GetDeviceConnectivityResponse(
    val deviceOnline: Boolean,
    val signalStrengthSummary: SignalStrengthSummary?,
    val signalStrengthDetails: SignalStrengthDetails?,
    val networkName: String
) {
    /**
     * Fixed values that the non-null networkName can be compared against.
     */
    companion object {
        const val ETHERNET_NETWORK_NAME = "ETHERNET"
        const val UNKNOWN_NETWORK_NAME = "UNKNOWN"
    }
}
