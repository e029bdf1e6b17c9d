/*
 * Immutable value pairing one AccessoryInfo with its list of DeviceImageCategory entries, so both
 * travel as a single unit.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.localmodels

import com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories.AccessoryInfo
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory

data class AccessoryInfoAndDeviceImageCategoryList(
    val accessoryInfo: AccessoryInfo,
    val deviceImageCategoryList : List<DeviceImageCategory>
)
