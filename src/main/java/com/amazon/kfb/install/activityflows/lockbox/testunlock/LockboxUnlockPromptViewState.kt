package com.amazon.kfb.install.activityflows.lockbox.testunlock

import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqAccessPointConfiguration

/**
 * Where the unlock prompt stands: preparing the token, ready for a tap, or opening the lock.
 */
sealed class LockboxUnlockPromptViewState {
    data class Initialising(val failed: Boolean) : LockboxUnlockPromptViewState()

    data class ReadyToScan(val configuration: IloqAccessPointConfiguration) : LockboxUnlockPromptViewState()

    data class Unlocking(val configuration: IloqAccessPointConfiguration) : LockboxUnlockPromptViewState()
}
