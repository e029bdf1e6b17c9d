/*
 * Describes a history badge by optional text, icon and content description, building a new history
 * badge view per call.
 */
package com.quarolor.android.safe.databinding.badge

import android.content.Context

import com.quarolor.android.safe.badge.HistoryBadge as SafeHistoryBadge
import com.quarolor.android.safe.databinding.Icon
import com.quarolor.android.safe.databinding.Text

data class HistoryBadge(
    val text: Text? = null,
    val icon: Icon? = null,
    val contentDescription: Text? = null
) : AbsBadge() {
    /**
     * Each property is assigned even when null, so a missing value leaves it cleared on the new
     * view.
     */
    override fun toView(context: Context): SafeHistoryBadge = SafeHistoryBadge(context = context).apply {
        this.text = this@HistoryBadge.text?.getText(context = context)
        this.icon = this@HistoryBadge.icon?.getIcon(context = context)
        this.contentDescription = this@HistoryBadge.contentDescription?.getText(context = context)
    }
}
