/*
 * Connects InlineVideoView to data-binding layout attributes. Most attributes map straight to view
 * setters through the annotation. The adapter functions cover the cases that need logic: replacing
 * the whole config, merging video and thumbnail URLs into the current config, and accepting string
 * resource ids instead of strings. The resource-id overloads resolve their text through the view's
 * context and hand off to the string versions, so both paths end in the same config update.
 */
package com.quarolor.android.safe.databinding.video

import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

import com.quarolor.android.safe.GlideUrlImageLoader
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.video.InlineVideoView

/**
 * BindingAdapter for [InlineVideoView]. Associates xml tags with View methods.
 */
@BindingMethods(
    // Properties
    BindingMethod(
        type = InlineVideoView::class,
        attribute = "video_videoSource",
        method = "setVideoSource",
    ),
    BindingMethod(
        type = InlineVideoView::class,
        attribute = "video_thumbnailSource",
        method = "setThumbnailSource",
    ),
    BindingMethod(
        type = InlineVideoView::class,
        attribute = "video_thumbnailImageLoader",
        method = "setThumbnailImageLoader",
    ),
    BindingMethod(
        type = InlineVideoView::class,
        attribute = "video_aspectRatio",
        method = "setAspectRatio",
    ),
    BindingMethod(
        type = InlineVideoView::class,
        attribute = "video_showControls",
        method = "setShowControls",
    ),
    BindingMethod(
        type = InlineVideoView::class,
        attribute = "video_isAutoPlayEnabled",
        method = "setAutoPlayEnabled",
    ),
    BindingMethod(
        type = InlineVideoView::class,
        attribute = "video_isLooping",
        method = "setLooping",
    ),
    BindingMethod(
        type = InlineVideoView::class,
        attribute = "video_contentDescription",
        method = "setVideoContentDescription",
    ),
    // Listeners
    BindingMethod(
        type = InlineVideoView::class,
        attribute = "video_onPlaybackStateChangeListener",
        method = "setOnPlaybackStateChangeListener",
    ),
    BindingMethod(
        type = InlineVideoView::class,
        attribute = "video_onFullScreenButtonClickListener",
        method = "setOnFullScreenButtonClickListener",
    ),
)
object InlineVideoViewBindingAdapter {

    @BindingAdapter("video_config")
    @JvmStatic
    fun InlineVideoView.setConfig(value: InlineVideoView.Config?) {
        // A null binding value leaves the current config untouched rather than clearing it.
        value?.let {
            config = it
        }
    }

    // Because requireAll is false, either attribute may be bound alone; an unbound one arrives as
    // null, and a null URL keeps the matching part of the current config.
    @BindingAdapter("video_videoUrl", "video_thumbnailUrl", requireAll = false)
    @JvmStatic
    fun InlineVideoView.setMediaData(
        videoUrl: String?,
        thumbnailUrl: String?,
    ) {
        val videoSource = config.videoSource
        // For example, binding only video_videoUrl swaps in a Url source while the thumbnail
        // loader stays as it was.
        val videoSourceNew = if (videoUrl != null) {
            InlineVideoView.MediaSource.Url(videoUrl)
        } else {
            videoSource
        }

        val thumbnailImageLoader = config.thumbnailImageLoader
        val thumbnailImageLoaderNew = if (thumbnailUrl != null) {
            // A new Glide loader is built on every call for the given thumbnail URL, using this
            // view's context.
            GlideUrlImageLoader(
                context = context,
                url = thumbnailUrl,
            )
        } else {
            thumbnailImageLoader
        }

        // Writes back a copy, so every config field other than the video source and thumbnail
        // loader carries over from the current config.
        this.config = config.copy(
            videoSource = videoSourceNew,
            thumbnailImageLoader = thumbnailImageLoaderNew,
        )
    }

    //region DataBinding compatibility
    @BindingAdapter("video_contentDescription")
    @JvmStatic
    fun InlineVideoView.setVideoContentDescription(@StringRes value: Int) {
        // Chosen when the layout passes a string resource id; the resolved text goes to the
        // setVideoContentDescription overload that takes text.
        setVideoContentDescription(context.getTextDataBindingCompat(value))
    }

    @BindingAdapter("video_videoUrl", "video_thumbnailUrl", requireAll = false)
    @JvmStatic
    fun InlineVideoView.setMediaData(
        @StringRes videoUrl: Int?,
        @StringRes thumbnailUrl: Int?,
    ) {
        // Resolves each non-null id to a string and calls the String? overload, so a null id still
        // means keep the current value.
        setMediaData(
            videoUrl = videoUrl?.let { context.getStringDataBindingCompat(it) },
            thumbnailUrl = thumbnailUrl?.let { context.getStringDataBindingCompat(it) },
        )
    }
    //endregion
}
