/*
 * Extensions that drive a DescriptionArea's icon from an ImageLoader. setIcon forwards the loaded
 * icon directly, while setImage maps each load state to a placeholder, an error drawable or the
 * final drawable on the iconView.
 */
package com.quarolor.android.safe

import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.quarolor.android.safe.area.DescriptionArea
import com.quarolor.android.safe.image.ImageLoader
import com.quarolor.android.safe.resources.SafeErrorDrawables

fun DescriptionArea.setIcon(imageLoader: ImageLoader) {
    imageLoader.loadIcon { setIcon(it) }
}
/**
 * The scaleType is read once before loading begins so that Success can restore it; for example,
 * FIT_CENTER becomes CENTER while loading or on error, and returns to FIT_CENTER on success.
 */
fun DescriptionArea.setImage(imageLoader: ImageLoader) =
    findViewById<ImageView>(R.id.iconView).scaleType.let { scaleType ->
    imageLoader.load {
        val placeholder = AppCompatResources.getDrawable(
            context,
            R.drawable.safe_resources_avd_pulsing_blue_72
        )

        val iconView = findViewById<ImageView>(R.id.iconView)
        when (it) {
            is ImageLoader.State.Loading -> {
            iconView.setScaleType(ImageView.ScaleType.CENTER)
            setIcon(placeholder)
            // Only a placeholder that is Animatable gets started.
            val icon = placeholder as? Animatable
            icon?.start()
        }
        is ImageLoader.State.Error -> {
            iconView.setScaleType(ImageView.ScaleType.CENTER)
            // A null errorDrawable falls back to the shared SafeErrorDrawables icon.
            it.errorDrawable?.let {
                setIcon(it)
            } ?: setIcon(SafeErrorDrawables.bg72icon24(context))
        }
        is ImageLoader.State.Success -> {
            iconView.setScaleType(scaleType)
            setIcon(it.drawable)
        }
    }
    }
    }
