/*
 * Lists the one-shot outcomes the tamper-check view model can post to the activity: test passed,
 * return to the job list, or a set of device-state errors for the error screen.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.tampercheck

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.AvcDeviceStateError
import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class VirtualCallboxTamperCheckEvent : EventType {
    object TestPassed : VirtualCallboxTamperCheckEvent()
    object GoToJobList : VirtualCallboxTamperCheckEvent()
    data class AvcDeviceStateErrorEvent(val getAvcDeviceStateErrors: Set<AvcDeviceStateError>) :
        VirtualCallboxTamperCheckEvent()
}
