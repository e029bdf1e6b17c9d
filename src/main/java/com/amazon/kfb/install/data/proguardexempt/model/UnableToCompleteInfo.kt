/*
 * Immutable bundle of primary and secondary reasons, notes and picture flags, status and
 * visibility flags; every field has a default, so UnableToCompleteInfo() builds with null codes,
 * empty texts and false flags.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class UnableToCompleteInfo(
    val primaryReasonCode: String? = null,
    val primaryReason: String = "",
    val secondaryReasonCode: String? = null,
    val secondaryReason: String = "",
    val isNotesRequired: Boolean = false,
    val isPictureRequired: Boolean = false,
    val status: JobStatus? = null,
    val showInApp: Boolean = false,
    val description: String = "",
    val showInOpsPortal: Boolean = false,
)
