/*
 * Parcelable bottom bar settings: the action button text and whether the button is enabled.
 * writeToParcel stores the text through TextUtils and the flag as 1 or 0, and CREATOR reads them
 * back in that same order.
 */
package com.quarolor.android.safe.actionsheet.rich

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class BottomBarConfig(val actionButtonText: CharSequence?, val actionButtonEnabled: Boolean = true) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        TextUtils.writeToParcel(actionButtonText, dest, flags)
        dest.writeInt(if (actionButtonEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BottomBarConfig> {
            override fun createFromParcel(parcel: Parcel): BottomBarConfig {
                // Must read the text before the int, matching the write order.
                val text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                return BottomBarConfig(text, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<BottomBarConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
