/*
 * Maps a code to the enum; unknown or null codes yield null.
 */
@file:JvmName("PropertyTypeCodeKt")

package com.amazon.kfb.install.data.proguardexempt.model

fun PropertyTypeCode.toPropertyType(): PropertyType? = PropertyType.getPropertyType(typeCode)
