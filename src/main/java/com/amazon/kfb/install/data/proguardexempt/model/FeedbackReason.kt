package com.amazon.kfb.install.data.proguardexempt.model

import java.util.LinkedHashMap

data class FeedbackReason(
    val reason: String,
    val reasonCode: String,
    val resolutions: List<FeedbackResolution>?
) {
    /**
     * Kept outside the constructor, so equals, hashCode, toString and copy ignore sub-reasons, and
     * a copy starts with none. LinkedHashMap keeps them in insertion order.
     */
    private val subReasonCodeToFeedbackReasonMap: LinkedHashMap<String, FeedbackReason> = LinkedHashMap()

    /**
     * Adds a sub-reason; if one with the same reason code already exists, the new node's nested
     * sub-reasons are merged into the existing node instead.
     */
    fun addSubReasonNode(subReason: FeedbackReason) {
        val key = subReason.reasonCode
        // The first node added for a reason code wins. A later node with the same code gives up
        // its own reason and resolutions, and only its nested sub-reasons are merged in,
        // recursively.
        if (subReasonCodeToFeedbackReasonMap[key] == null) {
            subReasonCodeToFeedbackReasonMap[key] = subReason
        } else {
            subReason.getSubReasons()?.forEach { nestedSubReason ->
                subReasonCodeToFeedbackReasonMap[key]?.addSubReasonNode(nestedSubReason)
            }
        }
    }

    /**
     * Returns null, not an empty list, when there are no sub-reasons.
     */
    fun getSubReasons(): List<FeedbackReason>? {
        val list = subReasonCodeToFeedbackReasonMap.values.toList()
        return if (list.isEmpty()) {
            null
        } else {
            list
        }
    }
}
