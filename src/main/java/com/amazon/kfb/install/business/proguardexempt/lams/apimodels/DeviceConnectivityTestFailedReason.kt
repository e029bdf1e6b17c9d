/*
 * Names the causes of a failed connectivity test; DEVICE_TIMEOUT also appears as a status.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels

enum class DeviceConnectivityTestFailedReason {
    WEAK_SIGNAL_STRENGTH,
    HARDWARE_ERROR,
    CONNECTION_CHANGED,
    DEVICE_TIMEOUT,
}
