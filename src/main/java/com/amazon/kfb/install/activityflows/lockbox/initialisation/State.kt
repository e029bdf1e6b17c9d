/*
 * Immutable holder of the unlock preparation status, replaced as a whole on each change.
 */
package com.amazon.kfb.install.activityflows.lockbox.initialisation

data class State(
    val status: UnlockPreparationState = UnlockPreparationState.IDLE
) {

    fun withStatus(status: UnlockPreparationState) = State(
        status = status
    )

}
