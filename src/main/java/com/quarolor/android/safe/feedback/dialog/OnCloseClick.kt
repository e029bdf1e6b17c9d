/*
 * Data class Interaction for a close click, compared by dialogId and payload.
 */
package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

data class OnCloseClick(override val dialogId: Int, override val payload: Serializable?) : Interaction()
