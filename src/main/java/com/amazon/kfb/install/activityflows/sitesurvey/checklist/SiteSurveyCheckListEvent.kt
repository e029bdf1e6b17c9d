/*
 * The closed set of one-off signals that the site survey checklist screen sends to its UI; only
 * the survey click carries data, the built survey URL.
 */
package com.amazon.kfb.install.activityflows.sitesurvey.checklist

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class SiteSurveyCheckListEvent : EventType {

    object TestUnlockClicked : SiteSurveyCheckListEvent()

    data class CompleteSiteSurveyClicked(
        val siteSurveyUrl: String
    ) : SiteSurveyCheckListEvent()

    object UnableToCompleteClicked : SiteSurveyCheckListEvent()

    object Done : SiteSurveyCheckListEvent()

    object ShowDialogServiceJobNeeded : SiteSurveyCheckListEvent()
}
