/*
 * Holds one non-null list of TechnicianReportedIssue entries as a single data value.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata

data class GetTechnicianReportedIssuesResponse(
    val technicianReportedIssueList: List<TechnicianReportedIssue>
)
