/*
 * Holds one action sheet entry: its text, an optional color resource, a value text, an icon, a
 * background, and the mutable selected and enabled flags. It is Parcelable so a list of entries
 * can ride inside CustomizedActionSheetConfig. writeToParcel and Creator.createFromParcel depend
 * on one fixed field order.
 */
package com.amazon.kfb.install.customviews.actionsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.quarolor.safe.core.common.Icon
import com.quarolor.safe.core.common.Text

/**
 * An entry of the action sheet; it can be constructed with [ItemBuilder].
 */
class Item(
    val text: Text?,
    @ColorRes val textColor: Int?,
    val value: Text?,
    val icon: Icon? = null,
    val background: Icon? = null,
    var selected: Boolean = false,
    var enabled: Boolean = true,
) : AbsItem, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeParcelable(text, flags)
            // A null color writes a single 0, and a set color writes 1 followed by the color id.
            if (textColor != null) {
                writeInt(1)
                writeInt(textColor)
            } else {
                writeInt(0)
            }
            writeParcelable(value, flags)
            writeParcelable(icon, flags)
            writeParcelable(background, flags)
            // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
            writeInt(if (selected) 1 else 0)
            writeInt(if (enabled) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Item> = Creator()
    }

    class Creator : Parcelable.Creator<Item> {
        /**
         * Kotlin evaluates named arguments in the order they are written here, so the reads happen
         * in the same order as the writes in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Item = Item(
            text = parcel.readParcelable(Item::class.java.classLoader),
            textColor = if (parcel.readInt() == 0) null else parcel.readInt(),
            value = parcel.readParcelable(Item::class.java.classLoader),
            icon = parcel.readParcelable(Item::class.java.classLoader),
            background = parcel.readParcelable(Item::class.java.classLoader),
            selected = parcel.readInt() != 0,
            enabled = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
