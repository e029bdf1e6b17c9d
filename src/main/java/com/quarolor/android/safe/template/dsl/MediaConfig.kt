/*
 * Chooses what the media slot shows: an image from an ImageLoading, an image from an ImageLoader,
 * or a video; the image variants take an optional scale type.
 */
package com.quarolor.android.safe.template.dsl

import android.widget.ImageView

import com.quarolor.android.safe.image.ImageLoading

sealed class MediaConfig {
    class Image(val imageLoading: ImageLoading, val scaleType: ImageView.ScaleType? = null) : MediaConfig()
    class ImageLoader(val imageLoader: com.quarolor.android.safe.image.ImageLoader, val scaleType: ImageView.ScaleType? = null) : MediaConfig()
    class Video(val config: VideoViewConfig) : MediaConfig()
}
