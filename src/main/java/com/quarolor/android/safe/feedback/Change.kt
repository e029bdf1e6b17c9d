/*
 * Defines three Change variants, for title, description and icon, each wrapping an Action that
 * either supplies a new value or removes it. Each variant parcels only its Action through
 * writeParcelable, and its CREATOR reads it back, so the bytes follow Action's own parcelling.
 */
package com.quarolor.android.safe.feedback

import android.os.Parcel
import android.os.Parcelable
import com.quarolor.safe.core.common.ImageSetter
import com.quarolor.safe.core.common.Text

/**
 * Represents a change which can be applied to component's state.
 */
sealed class Change : Parcelable {

    /**
     * Wraps an Action over Text: Update supplies a new Text, and Remove yields a null value.
     */
    data class TitleChange(
        val action: Action<Text>,
    ) : Change() {

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(action, flags)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<TitleChange> {

                    // The class loader of TitleChange locates the Action classes, and the !! turns
                    // a missing action into a failure while reading.
                    override fun createFromParcel(source: Parcel) =
                        TitleChange(source.readParcelable(TitleChange::class.java.classLoader)!!)

                    override fun newArray(size: Int) = arrayOfNulls<TitleChange>(size)

                }
        }

    }

    /**
     * Same layout as TitleChange, applied to the description text.
     */
    data class DescriptionChange(
        val action: Action<Text>,
    ) : Change() {

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(action, flags)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<DescriptionChange> {

                    override fun createFromParcel(source: Parcel) =
                        DescriptionChange(source.readParcelable(DescriptionChange::class.java.classLoader)!!)

                    override fun newArray(size: Int) = arrayOfNulls<DescriptionChange>(size)

                }
        }

    }

    /**
     * An Action over ImageSetter, so by Update's bound an Update here needs ImageSetter to be
     * Parcelable.
     */
    data class IconChange(
        val action: Action<ImageSetter>,
    ) : Change() {

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(action, flags)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<IconChange> {

                    override fun createFromParcel(source: Parcel) =
                        IconChange(source.readParcelable(IconChange::class.java.classLoader)!!)

                    override fun newArray(size: Int) = arrayOfNulls<IconChange>(size)

                }
        }

    }

}
