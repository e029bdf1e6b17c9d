/*
 * Callback contract for a dialog dismissal, given the dialog id and payload.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable

interface OnDismissListener {

    fun onDismiss(dialogId: Int, payload: Parcelable?)
}
