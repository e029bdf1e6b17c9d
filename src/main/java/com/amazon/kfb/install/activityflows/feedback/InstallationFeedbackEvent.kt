/*
 * A closed set of singleton feedback-screen events, usable wherever an EventType is expected.
 */
package com.amazon.kfb.install.activityflows.feedback

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class InstallationFeedbackEvent : EventType {
    object RatingReasonClicked: InstallationFeedbackEvent()
    object SendFeedbackSuccess: InstallationFeedbackEvent()
}
