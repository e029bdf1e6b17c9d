/*
 * Holds one device image category with its guidelines, flags and optional instructions, plus a
 * validity check and numbered guideline text.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory

import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.common.Guideline
import java.io.Serializable

data class DeviceImageCategory(
    val categoryCode: String,
    val categoryName: String,
    val guidelineList: List<Guideline>,
    val showInApp: Boolean,
    val mandatory: Boolean,
    val instructionsTitle: String? = null,
    val instructions: String? = null
) : Serializable {

    /**
     * The instructions are nullable here, so unlike JobImageCategory they take no part in
     * validity.
     */
    fun isValid(): Boolean {
        return categoryCode.isNotEmpty()
                && categoryName.isNotEmpty()
                && showInApp
    }

    fun getFormattedGuideline(): String {
        // Guidelines "A" and "B" give "1. A\n2. B", and an empty list gives an empty string.
        return guidelineList.mapIndexed { i, guideline ->
            "${i + 1}. ${guideline.guideline}"
        }.joinToString("\n")
    }
}
