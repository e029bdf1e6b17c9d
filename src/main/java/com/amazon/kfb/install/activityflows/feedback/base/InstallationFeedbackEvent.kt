/*
 * Events the feedback view model emits: a reason click and a successful feedback submission.
 */
package com.amazon.kfb.install.activityflows.feedback.base

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class InstallationFeedbackEvent: EventType {
    object RatingReasonClicked : InstallationFeedbackEvent()
    object SendFeedbackSuccess : InstallationFeedbackEvent()
}
