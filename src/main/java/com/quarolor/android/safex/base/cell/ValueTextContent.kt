/*
 * Draws a cell's value as one ellipsized line inside a BoxScope. The line starts at the style's
 * font size, which ValueOverflowCallback may replace through remembered state.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

private data class ValueTextContent(
    val value: String?,
    val valueTextStyle: TextStyle
) : @Composable BoxScope.() -> Unit {

    @Composable
    override operator fun invoke(scope: BoxScope) {
        // A null or empty value emits nothing, so the remembered font-size state exists only while
        // a value is shown.
        if (!value.isNullOrEmpty()) {
            // remember has no key, so a later change to valueTextStyle does not reset the stored
            // size.
            var valueFontSize by remember { mutableStateOf(valueTextStyle.fontSize) }
            // The layout callback is remembered once and writes into valueFontSize, which
            // recomposes this Text with the new size. The explicit fontSize takes precedence over
            // the size in style.
            Text(
                text = value,
                modifier = Modifier.testTagsAsResourceId("IconValueCell:value"),
                fontSize = valueFontSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                onTextLayout = remember { ValueOverflowCallback { valueFontSize = it } },
                style = valueTextStyle
            )
        }
    }
}
