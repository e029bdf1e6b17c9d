/*
 * Holds the power source type and length as raw strings, not as enums.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

data class PowerSourceDTO(
    val powerSourceType: String,
    val powerSourceLength: String,
)
