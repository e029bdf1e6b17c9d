/*
 * Parcelable Interaction reported when a dialog's secondary button is clicked, with id and
 * payload.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnSecondaryButtonClick(
    override val dialogId: Int,
    override val payload: Parcelable?,
) : Interaction()
