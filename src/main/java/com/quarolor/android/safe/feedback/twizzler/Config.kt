/*
 * Holds the fixed settings a Twizzler is built from: optional text, image and background setters,
 * a Serializable or Parcelable payload, and a display duration.
 */
package com.quarolor.android.safe.feedback.twizzler

import android.os.Parcelable
import com.quarolor.safe.core.common.BackgroundSetter
import com.quarolor.safe.core.common.ImageSetter
import com.quarolor.safe.core.common.TextSetter
import java.io.Serializable

class Config @JvmOverloads constructor(
    val textSetter: TextSetter?,
    val imageSetter: ImageSetter?,
    val backgroundSetter: BackgroundSetter?,
    val payload: Serializable?,
    val duration: Int,
    val payloadParcelable: Parcelable? = null
) {
    companion object {
        /**
         * This is the builder's default duration when duration() is never called.
         */
        const val INFINITY_DURATION = -1
    }
}
