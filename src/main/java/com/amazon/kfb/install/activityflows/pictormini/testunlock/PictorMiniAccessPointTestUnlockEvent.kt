/*
 * Defines the four one-off events that the test unlock view model sends to its activity, and the
 * activity handles each of them in observeEvents.
 */
package com.amazon.kfb.install.activityflows.pictormini.testunlock

import com.amazon.kfb.install.data.proguardexempt.event.EventType

sealed class PictorMiniAccessPointTestUnlockEvent : EventType {
    data object ConfirmTestUnlockResult: PictorMiniAccessPointTestUnlockEvent()
    data object TechnicianConfirmedTestUnlockSuccess: PictorMiniAccessPointTestUnlockEvent()
    data object TechnicianConfirmedTestUnlockFailure: PictorMiniAccessPointTestUnlockEvent()
    data object TestUnlockCallFailed: PictorMiniAccessPointTestUnlockEvent()
}
