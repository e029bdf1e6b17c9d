/*
 * Data class Interaction for a dismiss, compared by dialogId and payload.
 */
package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

data class OnDismiss(override val dialogId: Int, override val payload: Serializable?) : Interaction()
