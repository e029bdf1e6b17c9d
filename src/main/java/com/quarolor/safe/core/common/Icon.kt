package com.quarolor.safe.core.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.content.res.AppCompatResources

import com.quarolor.safe.core.utils.getColorStateListCompat
import com.quarolor.safe.core.utils.getResIdFromAttribute
import com.quarolor.safe.core.utils.tint

/**
 * Simple Class to Wrap Drawables with tint Resource
 */
class Icon(
        private val iconRes: Int? = null,
        private val tintRes: Int? = null,
        private val tintAttr: Int? = null,
) : Parcelable {

    private var icon: Drawable? = null

    /** Create [Icon] with fixed [Drawable] */
    constructor(icon: Drawable? = null) : this(null, null) {
        // All resource fields stay null, so getIcon returns only this drawable. The drawable
        // itself is never written to a Parcel, so after a round trip getIcon returns null.
        this.icon = icon
    }

    /**
     * Load icon from resource and apply tint if set
     */
    private fun getIconFromResource(context: Context): Drawable? {
        // 0 is never a valid resource id, so it means "no icon", just like null.
        if (iconRes == 0) return null
        var tintedIcon = iconRes?.let { AppCompatResources.getDrawable(context, it) }
        tintRes?.let { resId ->
            tintedIcon = tintedIcon?.run {
                tint(context, resId)
            }
        }
        // Runs after the tintRes step, on whatever drawable that step produced.
        tintAttr?.let { colorId ->
            tintedIcon = tintedIcon?.run {
                // The theme attribute is first resolved to a resource id, then used like tintRes.
                tint(context, context.getResIdFromAttribute(colorId))
            }
        }
        return tintedIcon
    }

    /**
     * Get [Drawable] from [Icon]
     * @param context - Context for get Resources
     */
    fun getIcon(context: Context): Drawable? = icon ?: getIconFromResource(context)

    /**
     * Get [ColorStateList] if you want Colorize your icon
     */
    fun getIconTint(context: Context): ColorStateList? = tintRes?.let { context.getColorStateListCompat(it) }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be [Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        // Each nullable field is written as a presence flag (0 or 1) and then its value only when
        // present. For example, iconRes=5, tintRes=null, tintAttr=7 gives 1,5,0,1,7.
        if (iconRes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(iconRes)
        }

        if (tintRes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(tintRes)
        }

        if (tintAttr == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(tintAttr)
        }
    }

    companion object CREATOR : Parcelable.Creator<Icon> {
        const val NO_RES_ID = -1
        override fun createFromParcel(parcel: Parcel): Icon {
            // Arguments are evaluated in source order, so each flag is read just before its value,
            // in the order writeToParcel wrote them.
            return Icon(
                    iconRes = if (parcel.readInt() == 0) null else parcel.readInt(),
                    tintRes = if (parcel.readInt() == 0) null else parcel.readInt(),
                    tintAttr = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<Icon?> {
            return arrayOfNulls(size)
        }
    }
}
