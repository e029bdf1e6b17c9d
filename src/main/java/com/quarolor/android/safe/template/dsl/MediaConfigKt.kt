/*
 * Binds a nullable MediaConfig to a paired video view and image view. Image variants hide and stop
 * the video before showing the image. The video variant hides the image, applies its config and
 * sets the video's aspect ratio, defaulting to 16:9. A null config hides both views and stops the
 * video.
 */
@file:JvmName("MediaConfigKt")

package com.quarolor.android.safe.template.dsl

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible

import com.quarolor.android.safe.image.ImageLoader
import com.quarolor.android.safe.image.ImageLoading
import com.quarolor.android.safe.image.ImageView
import com.quarolor.android.safe.video.InlineVideoView

/**
 * Applies this config to the [videoView] and [imageView].
 * If null is passed, both views will be hidden.
 */
fun MediaConfig?.applyTo(
    parent: ConstraintLayout,
    videoView: InlineVideoView,
    imageView: ImageView,
) {
    when (this) {
        is MediaConfig.Image, is MediaConfig.ImageLoader -> {
            videoView.isVisible = false
            videoView.stop()

            imageView.isVisible = true

            // The else branch is there only for exhaustiveness, since the outer branch admits just
            // these two types.
            when (this) {
                is MediaConfig.Image -> {
                    imageView.scaleType = scaleType
                    imageLoading.applyTo(imageView)
                }

                is MediaConfig.ImageLoader -> {
                    imageView.scaleType = scaleType
                    imageLoader.applyTo(imageView)
                }

                else -> Unit
            }
        }
        is MediaConfig.Video -> {
            imageView.isVisible = false
            videoView.isVisible = true
            config.applyTo(videoView)

            // A null aspectRatio falls through to the elvis, so the video is always given a ratio
            // string in "width:height" form.
            config.inlineVideoViewConfig.aspectRatio?.let {
                parent.changeAspectRatio(videoView.id, it)
            } ?: parent.changeAspectRatio(videoView.id, "16:9")
        }
        else -> {
            imageView.isVisible = false
            videoView.isVisible = false
            videoView.stop()
        }
    }
}

fun ConstraintLayout.changeAspectRatio(
    @IdRes viewId: Int,
    aspectRatio: String,
) {
    val constraintSet = ConstraintSet()
    // Cloning first keeps the layout's other constraints, so applyTo writes them back with only
    // this view's ratio changed.
    constraintSet.clone(this)
    constraintSet.setDimensionRatio(viewId, aspectRatio)
    constraintSet.applyTo(this)
}
