/*
 * Lists the two outcomes of sending a test unlock, posted to SiteSurveyTestUnlockActivity as
 * events. A failure carries its Throwable.
 */
package com.amazon.kfb.install.activityflows.sitesurvey.testunlock

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class SiteSurveyTestUnlockEvent : EventType {
    object TestUnlockSentSuccessfully : SiteSurveyTestUnlockEvent()
    data class TestUnlockFailed(val error: Throwable) : SiteSurveyTestUnlockEvent()
}
