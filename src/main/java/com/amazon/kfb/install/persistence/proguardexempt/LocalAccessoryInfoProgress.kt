package com.amazon.kfb.install.persistence.proguardexempt

import java.io.Serializable

/**
 * Local info for an [AccessoryProgress] during [Screen.SubAccessoryImages].
 *
 * @param accessoryCode Used to determine if it matches an [AccessoryProgress].
 */
data class LocalAccessoryInfoProgress(
    val accessoryCode: String,
    val deviceImageCategoryCode: String,
    val imageUriString: String,
    var accessoryId: String? = null,
    var imageUploaded: Boolean = false,
) : Serializable
