/*
 * Serializable pair of an image URL and its metadata; serializing it also needs ImageMetadata to
 * be serializable.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadata

import java.io.Serializable

data class AccessoryImageDTO(
    val url: String,
    val imageMetadata: ImageMetadata
) : Serializable
