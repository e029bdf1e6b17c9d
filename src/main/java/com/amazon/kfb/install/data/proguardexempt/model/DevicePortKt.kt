/*
 * Reports whether a device port list is LeoLite, true only for exactly two ports.
 */
@file:JvmName("DevicePortKt")

package com.amazon.kfb.install.data.proguardexempt.model

private const val LEO_LITE_PORT_COUNT = 2

fun List<DevicePort>.isLeoLite() = size == LEO_LITE_PORT_COUNT
