/*
 * Describes a badge as optional text, icon and colors, and builds a fresh badge view from them
 * each time toView is called.
 */
package com.quarolor.android.safe.databinding.badge

import android.content.Context

import com.quarolor.android.safe.badge.Badge as SafeBadge
import com.quarolor.android.safe.databinding.Color
import com.quarolor.android.safe.databinding.Icon
import com.quarolor.android.safe.databinding.Text

data class Badge(
    val text: Text? = null,
    val icon: Icon? = null,
    val color: Color? = null,
    val contentDescription: Text? = null,

    val textColor: Color? = null,
    val iconColor: Color? = null
) : AbsBadge() {
    /**
     * Text, icon and content description are assigned even when null, which clears them. Each null
     * color is skipped, so the view keeps its own default for it.
     */
    override fun toView(context: Context): SafeBadge {
        return SafeBadge(context = context).apply {
            this.text = this@Badge.text?.getText(context = context)
            this@Badge.textColor?.run {
                this@apply.setTextColor(getColor(context = context))
            }
            this.icon = this@Badge.icon?.getIcon(context = context)
            this@Badge.iconColor?.run {
                this@apply.iconTint = getColor(context = context)
            }
            this@Badge.color?.run {
                this@apply.backgroundTintList = getColor(context = context)
            }
            this.contentDescription = this@Badge.contentDescription?.getText(context = context)
        }
    }
}
