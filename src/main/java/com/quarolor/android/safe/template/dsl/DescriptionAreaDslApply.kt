@file:JvmName("DescriptionAreaDslKt")

package com.quarolor.android.safe.template.dsl

import android.view.View
import androidx.core.view.isVisible
import com.quarolor.android.safe.area.DescriptionArea
import com.quarolor.android.safe.image.ImageLoader
import com.quarolor.android.safe.image.ImageLoading
import com.quarolor.android.safe.image.ImageView

/**
 * Every field is written, so fields left unset clear what the area showed before.
 */
fun DescriptionAreaConfig.applyTo(descriptionArea: DescriptionArea) {
    descriptionArea.setIcon(icon?.getIcon(descriptionArea.context))
    descriptionArea.iconTint = icon?.getIconTint(descriptionArea.context)
    descriptionArea.setActionIcon(actionIcon?.getIcon(descriptionArea.context))
    descriptionArea.setText(text?.getText(descriptionArea.context))
    descriptionArea.setSubText(subText?.getText(descriptionArea.context))
    descriptionArea.setButtonText(buttonText?.getText(descriptionArea.context))
    descriptionArea.isImageMode = isImageMode
    // A listener is always installed. When none is configured, a click does nothing.
    descriptionArea.onButtonClickListener = View.OnClickListener {
        onContentButtonClickListener?.invoke()
    }
}

/**
 * Applies this [ImageLoading] to the [imageView].
 * Doesn't hide or clear any part of [imageView].
 */
fun ImageLoading.applyTo(imageView: ImageView) {
    imageView.isVisible = true
    imageView.imageLoading = this
}

/**
 * Applies this [ImageLoader] to the [imageView].
 * Doesn't hide or clear any part of [imageView].
 */
fun ImageLoader.applyTo(imageView: ImageView) {
    imageView.isVisible = true
    imageView.imageLoader = this
}
