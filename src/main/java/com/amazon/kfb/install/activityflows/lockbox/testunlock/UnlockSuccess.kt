/*
 * Serializable object holding no data; its type is its whole meaning.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock

import kotlinx.serialization.Serializable

@Serializable
internal object UnlockSuccess
