/*
 * Declares two fixed values, which valueOf finds only by their exact names.
 */
package com.amazon.kfb.install.data.proguardexempt.model

enum class UnableToScanExistingDeviceForSwapReasonCode {
    DEVICE_MISSING,
    QR_CODE_UNAVAILABLE
}
