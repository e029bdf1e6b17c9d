/*
 * Holds every setting for a butter bar as an immutable data class that implements Parcelable, so
 * it can be placed in a fragment's arguments Bundle. writeToParcel and Creator.createFromParcel
 * must handle the same eleven values in the same order, because a parcel carries no field names.
 * Booleans travel as ints, written as 1 or 0 and read back as true for any nonzero value. The
 * Serializable payload goes through writeSerializable, while the other objects go through
 * writeParcelable.
 */
package com.quarolor.android.safe.feedback.butterbar

import android.os.Parcel
import android.os.Parcelable
import com.quarolor.android.safe.feedback.BaseConfig
import com.quarolor.safe.core.common.ImageSetter
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.TextSetter
import java.io.Serializable

/**
 * Configuration needed to fully build a butter bar.
 */
data class ButterBarConfig @JvmOverloads constructor(
    override val dialogId: Int,
    override val title: Text? = null,
    override val description: Text? = null,
    val buttonText: TextSetter? = null,
    val iconSetter: ImageSetter? = null,
    val isCancelable: Boolean = true,
    val dismissOnButtonClick: Boolean = false,
    val blocking: Boolean = true,
    override val payload: Serializable? = null,
    override val windowSecureFlag: Boolean = false,
    override val payloadParcelable: Parcelable? = null,
) : BaseConfig() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButterBarConfig> = Creator()
    }

    class Creator : Parcelable.Creator<ButterBarConfig> {
        /**
         * Reads the values in the order writeToParcel wrote them, so the first readInt is dialogId
         * and the readSerializable in ninth position is the payload.
         */
        override fun createFromParcel(parcel: Parcel) = ButterBarConfig(
            parcel.readInt(),
            parcel.readParcelable(ButterBarConfig::class.java.classLoader),
            parcel.readParcelable(ButterBarConfig::class.java.classLoader),
            parcel.readParcelable(ButterBarConfig::class.java.classLoader),
            parcel.readParcelable(ButterBarConfig::class.java.classLoader),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readSerializable(),
            parcel.readInt() != 0,
            parcel.readParcelable(ButterBarConfig::class.java.classLoader),
        )

        override fun newArray(size: Int) = arrayOfNulls<ButterBarConfig>(size)
    }

    /**
     * Returns 0 because no value written here is flagged as a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(dialogId)
            writeParcelable(title, flags)
            writeParcelable(description, flags)
            writeParcelable(buttonText, flags)
            writeParcelable(iconSetter, flags)
            writeInt(if (isCancelable) 1 else 0)
            writeInt(if (dismissOnButtonClick) 1 else 0)
            writeInt(if (blocking) 1 else 0)
            writeSerializable(payload)
            writeInt(if (windowSecureFlag) 1 else 0)
            writeParcelable(payloadParcelable, flags)
        }
    }
}
