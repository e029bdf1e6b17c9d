/*
 * Data class Interaction for a cancel, compared by dialogId and payload.
 */
package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

data class OnCancel(override val dialogId: Int, override val payload: Serializable?) : Interaction()
