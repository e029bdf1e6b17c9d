/*
 * Job image categories require instructions, pass a validity check before display, render
 * guidelines as numbered lines and map to an ImageType by code.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory

import com.amazon.kfb.install.data.proguardexempt.model.ImageType
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.common.Guideline
import java.io.Serializable

/**
 * Categories deriving a set of instructions, guidance for capturing images of a specific aspect/portion of device and their
 * mandatory status.
 */
data class JobImageCategory(
    val categoryCode: String,
    val categoryName: String,
    val instructionsTitle: String,
    val instructions: String,
    val guidelineList: List<Guideline>,
    val showInApp: Boolean,
    val mandatory: Boolean
) : Serializable {

    fun isValid(): Boolean {
        // Unlike DeviceImageCategory, both instruction fields must be non-empty; any empty string,
        // or showInApp false, makes the category invalid.
        return categoryCode.isNotEmpty()
                && categoryName.isNotEmpty()
                && instructionsTitle.isNotEmpty()
                && instructions.isNotEmpty()
                && showInApp
    }

    fun getFormattedGuideline(): String {
        return guidelineList.mapIndexed { i, guideline ->
            "${i + 1}. ${guideline.guideline}"
        }.joinToString("\n")
    }

    /**
     * Returns the first ImageType whose value equals categoryCode, or null when none matches, so
     * callers must handle codes that do not map.
     */
    fun toImageType(): ImageType? = ImageType.values().find { it.value == categoryCode }
}
