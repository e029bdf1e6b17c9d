/*
 * Holds a single non-null list of AccessoryInfo entries as one value.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories

data class GetAccessoriesResponse(
    val accessories: List<AccessoryInfo>
)
