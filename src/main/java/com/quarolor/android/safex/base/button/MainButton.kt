/*
 * Draws a one-line text button, with four colour variants and a shorter overload, all of which
 * lead to the full overload at the end of the file. That overload hands the click action, tagged
 * modifier, enabled state, shape, colours, padding, ripple and interaction source to Button, and
 * draws the label inside it. The label colour follows both the enabled state and the pressed
 * state, which is read from the same interaction source that Button receives.
 */
package com.quarolor.android.safex.base.button

import com.quarolor.safe.core.common.ClickAction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Passes the theme's medium shape as the ninth positional argument, so this call can only match
 * the eleven-parameter overload below. Text style depends on size, so Normal gives buttonNormal
 * and any other size gives buttonSmall.
 */
@Composable
fun MainButton(
    testTag: String,
    onClick: ClickAction,
    text: String,
    modifier: Modifier = Modifier,
    size: MainButtonSize = MainButtonSize.Normal,
    enabledState: EnabledState = Enabled,
    colors: ButtonColors = MainButtonDefaults.backgroundPrimaryColors(),
    contentPadding: PaddingValues = size.contentPadding,
    textStyle: TextStyle = if (size == MainButtonSize.Normal) AppTheme.typography.buttonNormal else AppTheme.typography.buttonSmall,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) = MainButton(
    testTag,
    onClick,
    text,
    modifier,
    size,
    enabledState,
    colors,
    contentPadding,
    AppTheme.shapes.medium,
    textStyle,
    interactionSource
)

/**
 * Each variant fixes the colour set and passes interactionSource by name, so padding, shape and
 * text style fall back to defaults derived from size.
 */
@Composable
fun MainButtonBackgroundNegative(
    testTag: String,
    onClick: ClickAction,
    text: String,
    modifier: Modifier = Modifier,
    size: MainButtonSize = MainButtonSize.Normal,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) = MainButton(
    testTag,
    onClick,
    text,
    modifier,
    size,
    enabledState,
    MainButtonDefaults.backgroundNegativeColors(),
    interactionSource = interactionSource
)

/**
 * Same as the negative variant, but with the primary background colour set.
 */
@Composable
fun MainButtonBackgroundPrimary(
    testTag: String,
    onClick: ClickAction,
    text: String,
    modifier: Modifier = Modifier,
    size: MainButtonSize = MainButtonSize.Normal,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) = MainButton(
    testTag,
    onClick,
    text,
    modifier,
    size,
    enabledState,
    MainButtonDefaults.backgroundPrimaryColors(),
    interactionSource = interactionSource
)

/**
 * Uses the negative foreground colour set.
 */
@Composable
fun MainButtonForegroundNegative(
    testTag: String,
    onClick: ClickAction,
    text: String,
    modifier: Modifier = Modifier,
    size: MainButtonSize = MainButtonSize.Normal,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) = MainButton(
    testTag,
    onClick,
    text,
    modifier,
    size,
    enabledState,
    MainButtonDefaults.foregroundNegativeColors(),
    interactionSource = interactionSource
)

/**
 * Uses the primary foreground colour set.
 */
@Composable
fun MainButtonForegroundPrimary(
    testTag: String,
    onClick: ClickAction,
    text: String,
    modifier: Modifier = Modifier,
    size: MainButtonSize = MainButtonSize.Normal,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) = MainButton(
    testTag,
    onClick,
    text,
    modifier,
    size,
    enabledState,
    MainButtonDefaults.foregroundPrimaryColors(),
    interactionSource = interactionSource
)

/**
 * Here modifier, enabledState, colors and interactionSource have no defaults. The ripple colour is
 * read once from colors, and the test tag is added on top of whatever modifier the caller gave.
 */
@Composable
fun MainButton(
    testTag: String,
    onClick: ClickAction,
    text: String,
    modifier: Modifier,
    size: MainButtonSize = MainButtonSize.Normal,
    enabledState: EnabledState,
    colors: ButtonColors,
    contentPadding: PaddingValues = size.contentPadding,
    shape: Shape = AppTheme.shapes.medium,
    textStyle: TextStyle = if (size == MainButtonSize.Normal) AppTheme.typography.buttonNormal else AppTheme.typography.buttonSmall,
    interactionSource: MutableInteractionSource
) = Button(
    onClick,
    modifier.testTagsAsResourceId(testTag),
    enabledState,
    shape,
    colors,
    contentPadding = contentPadding,
    indication = ripple(bounded = true, color = colors.rippleColor().value),
    interactionSource = interactionSource
) {
    // Reads the pressed state from the source that Button also gets, so a press recomposes the
    // label with its pressed colour. A separate source would never report the press.
    val isPressedState = interactionSource.collectIsPressedAsState()

    // Uppercases the label only when the theme asks for it. Long labels stay on one line and end
    // in an ellipsis.
    Text(
        if (AppTheme.typography.buttonUppercase) text.uppercase() else text,
        color = colors.contentColor(enabledState, isPressedState.value).value,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle
    )
}
