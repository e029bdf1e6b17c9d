/*
 * Maps a device connectivity response onto a closed set of states, each supplying the resource ids
 * a screen needs for a banner and a status icon. The companion's fromResponse picks the state, and
 * callers then read the resource properties from whichever subtype comes back. The signal-bearing
 * state derives every resource from its SignalStrengthSummary, while the other states are objects
 * with fixed values. helpTextRes and code default to null and only Offline overrides them.
 */
package com.amazon.kfb.install.activityflows.deviceoverview.ota

import com.amazon.kfb.install.R
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.SignalStrengthSummary

/**
 * Sealed, so a `when` over these states can be exhaustive without an else branch; each subtype
 * must supply the five abstract resource properties declared at the bottom.
 */
sealed class DeviceConnectivityState {

    /**
     * Shared parent of the two online states, so `is Connected` matches whether or not the signal
     * strength is known.
     */
    abstract class Connected: DeviceConnectivityState()

    /**
     * fromResponse builds this when the device is online and the summary is neither null nor
     * UNKNOWN, for example FAIR gives ConnectedWithSignalStrength(FAIR).
     */
    class ConnectedWithSignalStrength(
        val signalStrengthSummary: SignalStrengthSummary
    ): Connected() {

        /**
         * Returns the res ID for the main message string, or null for a signal strength
         * that has no message.
         */
        override val messageRes: Int?
            get() = when (signalStrengthSummary) {
                // EXCELLENT and GOOD share the strong message; any summary not listed, such as
                // UNKNOWN, falls to else and yields null.
                SignalStrengthSummary.EXCELLENT,
                SignalStrengthSummary.GOOD -> R.string.device_connectivity_strong_butterbar_message
                SignalStrengthSummary.FAIR -> R.string.device_connectivity_fair_butterbar_message
                SignalStrengthSummary.POOR -> R.string.device_connectivity_poor_butterbar_message
                else -> null
            }
        override val colorAttr: Int?
            get() = colorRes
        private var colorRes: Int? = null

        override val iconRes: Int?
            get() = when (signalStrengthSummary) {
                // Bars use three tiers: EXCELLENT or GOOD gives four bars, FAIR two and POOR one.
                SignalStrengthSummary.EXCELLENT,
                SignalStrengthSummary.GOOD -> R.drawable.cellular_4bars
                SignalStrengthSummary.FAIR -> R.drawable.cellular_2bars
                SignalStrengthSummary.POOR -> R.drawable.cellular_1bar
                else -> null
            }

        override val titleRes: Int?
            get() = when (signalStrengthSummary) {
                SignalStrengthSummary.EXCELLENT,
                SignalStrengthSummary.GOOD -> R.string.device_connectivity_strong_butterbar_title
                SignalStrengthSummary.FAIR -> R.string.device_connectivity_fair_butterbar_title
                SignalStrengthSummary.POOR -> R.string.device_connectivity_poor_butterbar_title
                else -> null
            }

        override val statusIconRes: Int?
            get() = when (signalStrengthSummary) {
                // Unlike title, message and bars, the status icon keeps EXCELLENT and GOOD apart,
                // so four summaries map to four distinct icons.
                SignalStrengthSummary.EXCELLENT -> R.drawable.ic_connectivity_status_excellent
                SignalStrengthSummary.GOOD -> R.drawable.ic_connectivity_status_good
                SignalStrengthSummary.FAIR -> R.drawable.ic_connectivity_status_fair
                SignalStrengthSummary.POOR -> R.drawable.ic_connectivity_status_poor
                else -> null
            }
    }

    /**
     * A singleton because it carries no data; fromResponse returns it when the device is online
     * but the summary is null or UNKNOWN.
     */
    object ConnectedUnknownSignalStrength: Connected() {
        override val titleRes: Int
            get() = R.string.device_connectivity_connected_unknown_butterbar_title

        override val messageRes: Int
            get() = R.string.device_connectivity_connected_unknown_butterbar_message

        override val iconRes: Int = R.drawable.info_outline

        /**
         * Holds a theme attribute id from R.attr rather than a color resource, so it must be
         * resolved against the current theme.
         */
        override val colorAttr: Int
            get() = R.attr.colorPositiveBase

        override val statusIconRes: Int
            get() = R.drawable.ic_connectivity_status_connected_unknown
    }

    /**
     * Returned for any response whose deviceOnline is false, whatever its summary; it is the only
     * state here that overrides helpTextRes and code, so every other state leaves both null.
     */
    object Offline: DeviceConnectivityState() {
        override val titleRes: Int
            get() = R.string.device_connectivity_offline_butterbar_title

        override val messageRes: Int
            get() = R.string.device_connectivity_offline_butterbar_message

        override val helpTextRes: Int
            get() = R.string.how_to_tell_if_device_online

        override val iconRes: Int = R.drawable.cellular_disabled

        override val colorAttr: Int
            get() = R.attr.colorNegativeBase

        override val statusIconRes: Int
            get() = R.drawable.ic_connectivity_status_offline

        override val code: Int = 7742
    }

    /**
     * The Nothing? types make every resource null at compile time; fromResponse returns this for a
     * null response.
     */
    object NotChecked: DeviceConnectivityState() {
        override val titleRes: Nothing? = null

        override val messageRes: Nothing? = null

        override val iconRes: Nothing? = null

        override val colorAttr: Nothing? = null
        override val statusIconRes: Nothing? = null
    }

    /**
     * Has the same all-null shape as NotChecked, but fromResponse never returns it.
     */
    object InitialCheckFailed: DeviceConnectivityState() {
        override val titleRes: Nothing? = null

        override val messageRes: Nothing? = null

        override val iconRes: Nothing? = null

        override val colorAttr: Nothing? = null
        override val statusIconRes: Nothing? = null
    }

    companion object {
        /**
         *
         * Provides a way for a viewModel to convert a raw response into a [DeviceConnectivityState]
         * Possible states:
         * * [NotChecked]                      (No response given)
         * * [Offline]                         (Device offline, no more information)
         * * [ConnectedWithSignalStrength]     (Device is online, signal strength is given)
         * * [ConnectedUnknownSignalStrength]  (Device was found online, but signal was missing or 'unknown')
         */
        fun fromResponse(response: GetDeviceConnectivityResponse?): DeviceConnectivityState = when {
            // A missing response means no check has happened yet, so no banner resources are
            // supplied.
            response == null -> NotChecked
            // Branch order matters: this online-with-known-strength check must come before the
            // plain online check, or every online device would map to
            // ConnectedUnknownSignalStrength.
            response.deviceOnline && response.signalStrengthSummary != null &&
                response.signalStrengthSummary != SignalStrengthSummary.UNKNOWN -> ConnectedWithSignalStrength(
                response.signalStrengthSummary
            )
            // Reached only when online and the summary is null or UNKNOWN.
            response.deviceOnline -> ConnectedUnknownSignalStrength
            !response.deviceOnline -> Offline
            else -> throw IllegalStateException("DeviceConnectivityResponse failed to map to a DeviceConnectivityState")
        }
    }

    /**
     * These five are abstract so each state must decide them; helpTextRes and code are open with a
     * null default.
     */
    abstract val statusIconRes: Int?
    abstract val iconRes: Int?
    abstract val colorAttr: Int?
    abstract val titleRes: Int?
    abstract val messageRes: Int?
    open val helpTextRes: Int? = null
    open val code: Int? = null
}
