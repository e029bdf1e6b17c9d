/*
 * Serializable singleton with no fields, identified only by its type.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock

import kotlinx.serialization.Serializable

@Serializable
internal object UnlockUnknownError
