/*
 * Carries a checkbox toggle, with its dialog id, optional payload and new checked state, as a
 * parcelable Interaction.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DontShowAgainClick(
    override val dialogId: Int,
    override val payload: Parcelable?,
    val isChecked: Boolean
) : Interaction()
