/*
 * Reports a click on the don't-show-again checkbox with its new state.
 */
package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

data class DontShowAgainClick(
    override val dialogId: Int,
    override val payload: Serializable?,
    val isChecked: Boolean
) : Interaction()
