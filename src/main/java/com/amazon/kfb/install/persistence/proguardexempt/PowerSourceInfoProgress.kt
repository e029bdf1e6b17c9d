/*
 * Holds a chosen power source type and length and converts them into the PowerSourceDTO.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.PowerSourceDTO
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.PowerSourceLength
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.PowerSourceType

data class PowerSourceInfoProgress(
    val powerSourceType: PowerSourceType,
    val powerSourceLength: PowerSourceLength
) {
    /**
     * Passes the enum constant names as strings, so renaming a constant changes the values that
     * are produced.
     */
    fun toPowerSourceDTO(): PowerSourceDTO =
        PowerSourceDTO(powerSourceType.name, powerSourceLength.name)
}
