/*
 * Collects video view settings through a builder and packs them into an InlineVideoView.Config,
 * two optional listeners and an optional description. Builder setters can be called in any order,
 * and each one overwrites its earlier value. The internal build snapshots the current fields, and
 * VideoViewConfig.applyTo later hands the pieces to an InlineVideoView.
 */
package com.quarolor.android.safe.template.dsl

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.quarolor.android.safe.image.ImageLoader
import com.quarolor.android.safe.image.ImageLoading
import com.quarolor.android.safe.image.ResourceImageLoader
import com.quarolor.android.safe.video.InlineVideoView
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText

@VideoViewDsl
class VideoViewConfig(
    internal val inlineVideoViewConfig: InlineVideoView.Config,
    internal val onPlaybackStateChangeListener: ((int: InlineVideoView.PlaybackState) -> Unit)?,
    internal val onExpandVideoButtonClickListener: (() -> Unit)?,
    internal val videoContentDescription: Text?,
) {

    @VideoViewDsl
    class Builder {
        /**
         * Stays null unless videoResource or videoUrl is called, and the later of the two calls
         * wins.
         */
        private var videoSource: InlineVideoView.MediaSource? = null
        /**
         * Set by thumbnail(Int) and thumbnail(ImageLoading). thumbnail(ImageLoader) writes
         * thumbnailImageLoader instead, so both fields can end up set.
         */
        private var thumbnailSource: ImageLoading? = null
        private var thumbnailImageLoader: ImageLoader? = null
        private var aspectRatio: String? = null
        private var videoContentDescription: Text? = null
        /**
         * These public flags default to controls, progress, full-screen button and autoplay on,
         * with looping off.
         */
        var showControls = true
        var isProgressIndicationEnabled = true
        var isFullScreenButtonEnabled = true
        var isAutoPlayEnabled = true
        var isLooping = false

        private var onPlaybackStateChangeListener: ((int: InlineVideoView.PlaybackState) -> Unit)? = null
        private var onExpandVideoButtonClickListener: (() -> Unit)? = null

        fun videoResource(@RawRes videoResourceId: Int) = apply {
            this.videoSource = InlineVideoView.MediaSource.Resource(videoResourceId)
        }

        fun videoUrl(videoUrl: String) = apply {
            this.videoSource = InlineVideoView.MediaSource.Url(videoUrl)
        }

        fun thumbnail(@DrawableRes thumbnailResId: Int) = apply {
            this.thumbnailSource = ResourceImageLoader(thumbnailResId)
        }

        fun thumbnail(imageLoading: ImageLoading) = apply {
            this.thumbnailSource = imageLoading
        }

        fun thumbnail(imageLoader: ImageLoader) = apply {
            this.thumbnailImageLoader = imageLoader
        }

        fun aspectRatio(ratio: String) = apply {
            this.aspectRatio = ratio
        }

        /**
         * Uses Double.toString, so 1.5 is stored as "1.5".
         */
        fun aspectRatio(ratio: Double) = apply {
            this.aspectRatio = ratio.toString()
        }

        /**
         * Joins the two numbers with a colon, so (16, 9) becomes "16:9". The values are not
         * reduced or checked.
         */
        fun aspectRatio(width: Int, height: Int) = apply {
            this.aspectRatio = "$width:$height"
        }

        /**
         * Both parts are truncated by toInt first, so Pair(16.9, 9) becomes "16:9".
         */
        fun aspectRatio(ratio: Pair<Number, Number>) = apply {
            aspectRatio(ratio.first.toInt(), ratio.second.toInt())
        }

        /**
         * Only wraps the text here. A resource id is resolved later, when applyTo calls getText
         * with the view's context.
         */
        fun videoContentDescription(text: CharSequence) = apply {
            this.videoContentDescription =
                rawText(text)
        }

        fun videoContentDescription(@StringRes resId: Int) = apply {
            this.videoContentDescription = resourceText(resId)
        }

        /**
         * Passing null clears a listener that was set earlier.
         */
        fun onPlaybackStateChangeListener(listener: ((InlineVideoView.PlaybackState) -> Unit)?) = apply {
            this.onPlaybackStateChangeListener = listener
        }

        fun onExpandVideoButtonClickListener(listener: (() -> Unit)?) = apply {
            this.onExpandVideoButtonClickListener = listener
        }

        /**
         * Maps the flags onto Config's differently named parameters, such as isAutoPlayEnabled to
         * autoplay. Each call builds a fresh Config from the current fields.
         */
        internal fun build(): VideoViewConfig {
            val config = InlineVideoView.Config(
                videoSource = videoSource,
                thumbnailSource = thumbnailSource,
                thumbnailImageLoader = thumbnailImageLoader,
                aspectRatio = aspectRatio,
                showControls = showControls,
                showProgressIndication = isProgressIndicationEnabled,
                isFullScreenButtonEnabled = isFullScreenButtonEnabled,
                autoplay = isAutoPlayEnabled,
                looping = isLooping,
            )

            return VideoViewConfig(
                inlineVideoViewConfig = config,
                onExpandVideoButtonClickListener = onExpandVideoButtonClickListener,
                onPlaybackStateChangeListener = onPlaybackStateChangeListener,
                videoContentDescription = videoContentDescription,
            )
        }
    }
}
