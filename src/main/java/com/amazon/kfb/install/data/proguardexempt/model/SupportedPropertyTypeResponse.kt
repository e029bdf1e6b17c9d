/*
 * Wrapper for a list of property type codes, declared non-null.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class SupportedPropertyTypeResponse(
    val propertyTypes: List<PropertyTypeCode>
)
