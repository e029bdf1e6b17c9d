/*
 * Serializable singleton with no fields, so its type alone identifies it.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock

import kotlinx.serialization.Serializable

@Serializable
internal object UnlockInformation
