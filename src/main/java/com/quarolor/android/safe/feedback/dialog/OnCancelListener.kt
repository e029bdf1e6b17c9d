/*
 * Callback for cancels, given the dialog id and an optional Serializable payload.
 */
package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

interface OnCancelListener {
    fun onCancel(dialogId: Int, payload: Serializable?)
}
