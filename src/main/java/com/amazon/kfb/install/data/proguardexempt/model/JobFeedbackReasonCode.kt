/*
 * One feedback reason option with up to three reason levels, optional resolutions and note or
 * picture requirements, plus checks that find swap-device codes by substring match.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import kotlin.text.contains

data class JobFeedbackReasonCode(
    val primaryReason: String,

    val primaryReasonCode: String,

    val secondaryReason: String? = null,

    val secondaryReasonCode: String? = null,

    val tertiaryReason: String? = null,

    val tertiaryReasonCode: String? = null,

    val resolutions: List<FeedbackResolution>? = null,

    val isNotesRequired: Boolean = false,

    val isPictureRequired: Boolean = false
) {
    /**
     * Only the primary pair is checked, so the lower levels may be null.
     */
    fun hasValidFields(): Boolean =
        primaryReason.isNotEmpty() && primaryReasonCode.isNotEmpty()

    /**
     * A code counts if it merely contains the marker text, and null resolutions give false.
     */
    fun containsSwapDeviceResolution(): Boolean =
        resolutions?.any { it.resolutionCode.contains("REPLACED_KFB_DEVICE") } ?: false

    /**
     * Null resolutions stay null, and when nothing matches the copy holds an empty list.
     */
    fun getCopyForSwapDevice(): JobFeedbackReasonCode {
        val swapResolutions = resolutions?.filter { it.resolutionCode.contains("REPLACED_KFB_DEVICE") }
        return copy(resolutions = swapResolutions)
    }

    fun isPrimaryReasonSwapDeviceReason(): Boolean {
        return primaryReasonCode.contains("SERVICE_FEEDBACK_SWAP")
    }
}
