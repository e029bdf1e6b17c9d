/*
 * Callback for primary button clicks, given the dialog id and optional payload.
 */
package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

interface OnPrimaryButtonClickListener {
    fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?)
}
