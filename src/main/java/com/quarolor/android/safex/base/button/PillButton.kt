/*
 * Builds a pill-shaped Compose button and a set of preset variants of it. PillButton assembles a
 * modifier chain (test tag, minimum height, optional shadow), a ripple and a border, and hands
 * them to the shared Button composable, whose content is a row holding an optional icon and a text
 * label. Background, content, ripple and border colors come from ButtonColors and BorderColors
 * lookups keyed by the enabled state and a pressed flag. That flag is read from the same
 * interactionSource passed to Button. Each preset calls PillButton with a fixed pair of color sets
 * from PillButtonDefaults, and some also set a border width or turn the shadow off.
 */
package com.quarolor.android.safex.base.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.internal.drawShadow
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * PillButton composable
 *
 * The Pill Button is composed of an optional icon and a text action label,
 * with colors depending on the state of the button (pressed, disabled)
 *
 * @param text Text to display as the action label
 * @param icon An optional painter for rendering the icon
 * @param size The size of the Pill Button, by default [PillButtonSize.Default]
 * @param enabledState The current Enabled state of the Pill Button, by default [com.quarolor.android.safex.base.state.Enabled].
 * @param buttonColors The pill colors that will be used to render the PillButton colors in different states.
 * @param borderColors The pill border colors that will be used to render the PillButton border colors in different states.
 * @param testTag for ui tests
 */
@Composable
fun PillButton(
    testTag: String,
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    size: PillButtonSize = PillButtonSize.Default,
    enabledState: EnabledState = Enabled,
    buttonColors: ButtonColors = PillButtonDefaults.backgroundPrimaryColors(),
    borderColors: BorderColors = PillButtonDefaults.noBorderColors(),
    borderWidth: Dp = 0.dp,
    drawShadow: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {

    // The flag is collected from the interactionSource that Button receives below, so Button's
    // press events drive the pressed colors of the label, icon and border. Reading .value during
    // composition makes this composable recompose whenever a press starts or ends.
    val pressed = interactionSource.collectIsPressedAsState()
    // CircleShape gives fully rounded ends, and the one value is used for both the shadow and the
    // button so that the shadow outline matches the button's outline.
    val shape = CircleShape

    // The caller's modifier comes first, and defaultMinSize applies size.height only when the
    // height would otherwise be unconstrained, so a height the caller sets explicitly still wins.
    val modifierWithSize = modifier
        .testTagsAsResourceId(testTag)
        .defaultMinSize(minHeight = size.height)
        .then(
            // The shadow is only drawn in light theme
            if (!isSystemInDarkTheme() && drawShadow) {
                // The layout direction is passed as the enum's ordinal integer rather than as the
                // LayoutDirection value itself.
                Modifier.drawShadow(
                    AppTheme.colors.shadow,
                    shape,
                    layoutDirection = LocalLayoutDirection.current.ordinal
                )
            } else Modifier
        )

    // A bounded ripple is clipped to the button's bounds. Its color is read once per composition
    // from buttonColors and does not depend on the enabled or pressed state.
    val rippleIndication =
        ripple(bounded = true, color = buttonColors.rippleColor().value)

    // The border color is looked up even when borderWidth keeps its 0.dp default, and it follows
    // the same enabled and pressed inputs as the content color.
    val border = BorderStroke(
        width = borderWidth,
        color = borderColors.color(enabledState, pressed.value).value
    )

    // With no icon the content is centered. With an icon the icon-and-label group is aligned to
    // the start edge, which shows when MinWidth or the caller makes the button wider than its
    // content.
    Button(
        onClick = onClick,
        modifier = modifierWithSize,
        enabledState = enabledState,
        shape = shape,
        colors = buttonColors,
        border = border,
        contentPadding = PillButtonDefaults.ContentPadding,
        minWidth = PillButtonDefaults.MinWidth,
        contentAlignment = if (icon == null) Alignment.Center else Alignment.CenterStart,
        indication = rippleIndication,
        interactionSource = interactionSource
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // One color value is shared by the icon tint and the text, so both switch together
            // between the enabled, pressed and disabled colors.
            val contentColor = buttonColors.contentColor(enabledState, pressed.value).value
            icon?.let {
                // contentDescription is null, so the icon adds nothing for accessibility services
                // and the text label describes the button. The 4.dp start padding and 8.dp end
                // padding place the icon inside the pill's rounded edge and separate it from the
                // text.
                Icon(
                    painter = it,
                    modifier = Modifier
                        .padding(
                            start = 4.dp,
                            end = 8.dp,
                            top = size.iconVerticalPadding,
                            bottom = size.iconVerticalPadding
                        )
                        .size(PillButtonDefaults.IconSize),
                    tint = contentColor,
                    contentDescription = null
                )
            }
            // The start padding is 12.dp without an icon and 0.dp with one, because the icon's own
            // 8.dp end padding already separates it from the text. For example, with an icon the
            // row is 4 + IconSize + 8 + text width + 12 dp wide before ContentPadding is added.
            Box(
                modifier = Modifier.padding(
                    start = if (icon == null) 12.dp else 0.dp,
                    end = 12.dp,
                    top = size.textVerticalPadding,
                    bottom = size.textVerticalPadding,
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Uppercasing is controlled by the theme's typography flag. Kotlin's uppercase()
                // uses the root locale, so the result does not change with the device language.
                Text(
                    text = if (AppTheme.typography.buttonUppercase) text.uppercase() else text,
                    style = AppTheme.typography.buttonSmall,
                    color = contentColor
                )
            }
        }
    }
}

/**
 * Passes the same color sets as PillButton's own defaults, so the result is identical to calling
 * PillButton with those defaults: primary background, no border width, and a shadow in light
 * theme.
 */
@Composable
fun PillButtonBackgroundPrimary(
    testTag: String,
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    size: PillButtonSize = PillButtonSize.Default,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    PillButton(
        testTag = testTag,
        onClick = onClick,
        text = text,
        modifier = modifier,
        icon = icon,
        size = size,
        enabledState = enabledState,
        buttonColors = PillButtonDefaults.backgroundPrimaryColors(),
        borderColors = PillButtonDefaults.noBorderColors(),
        interactionSource = interactionSource
    )
}

/**
 * Negative background colors with no border. The shadow stays at PillButton's default, so it is
 * drawn in light theme.
 */
@Composable
fun PillButtonBackgroundNegative(
    testTag: String,
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    size: PillButtonSize = PillButtonSize.Default,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    PillButton(
        testTag = testTag,
        onClick = onClick,
        text = text,
        modifier = modifier,
        icon = icon,
        size = size,
        enabledState = enabledState,
        buttonColors = PillButtonDefaults.backgroundNegativeColors(),
        borderColors = PillButtonDefaults.noBorderColors(),
        interactionSource = interactionSource
    )
}

/**
 * Constant primary background colors with no border, and the default light-theme shadow.
 */
@Composable
fun PillButtonBackgroundConstantPrimary(
    testTag: String,
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    size: PillButtonSize = PillButtonSize.Default,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    PillButton(
        testTag = testTag,
        onClick = onClick,
        text = text,
        modifier = modifier,
        icon = icon,
        size = size,
        enabledState = enabledState,
        buttonColors = PillButtonDefaults.backgroundConstantPrimaryColors(),
        borderColors = PillButtonDefaults.noBorderColors(),
        interactionSource = interactionSource
    )
}

/**
 * Neutral foreground colors with a 1.dp border whose color follows the enabled and pressed state.
 */
@Composable
fun PillButtonForegroundNeutral(
    testTag: String,
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    size: PillButtonSize = PillButtonSize.Default,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    PillButton(
        testTag = testTag,
        onClick = onClick,
        text = text,
        modifier = modifier,
        icon = icon,
        size = size,
        enabledState = enabledState,
        buttonColors = PillButtonDefaults.foregroundNeutralColors(),
        borderColors = PillButtonDefaults.borderColors(),
        borderWidth = 1.dp,
        interactionSource = interactionSource
    )
}

/**
 * Uses PillButtonDefaults.borderColors() for the border color but keeps PillButton's default 0.dp
 * border width.
 */
@Composable
fun PillButtonForegroundConstantNeutral(
    testTag: String,
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    size: PillButtonSize = PillButtonSize.Default,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    PillButton(
        testTag = testTag,
        onClick = onClick,
        text = text,
        modifier = modifier,
        icon = icon,
        size = size,
        enabledState = enabledState,
        buttonColors = PillButtonDefaults.foregroundConstantNeutralColors(),
        borderColors = PillButtonDefaults.borderColors(),
        interactionSource = interactionSource
    )
}

/**
 * White outline colors with a 2.dp border. drawShadow is false, so no shadow is drawn in either
 * the light or the dark theme.
 */
@Composable
fun PillButtonOutlineConstantWhite(
    testTag: String,
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    size: PillButtonSize = PillButtonSize.Default,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    PillButton(
        testTag = testTag,
        onClick = onClick,
        text = text,
        modifier = modifier,
        icon = icon,
        size = size,
        enabledState = enabledState,
        buttonColors = PillButtonDefaults.outlineConstantWhiteColors(),
        borderColors = PillButtonDefaults.outlineConstantWhiteBorderColors(),
        drawShadow = false,
        borderWidth = 2.dp,
        interactionSource = interactionSource
    )
}
