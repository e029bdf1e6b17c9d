/*
 * Sealed parcelable base for dialog results, where each subtype carries the dialog id and an
 * optional payload.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable

sealed class Interaction: Parcelable {

    abstract val dialogId: Int

    abstract val payload: Parcelable?

    companion object {

        const val KEY_BUNDLE = "com.quarolor.android.safe.feedback.dialog.parcelable.Interaction"

        // The tag embeds the dialog id, so id 5 gives "Parcelable#Interaction#5" and reaches only
        // listeners registered for 5.
        internal fun generateResultTag(dialogId: Int): String =
            "Parcelable#Interaction#$dialogId"
    }
}
