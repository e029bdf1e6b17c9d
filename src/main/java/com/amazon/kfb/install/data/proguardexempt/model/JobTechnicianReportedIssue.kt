/*
 * Pairs a list of issue codes with an optional custom text input.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class JobTechnicianReportedIssue(
    val codes: List<String>,
    val customTextInput: String?
)
