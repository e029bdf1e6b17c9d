/*
 * Plain data for one mount accessory, whose string type code is matched to a MountType.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory

data class MountAccessory(
    val typeCode: String,
    val typeDescription: String,
    val description: String,
    val subDescription: String,
    val upc: String,
    val sizeCode: String,
    val sizeDescription: String,
) {
    /**
     * This is null when no MountType has an equal typeCode, for example an unrecognized code.
     */
    val mountType
        get() = MountType.entries.firstOrNull {
            it.typeCode == typeCode
        }
}
