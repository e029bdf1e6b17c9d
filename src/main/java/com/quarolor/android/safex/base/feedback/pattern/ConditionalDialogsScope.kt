/*
 * Functional interface with one dismiss callback, usable as a lambda.
 */
package com.quarolor.android.safex.base.feedback.pattern

fun interface ConditionalDialogsScope {
    fun dismiss()
}
