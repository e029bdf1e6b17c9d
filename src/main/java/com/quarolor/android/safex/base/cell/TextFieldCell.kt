/*
 * Wraps a text field supplied by the caller in a Cell with optional top and bottom dividers, and
 * exposes the test tag as a resource id. The field sits at the top-start of a Box padded by
 * contentPadding. A second, indented bottom divider can be drawn so it lines up with where the
 * text field's content starts.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.textfield.TextFieldDefaults
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

object TextFieldCell {
    object Tags {
        const val TextField: String = "TextFieldCell:text-field"
    }

    /**
     * Only start and bottom insets can be set; top and end are always zero.
     */
    fun contentPadding(start: Dp = 0.dp, bottom: Dp = 0.dp): PaddingValues =
        PaddingValues(start = start, bottom = bottom)
}

@Composable
fun TextFieldCell(
    testTag: String,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = TextFieldCell.contentPadding(),
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    textField: @Composable BoxScope.() -> Unit
) {

    Cell(
        modifier = modifier.testTagsAsResourceId(testTag),
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider
    ) {
        Box(
            modifier = Modifier.padding(contentPadding),
            contentAlignment = Alignment.TopStart,
            content = {
                textField()
            }
        )
        if (showBottomDividerWithOffset) {
            // The indent adds the cell's start padding to TextFieldDefaults' start padding, both
            // resolved for the current layout direction. For example, 16dp plus 12dp gives a 28dp
            // indent.
            val abstractPadding = contentPadding.calculateStartPadding(LocalLayoutDirection.current)
            val textFieldPadding = TextFieldDefaults.contentPadding.calculateStartPadding(LocalLayoutDirection.current)
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                startIndent = abstractPadding + textFieldPadding
            )
        }
    }
}
