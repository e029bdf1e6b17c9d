/*
 * Wraps one guideline text as a Serializable value used by both image category types.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.common

import java.io.Serializable

data class Guideline(
    val guideline: String
) : Serializable
