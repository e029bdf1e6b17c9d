/*
 * Holds a shared height fraction; .65f equals the 65% cap Butterbar applies.
 */
package com.quarolor.android.safex.base.feedback.butterbar

object ButterbarDefaults {

    const val MaxHeightFraction = .65f
}
