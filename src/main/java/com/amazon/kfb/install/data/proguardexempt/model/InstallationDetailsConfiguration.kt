/*
 * Installation details for one required device ID; every other field defaults to null.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class InstallationDetailsConfiguration(
    val deviceId: String,
    val locationName: String? = null,
    val additionalNotes: String? = null,
    val categoryCodeToImageUriStringPairList: List<Pair<*, *>>? = null
)
