/*
 * Callback contract for a dialog checkbox change, receiving the dialog id, payload and new checked
 * state.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable
import androidx.annotation.IdRes

interface DontShowAgainListener {

    fun onCheckedChanged(
        @IdRes dialogId: Int,
        payload: Parcelable?,
        isChecked: Boolean
    )
}
