/*
 * Subscribes activities and fragments to Interaction results delivered through a fragment manager
 * under the per-dialog tag. The activity version listens on its support fragment manager and the
 * fragment version on its child fragment manager, each bound to the owner's lifecycle. The result
 * bundle is read under KEY_BUNDLE and narrowed to an Interaction before the callback runs.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.dialogListenerParcelable(
    @IdRes dialogId: Int = 0,
    callback: (interaction: Interaction) -> Unit
) {
    // A second registration with the same tag replaces the first; with the default id 0, callers
    // share one tag.
    supportFragmentManager.setFragmentResultListener(
        Interaction.generateResultTag(dialogId),
        this
    ) { _, result ->
        val interaction =
            result.getParcelable<Parcelable?>(Interaction.KEY_BUNDLE) as? Interaction
                ?: return@setFragmentResultListener
        // A bundle whose KEY_BUNDLE entry is missing or not an Interaction is dropped without
        // calling back.
        callback(interaction)
    }
}

fun Fragment.dialogListenerParcelable(
    @IdRes dialogId: Int = 0,
    callback: (interaction: Interaction) -> Unit
) {
    // Only results set on this fragment's child fragment manager arrive here.
    childFragmentManager.setFragmentResultListener(
        Interaction.generateResultTag(dialogId),
        this
    ) { _, result ->
        val interaction =
            result.getParcelable<Parcelable?>(Interaction.KEY_BUNDLE) as? Interaction
                ?: return@setFragmentResultListener
        callback(interaction)
    }
}
