package com.quarolor.android.safex.base.button.module

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import unnamed.AppTheme

/**
 * Full-width coloured bar whose content column is centred and capped at 512dp, so buttons don't
 * stretch across wide screens.
 */
@Composable
fun ButtonModule(
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.surface,
    paginationText: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .imePadding()
                .widthIn(max = 512.dp)
                .padding(contentPadding),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Null or blank text adds no label, and spacedBy then adds no 16dp gap for it.
            paginationText?.let {
                if (it.isNotBlank()) {
                    Text(
                        text = it,
                        modifier = Modifier.align(Alignment.End),
                        color = AppTheme.colors.contentBackup,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.bodySmallMedium,
                    )
                }
            }
            // Content always follows the label, so pagination sits above the buttons,
            // right-aligned.
            content()
        }
    }
}
