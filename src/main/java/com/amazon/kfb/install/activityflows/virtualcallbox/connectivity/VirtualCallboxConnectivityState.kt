/*
 * Models what the connectivity screen shows as a closed set of states, each giving title and
 * subtitle string ids, an optional badge, text colours, a progress drawable and a connected flag.
 * The base class sets the defaults: no badge, not connected, no drawable, and
 * safe_content_base_light for both colours. Each state overrides only what differs, so Loading
 * shows just a spinner, and DeviceStatusReturned derives its text and connected flag from a server
 * response. The two failure states show fixed strings.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.connectivity

import com.amazon.kfb.install.R
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.SignalStrengthSummary
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.toConnectivityResId
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.toSignalStrengthFriendlyResId

sealed class VirtualCallboxConnectivityState {
    abstract val titleResId: Int?
    abstract val subtitleResId: Int?
    open val badgeResId: Int? = null
    open val connected: Boolean = false

    /**
     * Zero is never a valid Android resource id, so it stands for no progress drawable in every
     * state except Loading.
     */
    open val progressDrawableResId: Int = 0

    open val titleColorResId: Int = R.color.safe_content_base_light
    open val subtitleColorResId: Int = R.color.safe_content_base_light

    object Loading : VirtualCallboxConnectivityState() {
        override val titleResId: Int? = null
        override val subtitleResId: Int? = null
        override val progressDrawableResId: Int = R.drawable.avd_spinner
    }

    /**
     * A null response is accepted: both texts then fall back to R.string.unknown and connected is
     * false.
     */
    class DeviceStatusReturned(private val response: GetDeviceConnectivityResponse?) :
        VirtualCallboxConnectivityState() {
        override val titleResId: Int =
            response?.toSignalStrengthFriendlyResId() ?: R.string.unknown
        override val subtitleResId: Int? = response?.toConnectivityResId() ?: R.string.unknown
        /**
         * Recomputed on each read and true only when the summary is present and not UNKNOWN and
         * deviceOnline is true. For example, an online device with an UNKNOWN summary gives false.
         */
        override val connected: Boolean
            get() {
                val signalConnected =
                    (response?.signalStrengthSummary != null) && (response.signalStrengthSummary != SignalStrengthSummary.UNKNOWN)
                val deviceConnected =
                    response?.deviceOnline != null && response.deviceOnline
                return signalConnected && deviceConnected

            }
    }

    /**
     * The only state with a badge; its secondary colours set both lines apart from the default
     * colour.
     */
    object UnableToRetrieveDeviceStatus : VirtualCallboxConnectivityState() {
        override val titleResId: Int = R.string.unknown
        override val subtitleResId: Int = R.string.unknown
        override val titleColorResId: Int = R.color.safe_secondary_base_light
        override val badgeResId: Int? = R.string.vc_connectivity_please_refresh_connectivity
        override val subtitleColorResId: Int = R.color.safe_secondary_base_light
    }

    /**
     * Keeps the default colours and connected false, differing from the unknown case only by its
     * title.
     */
    object DeviceOffline : VirtualCallboxConnectivityState() {
        override val titleResId: Int = R.string.offline
        override val subtitleResId: Int = R.string.unknown
    }
}
