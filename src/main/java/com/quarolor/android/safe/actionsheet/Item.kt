/*
 * A parcelable action-sheet row: three labels (text, subText, value), an optional icon and
 * background, a mutable selected flag and an optional Parcelable payload. The parcel format is
 * positional. writeToParcel and createFromParcel must list the seven fields in the same order, and
 * nulls come back as null.
 */
package com.quarolor.android.safe.actionsheet

import android.os.Parcel
import android.os.Parcelable
import com.quarolor.safe.core.common.Icon
import com.quarolor.safe.core.common.Text

class Item @JvmOverloads constructor(
    val text: Text?,
    val subText: Text?,
    val value: Text?,
    val icon: Icon? = null,
    val background: Icon? = null,
    var selected: Boolean = false,
    var payload: Parcelable? = null,
) : AbsItem {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(text, flags)
        parcel.writeParcelable(subText, flags)
        parcel.writeParcelable(value, flags)
        parcel.writeParcelable(icon, flags)
        parcel.writeParcelable(background, flags)
        // selected is stored as 1 or 0 and read back with != 0, so any nonzero value counts as
        // true.
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeParcelable(payload, flags)
    }

    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            // The arguments are positional and follow the write order. Five reads return the same
            // kinds of value, so swapping two of them would mix fields without an error.
            return Item(
                parcel.readParcelable(Item::class.java.classLoader),
                parcel.readParcelable(Item::class.java.classLoader),
                parcel.readParcelable(Item::class.java.classLoader),
                parcel.readParcelable(Item::class.java.classLoader),
                parcel.readParcelable(Item::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readParcelable(Item::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
