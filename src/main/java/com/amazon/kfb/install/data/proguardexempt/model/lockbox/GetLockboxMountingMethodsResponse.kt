/*
 * Gson response that holds the lockbox mount types read from the JSON key mountTypeList.
 */
package com.amazon.kfb.install.data.proguardexempt.model.lockbox

import com.google.gson.annotations.SerializedName

data class GetLockboxMountingMethodsResponse(
    @SerializedName("mountTypeList") val mountTypes: List<LockboxMountType>,
)
