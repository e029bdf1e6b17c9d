package com.quarolor.android.safe.feedback.dialog

import android.os.Parcel
import android.os.Parcelable
import com.quarolor.android.safe.feedback.BaseConfig
import com.quarolor.safe.core.common.ImageSetter
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.TextSetter
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

/**
 * The description an alert dialog to be shown to the user.
 * @param dialogId The identifier for differ and distinguish between dialogs.
 * @param title The dialog title. Text to be shown near to top of the screen.
 * @param description The dialog description. Text to be shown below the title.
 * @param secondary The secondary text of the dialog. Text to be shown as the first button.
 * @param isSecondarySevere The flag that indicated if the [secondary] text should be displayed as a
 * severe. Default value is false.
 * @param primary The primary text of the dialog. Text to be shown as the second button.
 * @param isPrimarySevere The flag that indicated if the [primary] text should be displayed as a
 * severe. Default value is false.
 * @param imageSetter The image setter for the image that would be displayed at the top of the
 * dialog.
 * @param isFullWidthImage The flag indicated if the image should be displayed as a full width or
 * not. Default value is false.
 * @param imageContentDescription The image description. The text for the users who can not see the
 * image.
 * @param iconSetter The image setter for the image that would be displayed near the [title].
 * @param isCancelable The flag indicating whether this dialog can be canceled by taping outside the
 * dialog or not. This property is default to false.
 * @param dismissOnClick The flag indicating whether this dialog can be dismissed when buttons will
 * be tapped or not. This property is default to false.
 * @param dontShowAgain The flag indicating whether this dialog should be shown or not. This
 * property is default to false.
 * @param payload Any [Serializable] data.
 * @param payloadParcelable Any [Parcelable] data.
 * @param windowSecureFlag The flag indicating whether the output dialog will be secure or not.
 */
data class DialogConfig @JvmOverloads constructor(
    override val dialogId: Int,
    override val title: Text? = null,
    override val description: Text? = null,
    val secondary: TextSetter? = null,
    val isSecondarySevere: Boolean = false,
    val primary: TextSetter? = null,
    val isPrimarySevere: Boolean = false,
    val imageSetter: ImageSetter? = null,
    val isFullWidthImage: Boolean = false,
    val imageContentDescription: Text? = null,
    val iconSetter: ImageSetter? = null,
    val isCancelable: Boolean = false,
    val dismissOnClick: Boolean = false,
    val dontShowAgain: Boolean = false,
    override val payload: Serializable? = null,
    override val payloadParcelable: Parcelable? = null,
    override val windowSecureFlag: Boolean = false
) : BaseConfig() {

    override fun describeContents(): Int = 0

    /**
     * Fields go out in a fixed order with no names or tags, so createFromParcel must read them in
     * exactly this order; adding, removing or reordering a field here without the same change
     * there shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dialogId)
        parcel.writeParcelable(title, flags)
        parcel.writeParcelable(description, flags)
        parcel.writeParcelable(secondary, flags)
        // Booleans are written as an Int, 1 for true and 0 for false, and read back as "!= 0".
        parcel.writeInt(if (isSecondarySevere) 1 else 0)
        parcel.writeParcelable(primary, flags)
        parcel.writeInt(if (isPrimarySevere) 1 else 0)
        parcel.writeParcelable(imageSetter, flags)
        parcel.writeInt(if (isFullWidthImage) 1 else 0)
        parcel.writeParcelable(imageContentDescription, flags)
        parcel.writeParcelable(iconSetter, flags)
        parcel.writeInt(if (isCancelable) 1 else 0)
        parcel.writeInt(if (dismissOnClick) 1 else 0)
        parcel.writeInt(if (dontShowAgain) 1 else 0)
        // This sits between two Parcelable writes, so its slot in the sequence matters as much as
        // its type.
        parcel.writeSerializable(payload)
        parcel.writeParcelable(payloadParcelable, flags)
        parcel.writeInt(if (windowSecureFlag) 1 else 0)
    }

    class Creator : Parcelable.Creator<DialogConfig> {
        /**
         * Nullable fields come back as null when null was written, because the reader mirrors
         * writeParcelable's null marker. The class loader of DialogConfig is used to resolve the
         * nested Parcelable types.
         */
        override fun createFromParcel(parcel: Parcel): DialogConfig {
            // Kotlin evaluates named arguments in the order they are written, not in parameter
            // order, so this list is the read sequence and must mirror writeToParcel.
            return DialogConfig(
                dialogId = parcel.readInt(),
                title = parcel.readParcelable(DialogConfig::class.java.classLoader),
                description = parcel.readParcelable(DialogConfig::class.java.classLoader),
                secondary = parcel.readParcelable(DialogConfig::class.java.classLoader),
                isSecondarySevere = parcel.readInt() != 0,
                primary = parcel.readParcelable(DialogConfig::class.java.classLoader),
                isPrimarySevere = parcel.readInt() != 0,
                imageSetter = parcel.readParcelable(DialogConfig::class.java.classLoader),
                isFullWidthImage = parcel.readInt() != 0,
                imageContentDescription = parcel.readParcelable(DialogConfig::class.java.classLoader),
                iconSetter = parcel.readParcelable(DialogConfig::class.java.classLoader),
                isCancelable = parcel.readInt() != 0,
                dismissOnClick = parcel.readInt() != 0,
                dontShowAgain = parcel.readInt() != 0,
                payload = parcel.readSerializable(),
                payloadParcelable = parcel.readParcelable(DialogConfig::class.java.classLoader),
                windowSecureFlag = parcel.readInt() != 0
            )
        }

        /**
         * Every slot starts as null; the framework fills the array afterwards.
         */
        override fun newArray(size: Int): Array<DialogConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogConfig> = Creator()
    }
}
