/*
 * Callback contract for a dialog cancel, given the dialog id and payload.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable
import androidx.annotation.IdRes

interface OnCancelListener {

    fun onCancel(@IdRes dialogId: Int, payload: Parcelable?)
}
