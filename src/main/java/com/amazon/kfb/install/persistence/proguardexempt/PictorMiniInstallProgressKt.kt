/*
 * Declares the Room table name and a check that enough photos are present. The check compares the
 * number of images with a URI against the category count summed over the accessory types of the
 * mount type.
 */
@file:JvmName("PictorMiniInstallProgressKt")

package com.amazon.kfb.install.persistence.proguardexempt

import com.amazon.kfb.install.activityflows.pictormini.mount.PictorMiniMountType
import com.amazon.kfb.install.activityflows.pictormini.mount.getAccessoryTypes
import com.amazon.kfb.install.data.proguardexempt.model.pictormini.PictorMiniDeviceImageCategory

const val PICTOR_MINI_INSTALL_PROGRESS_TABLE_NAME = "pictor_mini_install_progress_table"

// A missing mount type is treated as a callbox mount.
fun PictorMiniInstallProgress.hasAddedAllPhotos(): Boolean =
    getAccessoryImageCount() >= (setupProgress.deviceMountType ?: PictorMiniMountType.CALLBOX).getAccessoryTypes().sumOf {
        PictorMiniDeviceImageCategory.fromAccessoryType(it).size
    }
