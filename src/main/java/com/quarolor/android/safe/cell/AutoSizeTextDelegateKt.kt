/*
 * Text size bounds in sp for the auto-size text delegate.
 */
package com.quarolor.android.safe.cell

internal const val MAX_TEXT_SIZE_SP = 16

internal const val MIN_TEXT_SIZE_SP = 10
