/*
 * The status starts as IDLE, becomes INITIALIZING, then ends as SUCCESS or FAILURE.
 */
package com.amazon.kfb.install.activityflows.lockbox.initialisation

enum class UnlockPreparationState {
    IDLE,
    INITIALIZING,
    SUCCESS,
    FAILURE
}
