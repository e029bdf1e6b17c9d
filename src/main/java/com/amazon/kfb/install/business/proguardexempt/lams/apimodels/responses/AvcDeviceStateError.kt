package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

/*
 * Represents a device state error from AVC.
 */
enum class AvcDeviceStateError {
    /**
     * Constants are one tamper side (front, rear or unknown) plus a power failure.
     */
    UNKNOWN_TAMPER,
    FRONT_TAMPER,
    REAR_TAMPER,
    POWER_FAILURE,
}
