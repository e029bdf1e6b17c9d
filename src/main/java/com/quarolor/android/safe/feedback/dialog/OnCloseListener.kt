/*
 * Callback for close clicks, given the dialog id and an optional Serializable payload.
 */
package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

interface OnCloseListener {
    fun onClose(dialogId: Int, payload: Serializable?)
}
