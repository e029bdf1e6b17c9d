/*
 * Converts a category code and name into the upload mount surface shape.
 */
package com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox

data class MountSurface(
    val categoryCode: String,
    val categoryName: String,
) {
    fun toUploadMountSurface(): UploadMountSurface {
        // Only the CUSTOM code keeps its name as customCategoryName; others leave it null.
        return when (categoryCode) {
            CUSTOM_SURFACE_CODE -> UploadMountSurface(categoryCode = categoryCode, customCategoryName = categoryName)
            else -> UploadMountSurface(categoryCode = categoryCode)
        }
    }

    companion object {
        val CUSTOM_SURFACE_CODE = "CUSTOM"
    }
}
