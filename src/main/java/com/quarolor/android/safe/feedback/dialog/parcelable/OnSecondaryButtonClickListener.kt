/*
 * Callback contract for a secondary button click, given the dialog id and payload.
 */
package com.quarolor.android.safe.feedback.dialog.parcelable

import android.os.Parcelable

interface OnSecondaryButtonClickListener {

    fun onSecondaryButtonClick(dialogId: Int, payload: Parcelable?)
}
