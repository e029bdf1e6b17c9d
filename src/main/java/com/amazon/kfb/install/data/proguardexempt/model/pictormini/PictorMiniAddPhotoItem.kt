/*
 * Describes one mandatory Pictor Mini photo slot through the UnifiedAddPhotoItem contract. Each
 * slot holds at most one image URI string. Guidelines are stored as string resource ids and are
 * turned into a numbered text only when a Context is supplied.
 */
package com.amazon.kfb.install.data.proguardexempt.model.pictormini

import android.content.Context

import androidx.annotation.StringRes

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.photos.UnifiedAddPhotoItem

import java.io.Serializable

/**
 * completed takes its default from imageUriString only when the object is built. A copy that
 * passes only a new imageUriString keeps the old completed value unless completed is passed as
 * well.
 */
data class PictorMiniAddPhotoItem(
    val accessoryTypeCodeNonNull: String,
    val pictorMiniDeviceImageCategoryCode: String,
    @StringRes val pictorImageCategoryNameResId: Int,
    val guidelinesResId: List<Int> = listOf(
        R.string.pm_image_cat_guideline_1,
        R.string.pm_image_cat_guideline_2,
        R.string.pm_image_cat_guideline_3
    ),
    val imageUriString: String? = null,
    val completed: Boolean = imageUriString != null
) : UnifiedAddPhotoItem(), Serializable {
    override fun getImageCategoryName(context: Context): String =
        context.getString(pictorImageCategoryNameResId)

    override fun getGuidelines(context: Context): String = getPreformattedGuidelines(context)

    override val accessoryTypeCode: String
        get() = accessoryTypeCodeNonNull

    override val deviceImageCategoryCode: String
        get() = pictorMiniDeviceImageCategoryCode

    override val imageCount: Int
        get() = 1

    override fun getIsMandatory(): Boolean = true

    /**
     * This is empty until a URI is set, then it holds one element.
     */
    override val currentImageUriStrings: List<String>
        get() = listOfNotNull(imageUriString)

    /**
     * Numbers the guidelines from 1 and joins them with newlines, so the three defaults give "1.
     * …", "2. …" and "3. …" on separate lines.
     */
    fun getPreformattedGuidelines(context: Context): String =
        guidelinesResId.mapIndexed { index: Int, it: Int ->
            "${index + 1}. ${context.getString(it)}"
        }.joinToString(
            "\n"
        )
}
