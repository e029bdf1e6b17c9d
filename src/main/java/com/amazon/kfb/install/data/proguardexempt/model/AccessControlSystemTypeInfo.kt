package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

/**
 * Pairing of nullable strings for Access Control system info.
 */
data class AccessControlSystemTypeInfo(
    val make: String?,
    val model: String?,
): Serializable
