/*
 * Wraps a Callback as a composable lambda that invokes rightBadge on each composition.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable

private data class RightBadgeCallback(
    val rightBadge: Callback
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        rightBadge()
    }
}
