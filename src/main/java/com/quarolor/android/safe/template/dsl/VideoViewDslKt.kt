/*
 * Copies a built VideoViewConfig onto an InlineVideoView: the config, the listeners and the
 * description resolved with the view's context.
 */
@file:JvmName("VideoViewDslKt")

package com.quarolor.android.safe.template.dsl

import com.quarolor.android.safe.video.InlineVideoView

/**
 * Applies the configuration to the [InlineVideoView].
 */
fun VideoViewConfig.applyTo(videoView: InlineVideoView) {
    videoView.setConfig(inlineVideoViewConfig)
    // Always replaces the full-screen listener, so clicks do nothing when no callback was given.
    videoView.setOnFullScreenButtonClickListener { onExpandVideoButtonClickListener?.invoke() }
    onPlaybackStateChangeListener?.let { videoView.setOnPlaybackStateChangeListener(it) }
    videoView.setVideoContentDescription(videoContentDescription?.getText(videoView.context))
}
