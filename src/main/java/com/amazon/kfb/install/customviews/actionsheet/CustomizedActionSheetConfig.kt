/*
 * Carries the action sheet settings through a Parcel so they can live in fragment arguments.
 * writeToParcel and Creator.createFromParcel must keep the exact same field order and encoding, so
 * a field added to one must be added to the other at the same position. Nullable numbers use a 1/0
 * presence flag followed by the value, the mode is written as its enum name, and the items are
 * written as a count followed by one tagged value per item.
 */
package com.amazon.kfb.install.customviews.actionsheet

import android.os.Parcel
import android.os.Parcelable
import com.amazon.kfb.install.customviews.actionsheet.CustomizedActionSheetFragment.Mode
import com.quarolor.safe.core.common.TextSetter

internal data class CustomizedActionSheetConfig(
    val id: Int,
    val title: TextSetter?,
    val description: TextSetter?,
    // Use this when the description could not provide extra information for screen reader
    val closeButtonContentDescriptionResId: Int? = null,
    val mode: Mode,
    val actionButton: TextSetter?,
    val actionButtonEnabled: Boolean?,
    val items: List<AbsItem>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(id)
            writeParcelable(title, flags)
            writeParcelable(description, flags)
            // Presence flag first: null writes a single 0, while 42 writes 1 and then 42, and the
            // reader reads the value only after a 1.
            if (closeButtonContentDescriptionResId != null) {
                writeInt(1)
                writeInt(closeButtonContentDescriptionResId)
            } else {
                writeInt(0)
            }
            // The name is read back with Mode.valueOf, which throws if the string matches no
            // constant.
            writeString(mode.name)
            writeParcelable(actionButton, flags)
            if (actionButtonEnabled != null) {
                writeInt(1)
                // Three states in one or two ints: null → 0; true → 1, 1; false → 1, 0.
                writeInt(if (actionButtonEnabled) 1 else 0)
            } else {
                writeInt(0)
            }
            // The count comes first so the reader knows how many readValue calls to make.
            writeInt(items.size)
            // writeValue tags each entry with its type, so readValue can rebuild an Item through
            // its CREATOR.
            items.forEach { writeValue(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomizedActionSheetConfig> = Creator()
    }

    class Creator : Parcelable.Creator<CustomizedActionSheetConfig> {
        override fun createFromParcel(parcel: Parcel): CustomizedActionSheetConfig {
            parcel.run {
                return CustomizedActionSheetConfig(
                    id = readInt(),
                    title = readParcelable(CustomizedActionSheetConfig::class.java.classLoader),
                    description = readParcelable(CustomizedActionSheetConfig::class.java.classLoader),
                    closeButtonContentDescriptionResId = if (readInt() == 0) null else readInt(),
                    mode = Mode.valueOf(readString()!!),
                    actionButton = readParcelable(CustomizedActionSheetConfig::class.java.classLoader),
                    actionButtonEnabled = if (readInt() == 0) null else readInt() != 0,
                    items = readInt().let { count ->
                        ArrayList<AbsItem>(count).apply {
                            // A count of 0 skips the loop and yields an empty list.
                            var size = count
                            while (size != 0) {
                                add(readValue(AbsItem::class.java.classLoader) as AbsItem)
                                size--
                            }
                        }
                    },
                )
            }
        }

        override fun newArray(size: Int): Array<CustomizedActionSheetConfig?> {
            return arrayOfNulls(size)
        }
    }
}
