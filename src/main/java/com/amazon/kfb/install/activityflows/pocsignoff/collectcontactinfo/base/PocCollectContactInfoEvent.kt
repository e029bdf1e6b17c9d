package com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base

import com.amazon.kfb.install.data.proguardexempt.event.EventType

/**
 * One-shot messages of the POC contact info screens.
 */
sealed class PocCollectContactInfoEvent : EventType {
    object EditButtonClicked : PocCollectContactInfoEvent()

    /** The approver's contact info is stored on the job. */
    object ContactInfoSubmitted : PocCollectContactInfoEvent()
}
