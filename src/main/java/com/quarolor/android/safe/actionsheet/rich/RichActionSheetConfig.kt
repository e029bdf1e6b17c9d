/*
 * Flattens an id, an optional bottom bar, a serializable payload, a parcelable payload and a scrim
 * flag into a Parcel and rebuilds them through CREATOR. Reading must follow the write order
 * exactly: id, bottom-bar marker with its fields, serializable payload, parcelable payload, then
 * scrim flag.
 */
package com.quarolor.android.safe.actionsheet.rich

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RichActionSheetConfig @JvmOverloads constructor(val id: Int,
                                 val bottomBar: BottomBarConfig? = null,
                                 val payload: Serializable? = null,
                                 val payloadParcelable: Parcelable? = null,
                                 val hasBackgroundScrim: Boolean = true): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)

        // A 0 or 1 marker tells createFromParcel whether BottomBarConfig fields follow, so a null
        // bar writes nothing further.
        if (bottomBar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bottomBar.writeToParcel(dest, flags)
        }

        dest.writeSerializable(payload)

        dest.writeParcelable(payloadParcelable, flags)

        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (hasBackgroundScrim) 1 else 0)
    }

    companion object CREATOR: Parcelable.Creator<RichActionSheetConfig> {
        override fun createFromParcel(source: Parcel): RichActionSheetConfig =
            RichActionSheetConfig(
                source.readInt(),
                if (source.readInt() == 0) null
                else BottomBarConfig.CREATOR.createFromParcel(source),
                source.readSerializable(),
                source.readParcelable(RichActionSheetConfig::class.java.classLoader),
                source.readInt() != 0
            )

        override fun newArray(size: Int): Array<RichActionSheetConfig?> =
            arrayOfNulls(size)
    }
}
