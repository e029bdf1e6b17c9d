/*
 * Holds a list of mount accessories and can index it by type code.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory

import java.util.HashMap

data class GetMountAccessoryListResponse(
    val mountAccessoryList: List<MountAccessory>
) {
    fun getUniqueTypeCodesToFirstMountAccessory(): HashMap<String, MountAccessory> {
        val allAccessories = HashMap<String, MountAccessory>()
        mountAccessoryList.forEach {
            // The first accessory seen for each type code wins and later duplicates are skipped,
            // so list order decides which entry is kept.
            if (!allAccessories.containsKey(it.typeCode)) {
                allAccessories[it.typeCode] = it
            }
        }
        return allAccessories
    }
}
