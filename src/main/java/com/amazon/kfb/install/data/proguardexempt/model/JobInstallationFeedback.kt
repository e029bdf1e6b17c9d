/*
 * Serializable record of submitted installation feedback: rating, notes, reason codes at three
 * levels and a resolution code, all nullable.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

data class JobInstallationFeedback(
    val rating: String?,

    val primaryReasonCode: String?,

    val additionalNotes: String?,

    val secondaryReasonCode: String?,

    val tertiaryReasonCode: String?,

    val resolutionCode: String?
) : Serializable
