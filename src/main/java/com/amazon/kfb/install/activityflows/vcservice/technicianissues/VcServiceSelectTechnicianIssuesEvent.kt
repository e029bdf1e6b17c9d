/*
 * Lists the outcomes the technician-issues flow can emit. JobUpdateComplete and NoActionNeeded are
 * singletons that carry no data. SelectSecondaryIssues carries a chosen primary issue with
 * checkable follow-up items, and InputCustomText carries the text entered so far.
 */
package com.amazon.kfb.install.activityflows.vcservice.technicianissues

import com.amazon.kfb.install.customviews.chooseitemactionsheet.CheckableItem
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.TechnicianReportedIssue

sealed class VcServiceSelectTechnicianIssuesEvent {
    data object JobUpdateComplete : VcServiceSelectTechnicianIssuesEvent()
    data object NoActionNeeded : VcServiceSelectTechnicianIssuesEvent()
    class SelectSecondaryIssues(val primaryIssue: TechnicianReportedIssue, val checkableItems: List<CheckableItem>) : VcServiceSelectTechnicianIssuesEvent()
    class InputCustomText(val currentText: String): VcServiceSelectTechnicianIssuesEvent()
}
