/*
 * Fixed set of device states: installed, needs verification, not installed, provisioned or error.
 */
package com.amazon.kfb.install.data.proguardexempt.model

enum class DeviceStatus {
    INSTALLED,
    NEED_VERIFY,
    NOT_INSTALLED,
    PROVISIONED,
    ERROR
}
