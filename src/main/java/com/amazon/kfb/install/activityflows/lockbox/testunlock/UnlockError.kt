/*
 * Serializable value holding only whether an unlock error is recoverable.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock

import kotlinx.serialization.Serializable

@Serializable
internal data class UnlockError(
    val recoverable: Boolean,
)
