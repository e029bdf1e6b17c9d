/*
 * Resolves which access control system make and model the install uses, preferring the picked
 * entry over the custom one, and reports the step as DONE once either entry is usable.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo
import com.amazon.kfb.install.persistence.ProgressStatus
import java.io.Serializable

data class AccessControlSystemDetailsProgress(
    var pickedMakeAndModel: AccessControlSystemTypeInfo? = null,
    var customEnteredMakeAndModel: AccessControlSystemTypeInfo? = null,
) : Serializable {

    /**
     * An entry is usable only when its make and model are both non-blank. A picked entry with a
     * blank model falls through to the custom one, and the result is null if neither qualifies.
     */
    val accessControlSystemTypeInfo: AccessControlSystemTypeInfo?
        get() = if (
            !pickedMakeAndModel?.make.isNullOrBlank() && !pickedMakeAndModel?.model.isNullOrBlank()
        ) {
            pickedMakeAndModel
        } else if (
            !customEnteredMakeAndModel?.make.isNullOrBlank() && !customEnteredMakeAndModel?.model.isNullOrBlank()
        ) {
            customEnteredMakeAndModel
        } else {
            null
        }

    val dataCollectionStatus: ProgressStatus
        get() = if (accessControlSystemTypeInfo != null) {
            ProgressStatus.DONE
        } else {
            ProgressStatus.PENDING
        }

    fun getStatus(): ProgressStatus = dataCollectionStatus
}
