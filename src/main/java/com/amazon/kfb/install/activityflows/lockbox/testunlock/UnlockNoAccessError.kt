/*
 * Serializable fieldless singleton, distinguished from its siblings solely by its type.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock

import kotlinx.serialization.Serializable

@Serializable
internal object UnlockNoAccessError
