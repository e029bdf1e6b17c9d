/*
 * Enumerates connectivity test states; each constant's name is its exact string form through
 * name() and valueOf().
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels

enum class DeviceConnectivityTestStatus {
    CANCELED,
    CANCELLING,
    CREATED,
    DEVICE_TIMEOUT,
    FAILED,
    IN_PROGRESS,
    SKIP,
    SUCCESS,
    TIMEOUT,
    DEVICE_OFFLINE,
    HARDWARE_ERROR,
    ERROR
}
