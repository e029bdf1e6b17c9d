/*
 * Parcelable Interaction reported when a dialog is cancelled, with its id and payload.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnCancel(
    override val dialogId: Int,
    override val payload: Parcelable?
) : Interaction()
