/*
 * Loads an image URL with Glide into a target with no view and reports each stage as an
 * ImageLoader.State carrying the drawable to show. The RequestManager is bound to the context
 * given at construction. load stores the target it creates so that cancel can clear that request.
 * Animation, caching, error and placeholder options are added in load only when requested.
 */
package com.quarolor.android.safe

import android.content.Context
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.quarolor.android.safe.image.ImageLoader
import com.quarolor.android.safe.image.ImageURLDebugInfoProvidable

import com.bumptech.glide.load.engine.DiskCacheStrategy

public class GlideUrlImageLoader @JvmOverloads constructor(
    context: Context,
    override val imageUrl: String,
    private val placeholderDrawable: Drawable? = null,
    private val errorDrawable: Drawable? = null,
    private val animate: Boolean = true,
    private val cacheEnabled: Boolean = true,
) : ImageLoader, ImageURLDebugInfoProvidable {
    /**
     * Glide.with(context) ties the lifecycle of these requests to the context passed in, which is
     * not kept as a field.
     */
    private val requestManager: RequestManager = Glide.with(context)

    /**
     * Overwritten by each load, so cancel clears only the most recent request.
     */
    private var target: Target<Drawable>? = null

    override fun cancel() {
        requestManager.clear(target)
    }

    override fun load(onStateChange: (ImageLoader.State) -> Unit) {
        var glideRequest = RequestOptions()
        if (!animate) {
            glideRequest = glideRequest.dontAnimate()
        }

        // With caching disabled, both disk and memory caches are skipped, so every load fetches
        // the URL again.
        if (!cacheEnabled) {
            glideRequest = glideRequest
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
        }

        // A null error or placeholder drawable leaves that option unset.
        errorDrawable?.let {
            glideRequest = glideRequest.error(it)
        }

        placeholderDrawable?.let {
            glideRequest = glideRequest.placeholder(it)
        }

        val customTarget = object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                onStateChange(ImageLoader.State.Success(resource))
            }

            override fun onLoadStarted(placeholder: Drawable?) {
                // Loading carries the placeholder configured above, or null when none was given.
                onStateChange(ImageLoader.State.Loading(placeholder))
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Clearing, including through cancel, is reported as Success with the placeholder,
                // so callers see no distinct cleared state.
                onStateChange(ImageLoader.State.Success(placeholder))
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // When an error drawable was configured, Glide passes it here for the caller to
                // show.
                onStateChange(ImageLoader.State.Error(errorDrawable))
            }
        }

        target = requestManager
            .load(imageUrl)
            .apply(glideRequest)
            .into(customTarget)
    }
}
