package com.amazon.kfb.install.activityflows.base.photos

import android.content.Context

/**
 * One photo category shown in the add-photo flow:
 * - whether it is mandatory
 * - the image category name and the guidelines
 * - the number of pictures needed and the currently saved image URIs
 * - what "completed" means
 * - deviceImageCategoryCode and accessoryTypeCode, which together identify
 *   the category; buildImageKey of [AbstractInstallationPhotosViewModel]
 *   uses them to build a key for local images. accessoryTypeCode may be null.
 **/
abstract class UnifiedAddPhotoItem {
    abstract fun getIsMandatory(): Boolean
    abstract fun getImageCategoryName(context: Context): String
    abstract fun getGuidelines(context: Context): String?

    /* Number of pictures needed for the item to count as completed */
    abstract val imageCount: Int

    /**
     * Completed only on an exact match, so saving more images than imageCount also counts as not
     * completed. Subclasses may override this.
     */
    open fun getIsCompleted(): Boolean = currentImageUriStrings.size == imageCount

    abstract val currentImageUriStrings: List<String>

    abstract val deviceImageCategoryCode: String

    abstract val accessoryTypeCode: String?
}
