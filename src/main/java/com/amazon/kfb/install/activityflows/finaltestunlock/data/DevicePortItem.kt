/*
 * Pairs a device port with its device, plus mutable test-unlock success (default false) and an
 * optional image URI.
 */
package com.amazon.kfb.install.activityflows.finaltestunlock.data

import android.net.Uri
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort

class DevicePortItem(
    val devicePort: DevicePort,
    val device: Device,
    var testUnlockSuccessful: Boolean = false,
    var imageUri: Uri? = null
)
