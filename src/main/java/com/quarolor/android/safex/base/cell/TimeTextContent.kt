/*
 * Turns a composable that needs a HistoryCell receiver into a plain no-argument composable.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable

internal class TimeTextContent(private val timeText: @Composable HistoryCell.() -> Unit) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // HistoryCell is supplied as the receiver here.
        HistoryCell.timeText()
    }
}
