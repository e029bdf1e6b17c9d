/*
 * Adds URL-based image loading to an ImageView and to card, butter bar and dialog builders,
 * wrapping the URL in a GlideUrlImageLoader or GlideImageSetter. For an ImageView, each loader
 * state becomes a drawable passed to the consumer: a pulsing placeholder while loading, an error
 * icon on failure, and the loaded drawable on success. Loading and error use the CENTER scale
 * type.
 */
@file:JvmName("ImageLoading")

package com.quarolor.android.safe

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources

import com.quarolor.android.safe.card.BaseImageCard
import com.quarolor.android.safe.feedback.butterbar.ButterBarBuilder
import com.quarolor.android.safe.feedback.dialog.DialogBuilder
import com.quarolor.android.safe.image.ImageLoader
import com.quarolor.android.safe.resources.SafeErrorDrawables

fun ImageView.setImageFromUrl(imageUrl: String, consumer: (Drawable?) -> Unit) {
    // Captured before any state arrives so Success can restore it after Loading or Error forced
    // CENTER.
    val originalScaleType = scaleType
    val loader = GlideUrlImageLoader(context, imageUrl)
    loader.load { state ->
        when (state) {
            is ImageLoader.State.Loading -> {
                scaleType = ImageView.ScaleType.CENTER
                // The cast skips start() when the drawable is not animatable; starting happens
                // before the consumer receives it.
                val placeholder = AppCompatResources.getDrawable(context, R.drawable.safe_resources_avd_pulsing_blue)
                (placeholder as? Animatable)?.start()
                consumer(placeholder)
            }
            is ImageLoader.State.Error -> {
                scaleType = ImageView.ScaleType.CENTER
                consumer(SafeErrorDrawables.icon48(context))
            }
            is ImageLoader.State.Success -> {
                scaleType = originalScaleType
                consumer(state.drawable)
            }
        }
    }
}

fun BaseImageCard.setImageURL(url: String) =
    setImage(GlideUrlImageLoader(context, url))

fun ButterBarBuilder.imageUrl(url: String) = imageSetter(GlideImageSetter(url))

fun DialogBuilder.imageUrl(url: String, isFullWidthImage: Boolean = false) =
    imageUrlSetter(GlideImageSetter(url), isFullWidthImage)
