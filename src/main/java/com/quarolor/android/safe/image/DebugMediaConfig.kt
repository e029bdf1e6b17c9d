/*
 * Holds a global flag that lets ImageView show image URLs.
 */
package com.quarolor.android.safe.image

object DebugMediaConfig {

    var isDebugInfoEnabled: Boolean = false
}
