/*
 * Composable snackbar entry points that both forward to SnackbarInternal, one overload building
 * its text and action slots from plain strings, the other taking caller-supplied composable slots
 * as they are.
 */
package com.quarolor.android.safex.base.feedback.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * A null action yields a null action slot, so no button is built. The action's content colour is
 * read once from actionColors for the Enabled state and passed on as actionContentColor.
 */
@Composable
fun Snackbar(
    state: SnackbarState,
    text: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    onActionClick: () -> Unit = {},
    icon: @Composable (() -> Unit)? = null,
    enableSwipeToDismiss: Boolean = true,
    backgroundColor: Color = AppTheme.colors.surfaceInverted,
    contentColor: Color = AppTheme.colors.contentInvertedBase,
    actionColors: ButtonColors = SnackbarDefaults.actionColors(),
) = SnackbarInternal(
    modifier = modifier,
    state = state,
    text = {
        Snackbar.Text(text)
    },
    action = action?.let { value ->
        {
            // A click runs onActionClick, which by default does nothing.
            Snackbar.ActionButton(
                text = value,
                onClick = onActionClick,
                colors = actionColors
            )
        }
    },
    icon = icon,
    enableSwipeToDismiss = enableSwipeToDismiss,
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    actionContentColor = actionColors.contentColor(Enabled, false).value
)


/**
 * actionContentColor is not passed here, so SnackbarInternal's own default value for it applies.
 */
@Composable
fun Snackbar(
    state: SnackbarState,
    text: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    action: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    enableSwipeToDismiss: Boolean = true,
    backgroundColor: Color = AppTheme.colors.surfaceInverted,
    contentColor: Color = AppTheme.colors.contentInvertedBase,
) = SnackbarInternal(
    modifier = modifier,
    state = state,
    text = text,
    action = action,
    icon = icon,
    enableSwipeToDismiss = enableSwipeToDismiss,
    backgroundColor = backgroundColor,
    contentColor = contentColor
)
