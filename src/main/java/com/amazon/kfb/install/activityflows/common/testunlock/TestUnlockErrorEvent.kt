/*
 * Sole event the view model emits: a test unlock was confirmed.
 */
package com.amazon.kfb.install.activityflows.common.testunlock

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class TestUnlockErrorEvent: EventType {
    data object ConfirmTestUnlockResult : TestUnlockErrorEvent()
}
