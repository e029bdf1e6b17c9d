/*
 * Outcomes of a DSN submission that AssignLockboxActivity turns into navigation.
 */
package com.amazon.kfb.install.activityflows.lockbox.assignlockbox

sealed class AssignLockboxEvent {
    data object ScannedDsnIsNotValid : AssignLockboxEvent()

    data object ScannedDeviceIsReadyFoUse : AssignLockboxEvent()
}
