package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

/**
 * A model pairing an Access Control system make with its model names
 */
data class AccessControlSystemMakeAndModels(
    val make: String,
    val models: List<String>
): Serializable
