/*
 * Result of getAccessPointImage: a device port plus a possibly null image URI.
 */
package com.amazon.kfb.install.activityflows.accesspoint

import android.net.Uri

import com.amazon.kfb.install.data.proguardexempt.model.DevicePort

data class DevicePortAndImage(
    val devicePort: DevicePort,
    val imageUri: Uri?,
)
