/*
 * Holds an upload mount surface plus a nullable accessory UPC.
 */
package com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox

data class AvcDeviceInfo(
    val mountSurface: UploadMountSurface,
    val mountAccessoryUpc: String?,
)
