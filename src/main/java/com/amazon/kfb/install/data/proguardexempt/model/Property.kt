/*
 * Serializable property record; Gson fills propertyTypeString from the JSON key propertyType.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Property(
    val id: String,
    val name: String? = null,
    val status: String? = null,
    val address: Address? = null,
    val ownerContactInfo: ContactInfo? = null,
    val managersContactInfo: List<ContactInfo>? = null,
    @SerializedName("propertyType")
    val propertyTypeString: String? = null
) : Serializable {
    /**
     * Looked up again on every read; null when the string is null or names no constant exactly.
     */
    val propertyType: PropertyType?
        get() = PropertyType.getPropertyType(propertyTypeString)
}
