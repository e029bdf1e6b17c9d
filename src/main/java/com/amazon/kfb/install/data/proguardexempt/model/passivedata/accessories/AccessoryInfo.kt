/*
 * Pairs an accessory's type and name with two non-null flags, and being Serializable lets it pass
 * through Java serialization.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories

import java.io.Serializable

data class AccessoryInfo(
    val type: String,
    val name: String,
    val isImageRequired: Boolean,
    val showInApp: Boolean
) : Serializable
