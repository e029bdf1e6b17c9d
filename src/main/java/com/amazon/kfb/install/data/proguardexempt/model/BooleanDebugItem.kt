package com.amazon.kfb.install.data.proguardexempt.model

/**
 * An item for use in Debug rows that shows a [Boolean]
 */
data class BooleanDebugItem(
    val name: String,
    val value: Boolean
)
