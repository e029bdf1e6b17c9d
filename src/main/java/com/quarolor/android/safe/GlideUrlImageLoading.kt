/*
 * Parcelable Glide loader that puts an image URL into the program's ImageView and mirrors each
 * stage in the view's state and an optional callback. load sets LOADING before the request starts.
 * It applies the animation and cache flags and keeps the returned target so cancel can clear it
 * later. Only the URL and the two flags survive parceling.
 */
package com.quarolor.android.safe

import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.quarolor.android.safe.image.ImageLoading
import com.quarolor.android.safe.image.ImageURLDebugInfoProvidable
import com.quarolor.android.safe.image.ImageView
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import com.bumptech.glide.load.engine.DiskCacheStrategy

@Parcelize
public class GlideUrlImageLoading @JvmOverloads constructor(
    override val imageUrl: String,
    private val animate: Boolean = true,
    private val cacheEnabled: Boolean = true,
) : ImageLoading, ImageURLDebugInfoProvidable {

    /**
     * Not parceled, so it is null after restore until load is called again.
     */
    @IgnoredOnParcel
    private var glideTarget: Target<Drawable>? = null

    override fun cancel(target: ImageView) {
        // Uses the view's context, so it clears the request only if this instance's last load
        // actually ran.
        Glide.with(target.context).clear(glideTarget)
    }

    override fun load(target: ImageView) {
        // Same as the callback form with no callback, so only the view's state changes.
        load(target, null)
    }

    override fun load(target: ImageView, onStateChange: ((ImageLoading.State) -> Unit)?) {
        target.state = ImageView.State.LOADING
        onStateChange?.invoke(ImageLoading.State.Loading)

        var glideRequest = RequestOptions()
        if (!animate) {
            glideRequest = glideRequest.dontAnimate()
        }

        if (!cacheEnabled) {
            // Turning caching off skips both disk and memory caches, so each load refetches the
            // URL.
            glideRequest = glideRequest
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
        }

        // A new load replaces the stored target; a previous request stays active unless cleared
        // separately.
        glideTarget = Glide.with(target.context)
            .load(imageUrl)
            .apply(glideRequest)
            .into(object : CustomViewTarget<ImageView, Drawable>(target) {
                override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                    // State is set before the drawable so that the view is already SUCCESS when
                    // the image appears.
                    target.state = ImageView.State.SUCCESS
                    target.setDrawable(resource)
                    onStateChange?.invoke(ImageLoading.State.Success)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    target.state = ImageView.State.ERROR
                    onStateChange?.invoke(ImageLoading.State.Error)
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    // Clearing also reports SUCCESS, so a cancel shows the placeholder rather than
                    // an error or loading state.
                    target.state = ImageView.State.SUCCESS
                    target.setDrawable(placeholder)
                    onStateChange?.invoke(ImageLoading.State.Success)
                }
            })
    }
}
