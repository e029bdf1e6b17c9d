package com.amazon.kfb.install.activityflows.pictorplus.photos

import android.content.Context
import com.amazon.kfb.install.activityflows.base.photos.UnifiedAddPhotoItem
import java.io.Serializable

/**
 * PictorPlusAddPhotoItem as the photo item required to add job photo
 *
 * @property _accessoryTypeCode code for the Accessory Type
 * @property _deviceImageCategoryCode device image category code
 * @property guidelinesString String as the guide lines for the accessory
 */
data class PictorPlusAddPhotoItem(
    private val _accessoryTypeCode: String?,
    private val _deviceImageCategoryCode: String,
    private val imageCategoryName: String,
    private val guidelinesString: String,
    private val isMandatoryForInstall: Boolean,
    private val imageUriString: String?
) : UnifiedAddPhotoItem(), Serializable {

    override val accessoryTypeCode get() = _accessoryTypeCode
    override val deviceImageCategoryCode get() = _deviceImageCategoryCode
    /**
     * The context is ignored; the text is fixed when the item is built.
     */
    override fun getGuidelines(context: Context) = guidelinesString
    override fun getImageCategoryName(context: Context) = imageCategoryName
    /**
     * Always one image per category.
     */
    override val imageCount get() = 1
    override fun getIsMandatory() = isMandatoryForInstall

    /**
     * Matches the count of one. A null URI gives an empty list, otherwise a one-element list.
     */
    override val currentImageUriStrings get() = imageUriString?.let { listOf(it) } ?: listOf()
}
