/*
 * Lists the power source kinds, and toFriendlyStringResId must map every one of them.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

enum class PowerSourceType {
    TRANSFORMER,
    POWER_FROM_CALLBOX_INTERCOM,
    POE
}
