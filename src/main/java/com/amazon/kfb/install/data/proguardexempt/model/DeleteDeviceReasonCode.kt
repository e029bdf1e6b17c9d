/*
 * Enumerates delete-device reasons, each paired with a fixed reason code string.
 */
package com.amazon.kfb.install.data.proguardexempt.model

enum class DeleteDeviceReasonCode(
    public val reasonCode: String
) {
    LEGACY_DELETE_DEVICE_REASON_CODE("ISP_INSTALLATION_ISSUE")
}
