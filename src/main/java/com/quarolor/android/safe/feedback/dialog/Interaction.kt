package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

/**
 * Serializable so it can be stored in a fragment result Bundle under KEY_BUNDLE.
 */
sealed class Interaction : Serializable {

    abstract val dialogId: Int

    abstract val payload: Serializable?

    companion object {

        /**
         * Key of the [Interaction] in the fragment result bundle
         */
        const val KEY_BUNDLE = "com.quarolor.android.safe.feedback.dialog.Interaction"

        /**
         * Method to generate the fragment result tag from dialog id.
         */
        internal fun generateResultTag(dialogId: Int) = "Serializable#Interaction#$dialogId"
    }
}
