/*
 * Lets an activity or fragment receive dialog interactions sent back as fragment results. Each
 * extension listens under the key from Interaction.generateResultTag(dialogId), reads the
 * Serializable Interaction from the result bundle and passes it to the callback.
 */
package com.quarolor.android.safe.feedback.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.dialogListenerSerializable(dialogId: Int = 0, callback: (Interaction) -> Unit) {
    // The activity is the lifecycle owner, so results arrive only while it is at least started and
    // the listener is removed when it is destroyed.
    supportFragmentManager.setFragmentResultListener(
        Interaction.generateResultTag(dialogId),
        this,
        { _, result ->
            (result.getSerializable("com.quarolor.android.safe.feedback.dialog.Interaction") as? Interaction)?.also {
                // If the bundle entry is missing or is not an Interaction, the callback is
                // skipped.
                callback(it)
            }
        }
    )
}

fun Fragment.dialogListenerSerializable(dialogId: Int = 0, callback: (Interaction) -> Unit) {
    // Uses the child manager, so only dialogs shown through childFragmentManager reach this
    // listener.
    childFragmentManager.setFragmentResultListener(
        Interaction.generateResultTag(dialogId),
        this,
        { _, result ->
            (result.getSerializable("com.quarolor.android.safe.feedback.dialog.Interaction") as? Interaction)?.also {
                callback(it)
            }
        }
    )
}
