package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

interface DontShowAgainListener {

    /**
     * Called when the dont show again checkbox is clicked
     *
     * @param dialogId the dialog id
     * @param payload the payload
     * @param isChecked the dont show again checkbox is checked or not
     */
    fun onCheckedChanged(dialogId: Int, payload: Serializable?, isChecked: Boolean)
}
