@file:JvmName("DescriptionAreaDslKt")

package com.quarolor.android.safe.template.dsl

import com.quarolor.android.safe.area.DescriptionArea

/**
 * Every field is written, so fields left unset clear what the area showed before.
 */
fun DescriptionAreaConfig.applyTo(descriptionArea: DescriptionArea) {
    descriptionArea.icon = icon?.getIcon(descriptionArea.context)
    descriptionArea.iconTint = icon?.getIconTint(descriptionArea.context)
    descriptionArea.actionIcon = actionIcon?.getIcon(descriptionArea.context)
    descriptionArea.text = text?.getText(descriptionArea.context)
    descriptionArea.subText = subText?.getText(descriptionArea.context)
    descriptionArea.buttonText = buttonText?.getText(descriptionArea.context)
    descriptionArea.isImageMode = isImageMode
    // A listener is always installed. When none is configured, a click does nothing.
    descriptionArea.setOnButtonClickListener {
        onContentButtonClickListener?.invoke()
    }
}
