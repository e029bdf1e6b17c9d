/*
 * Wraps a list of mount surfaces; the list itself is non-null.
 */
package com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox

data class GetMountSurfaceResponse(
    val mountSurfaceList: List<MountSurface>,
)
