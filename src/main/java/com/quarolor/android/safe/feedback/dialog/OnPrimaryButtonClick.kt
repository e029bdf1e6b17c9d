/*
 * Data class Interaction for a primary button click, compared by dialogId and payload.
 */
package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

data class OnPrimaryButtonClick(override val dialogId: Int, override val payload: Serializable?) :
    Interaction()
