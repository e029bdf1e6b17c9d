/*
 * Outcomes the test-unlock ViewModel reports to its activity: success with no data, or failure
 * carrying the Throwable.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.testunlock

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class VirtualCallboxTestUnlockEvent: EventType {
    object TestUnlockSentSuccessfully : VirtualCallboxTestUnlockEvent()
    data class TestUnlockFailed(val error: Throwable): VirtualCallboxTestUnlockEvent()
}
