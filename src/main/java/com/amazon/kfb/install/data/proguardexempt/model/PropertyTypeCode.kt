/*
 * Raw type code and description pair; either may be absent.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class PropertyTypeCode(
    val typeCode: String? = null,
    val typeDescription: String? = null
)
