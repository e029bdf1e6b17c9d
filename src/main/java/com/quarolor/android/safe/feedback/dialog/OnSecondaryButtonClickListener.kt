/*
 * Callback for secondary button clicks, given the dialog id and optional payload.
 */
package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

interface OnSecondaryButtonClickListener {
    fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?)
}
