/*
 * Parcelable image setter that hands its URL to setImageFromUrl and puts each drawable it receives
 * into the given view.
 */
package com.quarolor.android.safe

import android.widget.ImageView

import com.quarolor.safe.core.common.ImageSetter
import kotlinx.parcelize.Parcelize

@Parcelize
class GlideImageSetter(private val imageUrl: String): ImageSetter {
    override fun setImage(view: ImageView) {
        view.setImageFromUrl(imageUrl) { view.setImageDrawable(it) }
    }
}
