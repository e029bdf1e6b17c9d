/*
 * Holds a device state snapshot and derives from it a set of errors and a service-mode flag. Both
 * are recomputed on each access from the fixed constructor values, so repeated reads give equal
 * results.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

data class GetAvcDeviceStateResponse(
    val isTamperDetected: Boolean?,
    val powerSource: PowerSource,
    val isFrontTampered: Boolean?,
    val isRearTampered: Boolean?,
    val isDeviceEnabled: Boolean,
    val hasUrlKey: Boolean,
    val deviceMode: DeviceMode,
    val connection: Connection,
) {
    val errors: Set<AvcDeviceStateError>
        get() = mutableSetOf<AvcDeviceStateError>().apply {
            // The unknown tamper error is added only when a tamper is reported and neither side
            // flag is set; for example, front false, rear null and detected true add no tamper
            // error at all.
            if (isFrontTampered == null && isRearTampered == null && isTamperDetected == true) {
                add(AvcDeviceStateError.UNKNOWN_TAMPER)
            }

            if (isFrontTampered == true) {
                add(AvcDeviceStateError.FRONT_TAMPER)
            }

            if (isRearTampered == true) {
                add(AvcDeviceStateError.REAR_TAMPER)
            }

            // Running on SUPERCAP power is reported as a power failure.
            if (powerSource == PowerSource.SUPERCAP) {
                add(AvcDeviceStateError.POWER_FAILURE)
            }
        }

    val isInServiceMode: Boolean
        get() = deviceMode == DeviceMode.SERVICE
}
