/*
 * Turns a callbox device state into four icon cells and two flags for a status report. The sealed
 * class has two forms. DeviceOffline is a fixed object that needs no response and shows warning or
 * unknown values. DeviceStatusAvailable builds every cell once from a GetAvcDeviceStateResponse
 * when it is constructed. Readers use the abstract properties, so they can render either form the
 * same way.
 */
package com.amazon.kfb.install.activityflows.vcservice.devicestatusreport

import com.amazon.kfb.install.R
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ConnectionType
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAvcDeviceStateResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.PowerSource
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.SignalStrengthSummary

sealed class VirtualCallboxDeviceState {
    abstract val power: VirtualCallboxDeviceStateIconCellValue
    abstract val connection: VirtualCallboxDeviceStateIconCellValue
    abstract val frontTamper: VirtualCallboxDeviceStateIconCellValue
    abstract val rearTamper: VirtualCallboxDeviceStateIconCellValue
    abstract val isOnline: Boolean
    /**
     * This is false whenever the device is offline, and true only when a response reports an empty
     * errors list.
     */
    abstract val hasNoErrors: Boolean

    object DeviceOffline : VirtualCallboxDeviceState() {
        /**
         * Power and connection show a red warning icon with an unknown label, while the tamper
         * cells carry only an unknown sub label and no icon.
         */
        override val power: VirtualCallboxDeviceStateIconCellValue =
            VirtualCallboxDeviceStateIconCellValue(
                icon = Icon(R.drawable.ic_warning, R.color.safe_negative_base),
                label = Text(R.string.vc_service_device_status_report_power_unknown_icon_text)
            )
        override val connection: VirtualCallboxDeviceStateIconCellValue =
            VirtualCallboxDeviceStateIconCellValue(
                icon = Icon(R.drawable.ic_warning, R.color.safe_negative_base),
                label = Text(R.string.vc_service_device_status_report_conn_unknown_icon_text)
            )
        override val frontTamper: VirtualCallboxDeviceStateIconCellValue =
            VirtualCallboxDeviceStateIconCellValue(
                subLabel = Text(R.string.vc_service_device_status_report_tamper_status_unknown_text)
            )
        override val rearTamper: VirtualCallboxDeviceStateIconCellValue =
            VirtualCallboxDeviceStateIconCellValue(
                subLabel = Text(R.string.vc_service_device_status_report_tamper_status_unknown_text)
            )
        /**
         * Being offline counts as having errors, so both flags are false here.
         */
        override val isOnline: Boolean = false
        override val hasNoErrors: Boolean = false
    }

    class DeviceStatusAvailable(
        private val response: GetAvcDeviceStateResponse
    ) : VirtualCallboxDeviceState() {

        /**
         * This is always true, because holding a response is what makes this form online.
         */
        private val isOnlineValue = true
        private val inServiceMode = response.isInServiceMode
        /**
         * An empty list gives true, and a single entry is enough to give false.
         */
        private val noErrors = response.errors.isEmpty()

        /**
         * The cells are computed eagerly in declaration order during construction, so each getter
         * below returns the same instance on every read.
         */
        private val powerCell = createPowerCell(response)
        private val connectionCell = createConnectionCell(response)
        private val frontTamperCell = createTamperCell(response, isFront = true)
        private val rearTamperCell = createTamperCell(response, isFront = false)

        /**
         * The label follows the connection type, and any type other than CELLULAR or ETHERNET
         * falls back to the unknown text. The sub label is the signal text, or null when there is
         * no signal summary.
         */
        private fun createConnectionCell(response: GetAvcDeviceStateResponse): VirtualCallboxDeviceStateIconCellValue =
            VirtualCallboxDeviceStateIconCellValue(
                label = Text(
                    when (response.connection.type) {
                        ConnectionType.CELLULAR -> R.string.vc_service_device_status_report_conn_cellular_icon_text
                        ConnectionType.ETHERNET -> R.string.vc_service_device_status_report_conn_ethernet_icon_text
                        else -> R.string.vc_service_device_status_report_conn_unknown_icon_text
                    }
                ),
                subLabel = response.connection?.signalStrengthSummary?.let(::createSignalText)
            )

        /**
         * The when has no else, so its branches must cover every value of powerSource. Only
         * SUPERCAP gets the red warning icon, and USB and terminal power share the hardwired
         * label.
         */
        private fun createPowerCell(response: GetAvcDeviceStateResponse): VirtualCallboxDeviceStateIconCellValue =
            when (response.powerSource) {
                PowerSource.SUPERCAP -> VirtualCallboxDeviceStateIconCellValue(
                    icon = Icon(R.drawable.ic_warning, R.color.safe_negative_base),
                    label = Text(R.string.vc_service_device_status_report_power_supercap_icon_text)
                )
                PowerSource.DC_USB, PowerSource.DC_TERMINAL -> VirtualCallboxDeviceStateIconCellValue(
                    label = Text(R.string.vc_service_device_status_report_power_hardwired_icon_text)
                )

                PowerSource.DC_POE -> VirtualCallboxDeviceStateIconCellValue(
                    label = Text(R.string.vc_service_device_status_report_power_poe_icon_text)
                )
            }

        private fun createTamperCell(
            response: GetAvcDeviceStateResponse,
            isFront: Boolean
        ): VirtualCallboxDeviceStateIconCellValue {
            val safeRedColorId = R.color.safe_negative_base
            // Comparing with true treats a null flag as not tampered.
            val isTamperedByFlag = if (isFront) response.isFrontTampered == true else response.isRearTampered == true
            // The general isTamperDetected flag marks both sides. For example, with isFront true,
            // isFrontTampered null and isTamperDetected true, the front cell still shows tampered.
            val isTampered = isTamperedByFlag || response.isTamperDetected == true

            return if (isTampered) {
                // When tampered, both the icon and the sub label use the red color. The untampered
                // cell has no icon at all.
                VirtualCallboxDeviceStateIconCellValue(
                    icon = Icon(R.drawable.ic_warning, safeRedColorId),
                    subLabel = Text(R.string.vc_service_device_status_report_tamper_status_tampered_text, safeRedColorId)
                )
            } else {
                VirtualCallboxDeviceStateIconCellValue(
                    subLabel = Text(R.string.vc_service_device_status_report_tamper_status_not_tampered_text)
                )
            }
        }

        private fun createSignalText(signalStrengthSummary: SignalStrengthSummary): Text {
            val textId = when (signalStrengthSummary) {
                SignalStrengthSummary.EXCELLENT -> R.string.vc_service_device_status_report_conn_signal_strength_excellent
                SignalStrengthSummary.GOOD -> R.string.vc_service_device_status_report_conn_signal_strength_good
                SignalStrengthSummary.FAIR -> R.string.vc_service_device_status_report_conn_signal_strength_fair
                SignalStrengthSummary.POOR -> R.string.vc_service_device_status_report_conn_signal_strength_poor
                // UNKNOWN and NO_SIGNAL map to one text, so the report shows them identically.
                SignalStrengthSummary.UNKNOWN, SignalStrengthSummary.NO_SIGNAL -> R.string.vc_service_device_status_report_conn_signal_strength_no_signal
            }
            return Text(textId)
        }

        /**
         * These getters return the precomputed cells and do not rebuild them from the response.
         */
        override val power: VirtualCallboxDeviceStateIconCellValue
            get() = powerCell
        override val connection: VirtualCallboxDeviceStateIconCellValue
            get() = connectionCell
        override val frontTamper: VirtualCallboxDeviceStateIconCellValue
            get() = frontTamperCell
        override val rearTamper: VirtualCallboxDeviceStateIconCellValue
            get() = rearTamperCell

        override val isOnline: Boolean
            get() = isOnlineValue
        override val hasNoErrors: Boolean
            get() = noErrors
    }
}
