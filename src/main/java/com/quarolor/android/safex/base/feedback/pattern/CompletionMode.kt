/*
 * Two-valued option choosing whether completion follows the first or the last occurrence.
 */
package com.quarolor.android.safex.base.feedback.pattern

enum class CompletionMode { AFTER_FIRST, AFTER_LAST }
