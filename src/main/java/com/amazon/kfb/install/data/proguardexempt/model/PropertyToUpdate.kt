/*
 * Request model for a property update, usually built from a fetched Property.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class PropertyToUpdate(
    val id: String,
    val name: String? = null,
    val status: String? = null,
    val address: Address? = null,
    var propertyType: String? = null,
) {
    companion object {
        /**
         * Copies only id, name, status and address; propertyType starts null and is a var, so
         * callers set it afterwards.
         */
        fun fromProperty(property: Property): PropertyToUpdate = PropertyToUpdate(
            id = property.id,
            name = property.name,
            status = property.status,
            address = property.address
        )
    }
}
