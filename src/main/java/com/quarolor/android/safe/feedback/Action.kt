/*
 * Models an optional replacement value: Update carries a new Parcelable value and Remove signals
 * clearing it, and value collapses both into a nullable result. Both variants are parcelled by
 * hand, so each writeToParcel must match the read order of its CREATOR.
 */
package com.quarolor.android.safe.feedback

import android.os.Parcel
import android.os.Parcelable

sealed class Action<out T> : Parcelable {

    /**
     * @return [Update.newValue] if instance of [Update], `null` if instance of [Remove].
     */
    @Suppress("UNCHECKED_CAST")
    val value: T?
        get() = when (this) {
            is Update<*> -> this.newValue as T
            is Remove -> null
        }

    object Remove : Action<Nothing>() {
        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // Remove carries no data, but it writes one int that createFromParcel reads back, so
            // both sides consume the same bytes.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Remove> {

            override fun createFromParcel(source: Parcel): Remove {
                source.readInt()
                return Remove
            }

            override fun newArray(size: Int) = arrayOfNulls<Remove>(size)

        }
    }

    class Update<T : Parcelable>(
        val newValue: T,
    ) : Action<T>() {
        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(newValue, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Update<*>> {

                // readParcelable resolves the stored class with this class's loader, and the !!
                // makes a null value fail on read.
                override fun createFromParcel(source: Parcel): Update<*> =
                    Update(source.readParcelable<Parcelable>(Update::class.java.classLoader)!!)

                override fun newArray(size: Int) = arrayOfNulls<Update<*>>(size)

            }
        }

    }

}
