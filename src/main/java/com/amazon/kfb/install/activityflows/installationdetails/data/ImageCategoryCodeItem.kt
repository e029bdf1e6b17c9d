/*
 * Wraps one device image category with the job action and an optional image, and tracks whether
 * the category's image is missing, needs an update or is done. Callers change the state through
 * setImageState, which can refuse it, and read it with getImageState. createCellAttributes uses
 * the current state, the mandatory flag and the job action to pick the row's subtext, icon and
 * colors. A null category gives a null code and name and counts as optional.
 */
package com.amazon.kfb.install.activityflows.installationdetails.data

import com.amazon.kfb.install.R
import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.proguardexempt.JobAction

class ImageCategoryCodeItem (
    deviceImageCategoryCode: DeviceImageCategory?,
    jobAction: JobAction,
    categoryImage: ImageDTO? = null

) {
    private val logTag: String = "ImageCategoryCodeItem"
    val deviceImageCategory: DeviceImageCategory?

    val categoryCode: String?
        get() = deviceImageCategory?.categoryCode
    private val categoryName: String?
        get() = deviceImageCategory?.categoryName
    val isMandatory: Boolean
        get() = deviceImageCategory?.mandatory == true
    private val jobAction: JobAction
    val categoryImage: ImageDTO?

    private var imageState: ImageState = ImageState.NO_IMAGE

    init {
        deviceImageCategory = deviceImageCategoryCode
        this.jobAction = jobAction
        this.categoryImage = categoryImage
    }

    fun getImageState() : ImageState{
        return imageState
    }

    fun createCellAttributes(): RightIconCellAttributes {
        val hintColor = R.color.safe_amazon_orange
        val bodyColor = R.color.safe_content_base
        // The "please complete" hint shows only for mandatory categories on a new installation, so
        // an empty mandatory slot on any other job action shows no subtext.
        val hint = if (isMandatory && jobAction == JobAction.NEW_INSTALLATION)
            R.string.please_complete_this_section else null

        return when (imageState) {
            ImageState.NO_IMAGE ->
                RightIconCellAttributes(
                    text = categoryName,
                    subtextResId = hint,
                    subtextColor = bodyColor,
                    rightIcon = null,
                    rightIconTint = bodyColor
                )
            ImageState.UPDATED ->
                RightIconCellAttributes(
                    text = categoryName,
                    subtextResId = null,
                    subtextColor = bodyColor,
                    rightIcon = R.drawable.ic_check,
                    rightIconTint = R.color.safe_constant_positive_base,
                )
            // Mandatory items get the update prompt and an orange warning icon, while optional
            // ones fall back to a plain row with no icon.
            ImageState.NEED_UPDATE ->
                if (isMandatory) {
                    RightIconCellAttributes(
                        text = categoryName,
                        subtextResId = R.string.please_update_this_image,
                        subtextColor = hintColor,
                        rightIcon = R.drawable.ic_warning,
                        rightIconTint = hintColor,
                    )
                }
                else {
                    RightIconCellAttributes(
                        text = categoryName,
                        subtextResId = null,
                        subtextColor = bodyColor,
                        rightIcon = null,
                        rightIconTint = bodyColor,
                    )
                }
        }
    }

    fun setImageState(value: ImageState)
    {
        LogUtils.debugWithTag(logTag,"Setting the imagestate to $value")
        // Optional categories never get flagged as needing an update
        if(!isMandatory) {
            // A NEED_UPDATE request for an optional category is dropped and the old state kept, so
            // UPDATED followed by NEED_UPDATE stays UPDATED.
            if(value != ImageState.NEED_UPDATE) {
                imageState = value
            }

        }
        else {
            imageState = value
        }
    }
}
