/*
 * Holds connectivity data for a device and maps it to Android string resources for display. The
 * two extension functions return resource ids and leave the lookup to the caller. The plain
 * function takes a Context and returns the text itself.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import android.content.Context
import com.amazon.kfb.install.R

data class GetDeviceConnectivityResponse(
    val deviceOnline: Boolean,
    val signalStrengthSummary: SignalStrengthSummary?,
    val signalStrengthDetails: SignalStrengthDetails?,
    val networkName: String
) {
    companion object {
        const val ETHERNET_NETWORK_NAME = "ETHERNET"
        const val UNKNOWN_NETWORK_NAME = "UNKNOWN"
    }
}

/**
 * Method that provides a user-friendly network name to display
 */
fun GetDeviceConnectivityResponse.toConnectivityResId(): Int =
    when (signalStrengthDetails?.connectivityType) {
        NetworkConnectivityType.ETHERNET -> R.string.ethernet
        NetworkConnectivityType.CELLULAR -> R.string.cellular
        else -> R.string.unknown
    }

fun GetDeviceConnectivityResponse.toSignalStrengthFriendlyResId(): Int =
    if (deviceOnline) {
        when (signalStrengthSummary) {
            SignalStrengthSummary.EXCELLENT, SignalStrengthSummary.GOOD -> R.string.vc_signal_strength_strong
            SignalStrengthSummary.FAIR -> R.string.vc_signal_strength_fair
            SignalStrengthSummary.POOR -> R.string.vc_signal_strength_poor
            // The branches cover null and every enum value, so no else is needed; a new enum value
            // stops this from compiling until it is handled.
            null, SignalStrengthSummary.UNKNOWN, SignalStrengthSummary.NO_SIGNAL -> R.string.vc_signal_strength_unknown
        }
    } else R.string.offline

fun convertNetworkNameToFriendlyNetworkName(context: Context, networkName: String?): String {
    // The same literals as the companion constants; any other non-null name is shown unchanged,
    // and null shows unknown.
    return when (networkName) {
        "ETHERNET" -> context.getString(R.string.ethernet)
        "UNKNOWN" -> context.getString(R.string.unknown)
        else -> networkName ?: context.getString(R.string.unknown)
    }
}
