/*
 * Closed set of feedback states; only Fail carries data, an optional Throwable cause, while the
 * rest are singletons.
 */
package com.quarolor.android.safex.base.feedback.pattern

import androidx.compose.runtime.Immutable

@Immutable
sealed interface Action {
    data object Progress : Action
    data class Fail(val throwable: Throwable? = null) : Action
    data object Success : Action
    data object PostSuccess : Action
    data object Dismiss : Action
    data object Leave : Action
}
