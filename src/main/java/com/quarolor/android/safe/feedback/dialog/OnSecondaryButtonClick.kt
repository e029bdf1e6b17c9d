/*
 * Data class Interaction for a secondary button click, compared by dialogId and payload.
 */
package com.quarolor.android.safe.feedback.dialog

import java.io.Serializable

data class OnSecondaryButtonClick(override val dialogId: Int, override val payload: Serializable?) :
    Interaction()
