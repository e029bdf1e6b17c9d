package com.amazon.kfb.install.persistence.proguardexempt

/**
 * A helper to return the correct image progress of an accessory from a list of accessory and image progress.
 * It returns null if there is no progress for this category or accessory type in the list.
 */
fun List<AccessoryAndImageProgress>.getImageProgressForAccessoryAndImageCode(accessoryTypeCode: String, imageCategoryCode: String): ImageProgress? {
  // Only the first entry with a matching accessory type is used.
  val accessoryProgress = this.find {
    it.accessoryTypeCode == accessoryTypeCode
  }
  return accessoryProgress?.imageProgressList?.find {
    it.imageCategoryCode == imageCategoryCode
  }
}

/**
 * To add a new image to the list of accessory image progress we must update the corresponding
 * accessory object in a copy of the list. Here we abstract that process of updating the image information.
 */
fun List<AccessoryAndImageProgress>.getListUpdatedWithNewImageInfo(
  accessoryTypeCode: String,
  imageCategoryCode: String,
  imageUriString: String?
): List<AccessoryAndImageProgress> {
  // This is a new list, but its elements are the same objects as in this list.
  val newList = this.toMutableList()
  val progress = this.find {
    it.accessoryTypeCode == accessoryTypeCode
  } ?: AccessoryAndImageProgress(accessoryTypeCode).also { newList.add(it) }
  progress.addOrUpdateImageProgress(imageCategoryCode, imageUriString)
  return newList
}
