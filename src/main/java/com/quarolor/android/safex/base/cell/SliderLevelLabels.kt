/*
 * Draws each level string as single-line, ellipsized text in the theme's small body style,
 * shrinking one shared font size whenever a label overflows its width.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.style.TextOverflow
import com.quarolor.android.safex.base.theme.AppTheme

private class SliderLevelLabels(
    private val levels: List<String>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val textStyle = AppTheme.typography().bodySmallMedium
        // The size is held in remembered state shared by every label, so a shrink caused by one
        // label recomposes all of them at the smaller size.
        var fontSize by remember { mutableStateOf(textStyle.fontSize) }
        levels.forEach { item ->
            Text(
                text = item,
                color = AppTheme.colors().contentBase,
                fontSize = fontSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                onTextLayout = {
                    if (it.didOverflowWidth) {
                        // Each overflowing layout cuts the size by 20% (12sp becomes 9.6sp), and
                        // this repeats while any label still overflows.
                        fontSize *= 0.8f
                    }
                },
                style = textStyle,
            )
        }
    }
}
