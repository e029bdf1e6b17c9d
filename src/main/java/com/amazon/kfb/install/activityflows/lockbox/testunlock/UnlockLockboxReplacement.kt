/*
 * Serializable singleton without fields; only its identity as a type matters.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock

import kotlinx.serialization.Serializable

@Serializable
internal object UnlockLockboxReplacement
