/*
 * Holds a single mount type string, which may be null.
 */
package com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox

data class LockboxDeviceInfo(
    val mountType: String?,
)
