package com.amazon.weblab.util

import android.os.Build

/** Facts about the device that metrics are grouped by. */
object DeviceUtil {
    /** The media performance class the device declares (0 when none or before Android 12). */
    fun mediaPerformanceClass(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Build.VERSION.MEDIA_PERFORMANCE_CLASS else 0
}
