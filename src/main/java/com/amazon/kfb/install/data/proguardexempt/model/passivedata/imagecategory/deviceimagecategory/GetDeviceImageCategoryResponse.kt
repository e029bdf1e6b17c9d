/*
 * Wraps a list of device image categories in one response object.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory

data class GetDeviceImageCategoryResponse(
    val deviceImageCategoryList: List<DeviceImageCategory>
)
