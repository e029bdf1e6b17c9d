/*
 * Describes what a checklist item shows as its value: nothing, or a string resource whose format
 * arguments are computed from install progress.
 */
package com.amazon.kfb.install.activityflows.pictorplus.checklist

import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress

sealed class ChecklistItemValue {
    object None : ChecklistItemValue()
    data class StringResource(
        val resId: Int,
        val args: (PictorPlusInstallProgress) -> Array<Any>
    ) : ChecklistItemValue()
}
