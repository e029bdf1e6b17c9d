/*
 * Groups a list of accessory records under the one parent identifier they share.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

data class ParentIdAccessoriesGroupDTO(
    val parentId: String,
    val accessories: List<AccessoryDTO>,
)
