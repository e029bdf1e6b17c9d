/*
 * Loads a drawable resource with Glide into the program's ImageView and mirrors each stage in the
 * view's state and an optional callback. load marks the view LOADING at once, builds request
 * options, and keeps the returned Glide target so cancel can clear that request. Only the resource
 * id and the animation flag are parceled, so a restored instance has no target until load runs
 * again.
 */
package com.quarolor.android.safe

import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.quarolor.android.safe.image.ImageLoading
import com.quarolor.android.safe.image.ImageView
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
public class GlideResourceImageLoading constructor(
    @DrawableRes private val resId: Int,
    private val animate: Boolean = true,
) : ImageLoading {

    @IgnoredOnParcel
    private var glideTarget: Target<Drawable>? = null

    override fun cancel(target: ImageView) {
        // Clears only the target from the latest load on this instance.
        Glide.with(target.context).clear(glideTarget)
    }

    override fun load(target: ImageView) {
        load(target, null)
    }

    override fun load(target: ImageView, onStateChange: ((ImageLoading.State) -> Unit)?) {
        target.state = ImageView.State.LOADING
        onStateChange?.invoke(ImageLoading.State.Loading)

        var glideRequest = RequestOptions()
        // When animate is true the request keeps Glide's default transition.
        if (!animate) {
            glideRequest = glideRequest.dontAnimate()
        }

        // Each call replaces the stored target, so an earlier request is no longer reachable
        // through cancel.
        glideTarget = Glide.with(target.context)
            .load(resId)
            .apply(glideRequest)
            .into(object : CustomViewTarget<ImageView, Drawable>(target) {
                override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                    target.state = ImageView.State.SUCCESS
                    target.setDrawable(resource)
                    onStateChange?.invoke(ImageLoading.State.Success)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    target.state = ImageView.State.ERROR
                    onStateChange?.invoke(ImageLoading.State.Error)
                }

                // A cleared request is reported as SUCCESS with the placeholder drawable, not as a
                // separate state.
                override fun onResourceCleared(placeholder: Drawable?) {
                    target.state = ImageView.State.SUCCESS
                    target.setDrawable(placeholder)
                    onStateChange?.invoke(ImageLoading.State.Success)
                }
            })
    }
}
