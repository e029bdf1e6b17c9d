package com.amazon.kfb.install.data.proguardexempt.model

import com.amazon.kfb.install.R

import java.io.Serializable

/**
 * A model that maps the ACU type to its corresponding image
 */
enum class AcuType: Serializable {
    LEGACY,
    LEO_LITE;

    /**
     * Gets the image for the ACU type
     *
     * @return the drawable int for the image resource
     */
    fun getAcuImageId(): Int {
        // This `when` is exhaustive, so a new constant will not compile until it is given an
        // image.
        return when (this) {
            LEGACY -> R.drawable.acu_2019
            LEO_LITE -> R.drawable.leo_lite_2020
        }
    }
}
