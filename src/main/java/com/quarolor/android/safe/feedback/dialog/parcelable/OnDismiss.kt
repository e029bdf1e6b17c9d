/*
 * Parcelable Interaction reported when a dialog is dismissed, carrying its id and payload.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnDismiss(
    override val dialogId: Int,
    override val payload: Parcelable?
): Interaction()
