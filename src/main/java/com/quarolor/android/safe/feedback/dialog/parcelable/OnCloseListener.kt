/*
 * Callback contract for a dialog close click, given the dialog id and payload.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable
import androidx.annotation.IdRes

interface OnCloseListener {

    fun onClose(@IdRes dialogId: Int, payload: Parcelable?)
}
