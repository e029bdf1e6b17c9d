/*
 * Defines a parcelable way to apply a background to a View. The one implementation sets a drawable
 * resource id and always reports success. Only that id is parceled, so a setter can travel in a
 * Bundle and be applied again later.
 */
package com.quarolor.safe.core.common

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.annotation.DrawableRes

interface BackgroundSetter : Parcelable {

    fun setBackground(view: View): Boolean

    class ResBackgroundSetter(@DrawableRes private val resId: Int) : BackgroundSetter {

        override fun setBackground(view: View): Boolean {
            view.setBackgroundResource(resId)
            return true
        }

        /**
         * Reads back the single int that writeToParcel writes, so the two must stay in step.
         */
        constructor(parcel: Parcel) : this(parcel.readInt())

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ResBackgroundSetter> {
            override fun createFromParcel(source: Parcel): ResBackgroundSetter {
                return ResBackgroundSetter(source)
            }

            override fun newArray(size: Int): Array<ResBackgroundSetter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
