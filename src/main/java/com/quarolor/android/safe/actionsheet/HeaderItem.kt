/*
 * A parcelable action-sheet header that holds an optional text, subtext and icon, all mutable. The
 * parcel format is positional: writeToParcel and createFromParcel must keep the order text,
 * subText, icon. A null field is written and read back as null.
 */
package com.quarolor.android.safe.actionsheet

import android.os.Parcel
import android.os.Parcelable
import com.quarolor.safe.core.common.Icon
import com.quarolor.safe.core.common.Text

class HeaderItem @JvmOverloads constructor(
    var text: Text? = null,
    var subText: Text? = null,
    var icon: Icon? = null,
) : AbsItem {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(text, flags)
        parcel.writeParcelable(subText, flags)
        parcel.writeParcelable(icon, flags)
    }

    companion object CREATOR : Parcelable.Creator<HeaderItem> {
        override fun createFromParcel(parcel: Parcel): HeaderItem {
            // These three reads use this class's loader and follow the write order, matching the
            // constructor's parameter order.
            return HeaderItem(
                parcel.readParcelable(HeaderItem::class.java.classLoader),
                parcel.readParcelable(HeaderItem::class.java.classLoader),
                parcel.readParcelable(HeaderItem::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<HeaderItem?> {
            return arrayOfNulls(size)
        }
    }
}
