/*
 * Events the activity observes from its view model. Five of them move to a step fragment, one
 * opens note entry, and one returns to the job list.
 */
package com.amazon.kfb.install.activityflows.feedback.service

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class ServiceCallFeedbackEvent : EventType {
    object ReasonsRetrieved : ServiceCallFeedbackEvent()

    object GoToSecondaryReasonFragment : ServiceCallFeedbackEvent()

    object GoToTertiaryReasonFragment : ServiceCallFeedbackEvent()

    object GoToResolutionFragment : ServiceCallFeedbackEvent()

    object GoToAdditionalDetailsFragment : ServiceCallFeedbackEvent()

    object AddNotesSelected : ServiceCallFeedbackEvent()

    object Done : ServiceCallFeedbackEvent()
}
