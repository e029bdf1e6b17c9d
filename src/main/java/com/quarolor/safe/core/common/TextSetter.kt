/*
 * Defines a parcelable way to write text into a TextView, either from a fixed String or from a
 * string resource formatted with vararg arguments. Each implementation parcels its fields in the
 * order its Parcel constructor reads them.
 */
package com.quarolor.safe.core.common

import android.os.Parcel
import android.os.Parcelable
import android.widget.TextView

interface TextSetter : Parcelable {

    fun setText(textView: TextView)

    class StringTextSetter(
        private val text: String?
    ) : TextSetter {

        constructor(parcel: Parcel) : this(parcel.readString())

        override fun setText(textView: TextView) {
            // A null string is handed to the view unchanged.
            textView.text = text
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
        }

        companion object CREATOR : Parcelable.Creator<StringTextSetter> {
            override fun createFromParcel(parcel: Parcel): StringTextSetter {
                return StringTextSetter(parcel)
            }

            override fun newArray(size: Int): Array<StringTextSetter?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ResTextSetter(
        private val resId: Int,
        private vararg val args: Any?
    ) : TextSetter {

        /**
         * A null array from the parcel becomes an empty vararg, so setText then takes the
         * unformatted path.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            *parcel.readArray(Any::class.java.classLoader) ?: arrayOf()
        )

        override fun setText(textView: TextView) {
            // Without args, the resource is set by id, which keeps any styling in the string. With
            // args, getString formats it into a plain String; for example, "%1$d items" with 3
            // gives "3 items".
            if (args.isEmpty()) {
                textView.setText(resId)
            } else {
                textView.text = textView.context.getString(resId, *args)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resId)
            // The args array is written even when it is empty. Reading it back yields an empty
            // array, so the restored setter takes the same branch in setText.
            dest.writeArray(args)
        }

        companion object CREATOR : Parcelable.Creator<ResTextSetter> {
            override fun createFromParcel(source: Parcel): ResTextSetter {
                return ResTextSetter(source)
            }

            override fun newArray(size: Int): Array<ResTextSetter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
