/*
 * Parcelable ImageLoading that puts a drawable resource directly on the target view, reporting
 * Loading and then Success around a synchronous lookup.
 */
package com.quarolor.android.safe.image

import androidx.annotation.DrawableRes
import com.quarolor.safe.core.utils.getDrawableCompat
import kotlinx.parcelize.Parcelize

@Parcelize
class ResourceImageLoader(
    @DrawableRes private val drawableId: Int,
) : ImageLoading {

    override fun load(target: ImageView) {
        load(target, null)
    }

    override fun load(target: ImageView, onStateChange: ((ImageLoading.State) -> Unit)?) {
        onStateChange?.invoke(ImageLoading.State.Loading)
        // A null lookup leaves the drawable unchanged, yet Success is still reported.
        target.context.getDrawableCompat(drawableId)?.let(target::setDrawable)
        onStateChange?.invoke(ImageLoading.State.Success)
    }

    override fun cancel(target: ImageView) = Unit
}
