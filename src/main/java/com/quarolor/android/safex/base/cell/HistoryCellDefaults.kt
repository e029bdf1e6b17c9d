/*
 * Holds the default timing values and remembered helpers for history cells. It supplies two
 * DateTimeFormatter implementations built on Android DateUtils and a Highlighter built from theme
 * colors. The date-time formatter reuses the time-only formatter for its time part, and each
 * helper is remembered so it is rebuilt only when the context or colors change.
 */
package com.quarolor.android.safex.base.cell

import android.text.format.DateUtils
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import com.quarolor.android.safex.base.theme.AppTheme

object HistoryCellDefaults {
    val HighlightStartDelay = 1.seconds
    val HighlightDuration = 250.milliseconds

    @Composable
    fun rememberTimeFormatter(): HistoryCell.DateTimeFormatter {
        val context = LocalContext.current
        // Keyed on context because the lambda captures it, so a new context yields a new
        // formatter.
        return remember(context) {
            HistoryCell.DateTimeFormatter { DateUtils.formatDateTime(context, it.toEpochMilli(), DateUtils.FORMAT_SHOW_TIME) }
        }
    }

    @Composable
    fun rememberDateTimeFormatter(): HistoryCell.DateTimeFormatter {
        val context = LocalContext.current
        val timeFormatter = rememberTimeFormatter()
        return remember(context) {
            HistoryCell.DateTimeFormatter {
                val time = timeFormatter.format(it)
                // A numeric date with no year, then a comma and the time, gives something like
                // "3/14, 10:05 AM" in a US locale.
                val date = DateUtils.formatDateTime(
                    context,
                    it.toEpochMilli(),
                    DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_NO_YEAR
                )
                "$date, $time"
            }
        }
    }

    @Composable
    fun rememberHighlighter(
        highlightColor: Color = AppTheme.colors.primaryMuted,
        surfaceColor: Color = AppTheme.colors.surface
    ): HistoryCell.Highlighter {
        // Keyed on both colors, so a theme change produces a fresh Highlighter.
        return remember(highlightColor, surfaceColor) {
            HistoryCell.Highlighter(
                highlightColor = highlightColor,
                defaultColor = surfaceColor
            )
        }
    }
}
