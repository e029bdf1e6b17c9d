/*
 * Turns flat reason-code rows into FeedbackReason trees keyed by primary code, in first-seen
 * order. Each row becomes a primary, secondary and tertiary chain built bottom up, and rows
 * sharing a primary code graft their secondary branch onto the stored node.
 */
@file:JvmName("JobFeedbackReasonCodeKt")

package com.amazon.kfb.install.data.proguardexempt.model

fun List<JobFeedbackReasonCode>.mapToPrimaryReasonsList(): List<FeedbackReason> {
    val primaryReasonsList = mutableMapOf<String, FeedbackReason>()
    for (reasonCode in this) {
        val primaryReason = reasonCode.primaryReason
        val primaryReasonCode = reasonCode.primaryReasonCode
        val secondaryReason = reasonCode.secondaryReason
        val secondaryReasonCode = reasonCode.secondaryReasonCode
        val tertiaryReason = reasonCode.tertiaryReason
        val tertiaryReasonCode = reasonCode.tertiaryReasonCode
        val resolutions: List<FeedbackResolution>? = reasonCode.resolutions

        val tertiaryReasonNode = generateFeedbackReason(tertiaryReason, tertiaryReasonCode, resolutions)

        // Resolutions are attached only to the deepest existing reason level
        val resolutionsForSecondaryReason = if (tertiaryReasonNode == null) resolutions else null
        val secondaryReasonNode = generateFeedbackReason(secondaryReason, secondaryReasonCode, resolutionsForSecondaryReason, tertiaryReasonNode)

        // With a tertiary but no secondary, the tertiary node is dropped and the primary takes the
        // resolutions.
        val resolutionsForPrimaryReason = if (secondaryReasonNode == null) resolutions else null
        // Primary text and code are non-null Strings, so this never returns null.
        val primaryReasonNode = generateFeedbackReason(primaryReason, primaryReasonCode, resolutionsForPrimaryReason, secondaryReasonNode)!!

        val existingPrimaryKeyNode = primaryReasonsList[primaryReasonCode]

        // Rows (P1,S1,T1) then (P1,S2) give one P1 node holding S1 and S2; a later primary-only P1
        // row replaces it in place.
        if (existingPrimaryKeyNode != null && secondaryReasonNode != null) {
            existingPrimaryKeyNode.addSubReasonNode(secondaryReasonNode)
        } else {
            primaryReasonsList[primaryReasonCode] = primaryReasonNode
        }
    }
    return primaryReasonsList.values.toList()
}

/**
 * Returns null unless both text and code exist, which ends the chain.
 */
private fun generateFeedbackReason(
    reasonText: String?,
    reasonCode: String?,
    resolutions: List<FeedbackResolution>?,
    subReason: FeedbackReason? = null
): FeedbackReason? {
    if (reasonText != null && reasonCode != null) {
        val feedbackReason = FeedbackReason(
            reasonText,
            reasonCode,
            resolutions
        )
        subReason?.let { feedbackReason.addSubReasonNode(it) }

        return feedbackReason
    }
    return null
}
