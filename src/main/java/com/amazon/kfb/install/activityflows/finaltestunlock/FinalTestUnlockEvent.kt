/*
 * Lists the one-shot messages the view model sends to FinalTestUnlockActivity: a failed port load,
 * the two navigation steps, and the outcome of a test unlock call. Because the class is sealed,
 * the activity's when over these messages covers every case.
 */
package com.amazon.kfb.install.activityflows.finaltestunlock

import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItemList
import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort

sealed class FinalTestUnlockEvent : EventType {
    class FailedToRetrieveDevicePorts(val error: Throwable) : FinalTestUnlockEvent()
    object GoToFeedback : FinalTestUnlockEvent()
    data class GoToPocWalkThrough(val testUnlockItemList: TestUnlockItemList) :
        FinalTestUnlockEvent()
    data class TestUnlockCallSuccess(val devicePort: DevicePort) : FinalTestUnlockEvent()
    data class TestUnlockCallFailed(val error: Throwable) : FinalTestUnlockEvent()
}
