/*
 * Keeps, for one accessory type, at most one image URI per image category when updated through
 * addOrUpdateImageProgress. It can also build these records from nested maps keyed first by
 * accessory type code and then by image category code.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import java.io.Serializable

data class AccessoryAndImageProgress(
    val accessoryTypeCode: String,
    val imageProgressList: MutableList<ImageProgress> = emptyList<ImageProgress>().toMutableList(),
    var accessoryId: String? = null,
) : Serializable {
    /**
     * Removing before adding keeps each category unique. Passing null clears that category, and an
     * updated category moves to the end of the list.
     */
    fun addOrUpdateImageProgress(imageCategoryCode: String, imageUriString: String?) {
        imageProgressList.removeAll { it.imageCategoryCode == imageCategoryCode }
        if (imageUriString != null) {
            imageProgressList.add(
                ImageProgress(
                    imageCategoryCode = imageCategoryCode,
                    imageUriString = imageUriString
                )
            )
        }
    }

    companion object {
        /**
         * Each outer map entry becomes one record with accessoryId left null. Inner entries become
         * ImageProgress items in the map's iteration order, and an empty map yields an empty list.
         */
        fun listFromStringMap(
            imagesProgressMap: Map<
                String, // accessory type code
                Map<
                    String, // image category code
                    String> // image URI string
                >
        ): List<AccessoryAndImageProgress> {
            return imagesProgressMap.map { (accessoryTypeCode, imagesMap) ->
                AccessoryAndImageProgress(
                    accessoryTypeCode = accessoryTypeCode,
                    imageProgressList = imagesMap.map { (imageCategoryCode, imageUriString) ->
                        ImageProgress(
                            imageCategoryCode = imageCategoryCode,
                            imageUriString = imageUriString
                        )
                    }.toMutableList()
                )
            }
        }
    }
}
