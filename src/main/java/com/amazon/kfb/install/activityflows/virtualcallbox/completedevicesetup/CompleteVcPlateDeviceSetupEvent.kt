/*
 * Adds two virtual callbox plate events to the shared setup event hierarchy. One carries a set of
 * device-state errors and the other a single onboarding error message, and
 * CompleteVcPlateDeviceSetupActivity.handleEvent handles both.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.completedevicesetup

import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupEvent
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.AvcDeviceStateError
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.OnboardAvcV2ErrorMessage

sealed class CompleteVcPlateDeviceSetupEvent : CompleteDeviceSetupEvent() {
    class AvcDeviceStateErrorEvent(val getAvcDeviceStateErrors: Set<AvcDeviceStateError>) : CompleteVcPlateDeviceSetupEvent()
    class OnboardAvcErrorEvent(val onboardAvcV2ErrorMessage: OnboardAvcV2ErrorMessage) : CompleteVcPlateDeviceSetupEvent()
}
