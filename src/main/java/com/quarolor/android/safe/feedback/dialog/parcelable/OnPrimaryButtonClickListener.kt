/*
 * Callback contract for a primary button click, receiving the dialog id and its payload.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable
import androidx.annotation.IdRes

interface OnPrimaryButtonClickListener {

    fun onPrimaryButtonClick(@IdRes dialogId: Int, payload: Parcelable?)
}
