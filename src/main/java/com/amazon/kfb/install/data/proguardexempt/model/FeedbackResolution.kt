/*
 * Immutable value pairing a resolution string with its resolution code.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class FeedbackResolution(
    val resolution: String,
    val resolutionCode: String
)
