/*
 * Describes one issue by code and label, and subIssues nests the same type, so issues can form a
 * tree of any depth.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata

import java.io.Serializable

data class TechnicianReportedIssue(
    val code: String,
    val label: String,
    val isTextInputRequired: Boolean?,
    val subIssues: List<TechnicianReportedIssue>?
) : Serializable
