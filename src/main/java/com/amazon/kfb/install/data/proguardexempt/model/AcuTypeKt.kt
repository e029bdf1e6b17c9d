/*
 * Chooses an AcuType for a Device: LEO_LITE when isLeoLite() holds, otherwise LEGACY.
 */
@file:JvmName("AcuTypeKt")

package com.amazon.kfb.install.data.proguardexempt.model

private const val TAG = "AcuType"

fun getAcuType(device: Device): AcuType = when {
    device.isLeoLite() -> AcuType.LEO_LITE
    else -> AcuType.LEGACY
}
