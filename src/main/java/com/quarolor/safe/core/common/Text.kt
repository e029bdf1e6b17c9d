/*
 * Holds either literal text or a string resource with optional format arguments, resolved against
 * a Context in getText. Literal text wins when both are present. Formatted resources are rendered
 * as HTML after converting newlines to <br>. equals and hashCode compare args by content rather
 * than array identity. Parceling writes the text through toString, so any spans on a CharSequence
 * do not survive the trip.
 */
package com.quarolor.safe.core.common

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.core.text.HtmlCompat

/**
 * Simple Class to Wrap TextSource using res Strings or Html Strings
 */
data class Text(
    private val text: CharSequence? = null,
    private val textRes: Int? = null,
    private val args: Array<out Any?>? = null
) : Parcelable {

    /**
     * Reads the fields in writeToParcel order. readValue yields null when textRes was written as
     * null, so the optional field survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readArray(Any::class.java.classLoader)
    )

    private fun getTextFromResource(context: Context): CharSequence {
        val scoredText: CharSequence? = textRes?.let { resId ->
            if (args != null) {
                // Formatted strings are rendered as HTML, keeping their line breaks
                HtmlCompat.fromHtml(
                    context.getString(resId, *args).replace("\n", "<br>"),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                ) ?: context.getText(resId)
            } else {
                context.getText(resId)
            }
        }
        // When neither text nor textRes is set, the result is an empty string rather than null.
        return scoredText ?: ""
    }

    fun getText(context: Context): CharSequence = text ?: getTextFromResource(context)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Text

        if (text != other.text) return false
        if (textRes != other.textRes) return false
        // Arrays compare by identity by default, so contentEquals is used here. Two Texts built
        // with separate but equal argument arrays are therefore equal, and hashCode matches this
        // through contentHashCode.
        if (args != null) {
            if (other.args == null) return false
            if (!args.contentEquals(other.args)) return false
        } else if (other.args != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (textRes ?: 0)
        result = 31 * result + (args?.contentHashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text?.toString())
        parcel.writeValue(textRes)
        parcel.writeArray(args)
    }

    companion object CREATOR : Parcelable.Creator<Text> {
        override fun createFromParcel(parcel: Parcel): Text {
            return Text(parcel)
        }

        override fun newArray(size: Int): Array<Text?> {
            return arrayOfNulls(size)
        }
    }
}
