/*
 * Pushes a CalloutCardConfig onto a CalloutCard. A null config hides the card. Otherwise the card
 * is shown, and its icon, tint, text and subtext are overwritten, with unset values cleared to
 * null. The background tint changes only when an attribute was set.
 */
@file:JvmName("CalloutCardDslKt")

package com.quarolor.android.safe.template.dsl

import androidx.core.view.isVisible
import com.quarolor.android.safe.card.CalloutCard
import com.quarolor.safe.core.utils.getColorListFromAttrs

fun CalloutCardConfig?.applyTo(card: CalloutCard) {
    card.isVisible = this != null
    this?.let {
        card.icon = it.icon?.getIcon(card.context)
        card.iconTint = it.icon?.getIconTint(card.context)
        card.text = it.text?.getText(card.context)
        card.subText = it.subText?.getText(card.context)
        it.backgroundTint?.let { attr ->
            card.backgroundTintList = card.context.getColorListFromAttrs(attr)
        }
    }
}
