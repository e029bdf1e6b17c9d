/*
 * Lists the three outcomes the view model can post to the activity: serial match, serial mismatch,
 * and a request to go to the pre-service image step.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.unabletoscan

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class VcServiceUnableToTapBarcodeCaptureEvent : EventType {
    object ScannedDsnMatches : VcServiceUnableToTapBarcodeCaptureEvent()

    object ScannedDsnDoesNotMatch : VcServiceUnableToTapBarcodeCaptureEvent()

    object GoToAddPictorPreServiceJobImage : VcServiceUnableToTapBarcodeCaptureEvent()
}
