/*
 * Enum of property types, each pairing a display-name string resource with a description string
 * resource.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import androidx.annotation.StringRes
import com.amazon.kfb.install.R

enum class PropertyType(@StringRes val displayNameRes: Int, @StringRes val descriptionRes: Int) {
    BUILDING(R.string.property_type_code_building, R.string.property_type_code_description_building),
    COMMUNITY(R.string.property_type_code_community, R.string.property_type_code_description_community),
    STORE(R.string.property_type_code_store, R.string.property_type_code_description_store);

    companion object {
        /**
         * Matches case-sensitively against constant names, so "STORE" gives STORE while "store" or
         * null gives null.
         */
        fun getPropertyType(typeCode: String?): PropertyType? =
            values().find { it.name == typeCode }
    }
}
