/*
 * Loads the resource synchronously inside load, so the callback runs before load returns, after
 * the imageLoader property already holds this instance.
 */
package com.quarolor.android.safe.image

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.quarolor.safe.core.utils.getDrawableCompat

/**
 * [ImageLoader] that will load a safe drawable resource.
 * */
internal class ResImageLoader(
    private val context: Context,
    @DrawableRes private val drawableId: Int,
) : ImageLoader {

    override fun load(onStateChange: (state: ImageLoader.State) -> Unit) {
        try {
            // A null drawable reports no state, so the view keeps its previous one.
            context.getDrawableCompat(drawableId)?.let { drawable ->
                onStateChange(ImageLoader.State.Success(drawable))
            }
        } catch (exception: Resources.NotFoundException) {
            // Only a missing resource maps to Error.
            onStateChange(ImageLoader.State.Error())
        }
    }

    /**
     * Nothing to cancel because loading finishes within load.
     */
    override fun cancel() = Unit
}
