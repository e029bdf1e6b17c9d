/*
 * Callback for dismissals, given the dialog id and an optional Serializable payload.
 */
package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

interface OnDismissListener {
    fun onDismiss(dialogId: Int, payload: Serializable?)
}
