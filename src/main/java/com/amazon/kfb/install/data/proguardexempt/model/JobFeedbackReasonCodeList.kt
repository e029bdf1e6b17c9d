/*
 * Wrapper for the full list of selectable feedback reason codes.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class JobFeedbackReasonCodeList(
    val reasonCodeList: List<JobFeedbackReasonCode>
)
