/*
 * Wraps ButtonModule with a fixed test tag and fixed padding, so callers of this vertical button
 * area supply only a ColumnScope content block. The modifier, background color, pagination text
 * and content are passed on to ButtonModule unchanged.
 */
package com.quarolor.android.safex.base.button.module

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Displays buttons vertically.
 * Module padding is 24 horizontally, 16 on top and 8 at the bottom.
 */
@Suppress("composable-naming")
@Composable
fun VerticalButtonModule(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.surface,
    paginationText: String? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The tag constant lives in VerticalButtonModuleDefaults so that tests can look up this module
    // by the same string.
    val moduleModifier = modifier.testTagsAsResourceId(VerticalButtonModuleDefaults.Tag)
    val contentPadding = PaddingValues(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 8.dp)

    // Layout and drawing are left to ButtonModule; this wrapper only fixes the padding and the
    // tag.
    ButtonModule(
        contentPadding = contentPadding,
        modifier = moduleModifier,
        backgroundColor = backgroundColor,
        paginationText = paginationText,
        content = content
    )
}
