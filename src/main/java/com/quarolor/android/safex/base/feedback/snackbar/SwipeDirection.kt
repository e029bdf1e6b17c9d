/*
 * Enumerates three swipe states, START, IDLE and END, in that order.
 */
package com.quarolor.android.safex.base.feedback.snackbar

enum class SwipeDirection {
    START, IDLE, END
}
