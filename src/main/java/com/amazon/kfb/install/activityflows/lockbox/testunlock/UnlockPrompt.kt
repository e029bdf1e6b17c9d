/*
 * Serializable singleton with no state, so every reference is identical.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock

import kotlinx.serialization.Serializable

@Serializable
internal object UnlockPrompt
