package com.amazon.kfb.install.activityflows.lockbox.checklist

import android.content.Context

/**
 * The text of a checklist step. It is defined by either an explicit String title, or an
 * Android String resource ID reference.
 */
sealed class ChecklistStepText {

    data class ResTitle(val resId: Int) : ChecklistStepText()

    data class StringTitle(val value: String) : ChecklistStepText()

    /**
     * Needs the Context only for ResTitle; getString throws Resources.NotFoundException if resId
     * is not a string resource.
     */
    fun resolveText(context: Context): String =
        when (this) {
            is ResTitle -> context.getString(resId)
            is StringTitle -> value
        }
}
