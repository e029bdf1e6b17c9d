/*
 * Gives screens a shared way to place action buttons at the bottom of a layout. The ButtonModule
 * object wraps the four Main button styles so that each one always fills the available width. The
 * ButtonModule function builds a full-width coloured strip that centres a column of at most 512dp.
 * An optional pagination line goes at the top of that column, and the caller's buttons follow
 * below it.
 */
package com.quarolor.android.safex.base.button.module

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quarolor.android.safex.base.button.MainButtonBackgroundNegative
import com.quarolor.android.safex.base.button.MainButtonBackgroundPrimary
import com.quarolor.android.safex.base.button.MainButtonForegroundNegative
import com.quarolor.android.safex.base.button.MainButtonForegroundPrimary
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Each wrapper forwards its arguments unchanged, except that it adds fillMaxWidth to the modifier,
 * so all four styles size the same way inside the column.
 */
object ButtonModule {

    @Composable
    fun ButtonBackgroundNegative(
        testTag: String,
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
    ) {
        // The caller's modifier is applied first and fillMaxWidth is appended after it. For
        // example, with padding(horizontal = 8.dp), the button fills whatever width is left inside
        // that padding.
        MainButtonBackgroundNegative(
            testTag = testTag,
            onClick = onClick,
            text = text,
            modifier = modifier.fillMaxWidth(),
            enabledState = enabledState
        )
    }

    @Composable
    fun ButtonBackgroundPrimary(
        testTag: String,
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
    ) {
        MainButtonBackgroundPrimary(
            testTag = testTag,
            onClick = onClick,
            text = text,
            modifier = modifier.fillMaxWidth(),
            enabledState = enabledState
        )
    }

    @Composable
    fun ButtonForegroundNegative(
        testTag: String,
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
    ) {
        MainButtonForegroundNegative(
            testTag = testTag,
            onClick = onClick,
            text = text,
            modifier = modifier.fillMaxWidth(),
            enabledState = enabledState
        )
    }

    @Composable
    fun ButtonForegroundPrimary(
        testTag: String,
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
    ) {
        MainButtonForegroundPrimary(
            testTag = testTag,
            onClick = onClick,
            text = text,
            modifier = modifier.fillMaxWidth(),
            enabledState = enabledState
        )
    }
}

@Composable
fun ButtonModule(
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.surface,
    paginationText: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The Box takes the full width so the background colour reaches both screen edges, while
    // Center keeps the narrower column in the middle on wide screens.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // imePadding comes first so the keyboard inset lifts the whole column. The 512dp cap
        // includes contentPadding, because the padding is applied inside the width limit.
        Column(
            modifier = Modifier
                .imePadding()
                .widthIn(max = 512.dp)
                .padding(contentPadding),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null, empty or whitespace-only value shows nothing. Otherwise the text is
            // right-aligned on one ellipsised line, while the other children stay start-aligned.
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
            // The 16dp spacing also separates the pagination text from the first content child.
            content()
        }
    }
}
