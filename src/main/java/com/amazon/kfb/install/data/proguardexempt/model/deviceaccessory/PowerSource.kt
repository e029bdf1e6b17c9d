/*
 * Maps each power source type to the Android string resource used to show it to people.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

import com.amazon.kfb.install.R

/**
 * The when has no else branch, so adding a PowerSourceType constant breaks compilation until its
 * string resource is mapped here.
 */
fun PowerSourceType.toFriendlyStringResId(): Int {
    return when (this) {
        PowerSourceType.TRANSFORMER -> {
            R.string.leo_pictor_device_accessory_power_type_transformer
        }

        PowerSourceType.POWER_FROM_CALLBOX_INTERCOM -> {
            R.string.leo_pictor_device_accessory_power_type_power_callbox
        }

        PowerSourceType.POE -> {
            R.string.leo_pictor_device_accessory_power_type_poe
        }
    }
}
