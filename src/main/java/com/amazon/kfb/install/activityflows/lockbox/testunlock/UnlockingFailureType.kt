/*
 * Enumerates the three failure kinds carried by the UnlockFailed event.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock

enum class UnlockingFailureType {
    UnlockError, NoAccessError, UnknownError
}
