/*
 * Parcelable Interaction reported when a dialog's primary button is clicked, with id and payload.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnPrimaryButtonClick(
    override val dialogId: Int,
    override val payload: Parcelable?
) : Interaction()
