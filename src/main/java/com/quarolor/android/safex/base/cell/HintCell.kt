package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Renders [text] element in a cell with a pre-defined style.
 *
 * @param text the hint text.
 * @param modifier styles to set for the cell, its shape and/or content.
 * @param backgroundColor color to paint the background with before the content is drawn.
 */
@Composable
fun HintCell(
    testTag: String,
    text: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent
) {
    Cell(
        modifier = modifier.testTagsAsResourceId(testTag),
        backgroundColor = backgroundColor,
        paddingValues = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Style and color are provided as locals, so text() inherits them unless it sets its own.
        ProvideTextStyle(AppTheme.typography.bodySmallLight) {
            ProvideContentColor(AppTheme.colors.contentBackup) {
                text()
            }
        }
    }
}
