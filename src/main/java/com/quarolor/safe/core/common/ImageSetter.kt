/*
 * Defines a parcelable way to fill an ImageView from a drawable resource. ResImageSetter's
 * setImage takes exactly one path: an animated vector that is tinted if requested and then
 * started, a static drawable tinted from a colour resource, one tinted from a theme attribute, or
 * the plain resource. NO_RES_ID (-1) marks an absent tint. The four fields are parceled as ints in
 * a fixed order and rebuilt by the Parcel constructor.
 */
package com.quarolor.safe.core.common

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.quarolor.safe.core.utils.getColorCompat
import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.utils.getTintedDrawable
import com.quarolor.safe.core.utils.tint
import com.quarolor.safe.core.utils.tintAttr

interface ImageSetter : Parcelable {

    fun setImage(view: ImageView)

    class ResImageSetter @JvmOverloads constructor(
        @DrawableRes private val resId: Int,
        @ColorRes private val colorResId: Int = NO_RES_ID,
        private val animate: Boolean = false,
        @AttrRes private val colorAttrId: Int = NO_RES_ID,
    ) : ImageSetter {


        override fun setImage(view: ImageView) {
            // The animated branch handles tinting itself, so the colour checks after it apply only
            // to static images.
            if (animate) {
                val drawable = view.context.let { context ->
                    AnimatedVectorDrawableCompat.create(context, resId)?.let { avd ->
                        when {
                            // The colour resource is checked before the attribute. If both are
                            // set, for example colorResId=5 and colorAttrId=9, only the colour
                            // resource is applied.
                            colorResId != NO_RES_ID ->
                                avd.tint(context, colorResId)
                            colorAttrId != NO_RES_ID ->
                                avd.tintAttr(context, colorAttrId)
                            else ->
                                avd
                        }
                    }
                }
                // create returns null when the resource cannot be inflated as an animated vector.
                // In that case nothing is set and the view keeps its previous image.
                if (drawable != null) {
                    view.setImageDrawable(drawable)
                    drawable.start()
                }
            } else if (colorResId != NO_RES_ID) {
                view.context.getTintedDrawable(
                    resId,
                    view.context.getColorCompat(colorResId),
                )?.let { view.setImageDrawable(it) }
            } else if (colorAttrId != NO_RES_ID) {
                view.context.getTintedDrawable(
                    resId,
                    view.context.getColorFromAttributes(colorAttrId),
                )?.let { view.setImageDrawable(it) }
            } else {
                // No tint was requested, so the view loads the resource by id directly.
                view.setImageResource(resId)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resId)
            dest.writeInt(colorResId)
            // The Boolean is stored as 1 or 0, and the Parcel constructor treats only 1 as true.
            dest.writeInt(if (animate) 1 else 0)
            dest.writeInt(colorAttrId)
        }

        companion object CREATOR : Parcelable.Creator<ResImageSetter> {
            override fun createFromParcel(parcel: Parcel): ResImageSetter {
                return ResImageSetter(parcel)
            }

            override fun newArray(size: Int): Array<ResImageSetter?> {
                return arrayOfNulls(size)
            }
        }

        // The fields are read in the same order writeToParcel writes them: resId, colorResId, the
        // animate flag, then colorAttrId.
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() == 1,
            parcel.readInt()
        )

    }

    companion object{
        const val NO_RES_ID = -1
    }
}
