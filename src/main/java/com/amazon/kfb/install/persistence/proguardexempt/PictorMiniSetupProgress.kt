/*
 * A serializable holder for the device setup answers nested in the install progress entity, with
 * every field null or false until it is set.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import com.amazon.kfb.install.activityflows.pictormini.mount.PictorMiniMountType
import java.io.Serializable

data class PictorMiniSetupProgress(
    val dsn: String? = null,
    val deviceMountType: PictorMiniMountType? = null,
    val devicePowered: Boolean = false,
    val testUnlockSuccessful: Boolean = false,
): Serializable
