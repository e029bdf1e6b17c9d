/*
 * Builds circular icon buttons on top of the shared Button. RoundButton assembles the modifier
 * chain, ripple, optional border and tinted Icon, and every other function here forwards to it
 * with a fixed color preset from RoundButtonDefaults. One MutableInteractionSource links the
 * pieces: Button receives it, and RoundButton turns it into a pressed flag that picks the border
 * and icon colors. The Background variants pass no border colors, while the Icon variants other
 * than the IconConstant ones add RoundButtonDefaults.borderColors(). A shadow is drawn by default,
 * and only the two BackgroundConstantNeutral variants switch it off.
 */
package com.quarolor.android.safex.base.button.round

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import com.quarolor.safe.core.common.ClickAction
import com.quarolor.android.safex.base.button.Button
import com.quarolor.android.safex.base.button.BorderColors
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.internal.drawShadow
import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.contentType
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Draws a round button of size.btnSize that holds an icon of size.contentSize. colors goes to
 * Button and also supplies the ripple and icon tint, and a non-null borderColors adds a 1 dp
 * outline. The defaults give an enabled S64 button with primary background colors, a shadow and no
 * border. Passing your own interactionSource lets the caller share the press state that drives the
 * tint. The default source is remembered at this call site, so it survives recomposition.
 */
@Composable
fun RoundButton(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    colors: ButtonColors = RoundButtonDefaults.backgroundPrimaryColors(),
    borderColors: BorderColors? = null,
    drawShadow: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Read as state so that each press or release recomposes this function and re-evaluates the
    // border and icon colors below with the new flag. Button is given the same interactionSource,
    // so its presses are what this flag reflects.
    val pressed by interactionSource.collectIsPressedAsState()

    // Take style
    val shape = AppTheme.shapes.round

    // The caller's modifier comes first, so everything it sets sits outside the test tag, fixed
    // size, shadow and content type added here. For example, padding from the caller surrounds the
    // btnSize box rather than shrinking it.
    val stateModifier = modifier
        .testTagsAsResourceId(testTag = testTag)
        .size(size = size.btnSize)
        .then(
            // The shadow is drawn only outside of the system dark theme
            if (!isSystemInDarkTheme() && drawShadow) {
                // The layout direction is passed as the enum's ordinal, so left-to-right gives 0
                // and right-to-left gives 1. The same shape used for the button is passed here, so
                // the shadow follows the round outline.
                Modifier.drawShadow(
                    color = AppTheme.colors.shadow,
                    shadowRadius = AppTheme.elevation.shadow,
                    shape = shape,
                    layoutDirection = LocalLayoutDirection.current.ordinal
                )
            } else {
                // The empty Modifier leaves the chain unchanged. This is the path taken in dark
                // theme or when drawShadow is false, as in the BackgroundConstantNeutral variants.
                Modifier
            }
        )
        .contentType(ContentType.Solid)

    // Bounded keeps the ripple inside the button's bounds. Its color comes from the preset alone,
    // unlike the border and tint, which also depend on enabledState and pressed.
    val rippleIndication = ripple(
        bounded = true,
        color = colors.rippleColor().value
    )
    // With null borderColors no BorderStroke is built and Button receives null, so the Background
    // and IconConstant variants have no outline.
    val border = borderColors?.let {
        // The outline width stays at 1 dp for every size. Only its color follows enabledState and
        // the pressed flag, so it can change while the button is held down.
        BorderStroke(1.dp, it.color(enabledState, pressed).value)
    }

    // enabledState is passed to Button and is also used for the tint and border colors, so the
    // behaviour and the look come from one value.
    Button(
        enabledState = enabledState,
        onClick = onClick,
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = RoundButtonDefaults.contentPadding,
        indication = rippleIndication,
        modifier = stateModifier,
        interactionSource = interactionSource
    ) {
        // Show icon using the appropriate color
        Icon(
            painter = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(size = size.contentSize),
            tint = colors.contentColor(enabledState, pressed).value
        )
    }
}

/**
 * Caution background preset. Like every wrapper below, it exposes only the basic parameters, so
 * any setting it does not pass keeps RoundButton's defaults of no border and shadow on. It
 * remembers its own interactionSource before forwarding it.
 */
@Composable
fun RoundButtonBackgroundCaution(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.backgroundCautionColors(),
    interactionSource = interactionSource
)

/**
 * Constant negative background preset with no border and the default shadow.
 */
@Composable
fun RoundButtonBackgroundConstantNegative(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.backgroundConstantNegativeColors(),
    interactionSource = interactionSource
)

/**
 * Constant neutral background preset. Unlike the other Background variants it turns the shadow
 * off, so no shadow modifier is added even in light theme.
 */
@Composable
fun RoundButtonBackgroundConstantNeutral(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.backgroundConstantNeutralColors(),
    drawShadow = false,
    interactionSource = interactionSource
)

/**
 * Takes the same parameters as the neutral variant above but uses the transparent neutral color
 * preset. It also sets drawShadow to false.
 */
@Composable
fun RoundButtonBackgroundConstantNeutralTransparent(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.backgroundConstantNeutralTransparentColors(),
    drawShadow = false,
    interactionSource = interactionSource
)

/**
 * Constant positive background preset. The shadow stays on in light theme and no border is drawn.
 */
@Composable
fun RoundButtonBackgroundConstantPositive(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.backgroundConstantPositiveColors(),
    interactionSource = interactionSource
)

/**
 * Negative background preset, forwarding every parameter unchanged apart from the fixed colors.
 */
@Composable
fun RoundButtonBackgroundNegative(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.backgroundNegativeColors(),
    interactionSource = interactionSource
)

/**
 * Positive background preset. Like the other Background variants it leaves borderColors null.
 */
@Composable
fun RoundButtonBackgroundPositive(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.backgroundPositiveColors(),
    interactionSource = interactionSource
)

/**
 * Primary background preset. It matches RoundButton's own defaults for colors, border and shadow,
 * so calling RoundButton without those arguments gives the same look.
 */
@Composable
fun RoundButtonBackgroundPrimary(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.backgroundPrimaryColors(),
    interactionSource = interactionSource
)

/**
 * Secondary background preset with the default shadow and no outline.
 */
@Composable
fun RoundButtonBackgroundSecondary(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.backgroundSecondaryColors(),
    interactionSource = interactionSource
)

/**
 * Caution icon preset. The Icon variants that are not Constant add
 * RoundButtonDefaults.borderColors(), giving a 1 dp outline whose color follows enabled and
 * pressed state.
 */
@Composable
fun RoundButtonIconCaution(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.iconCautionColors(),
    borderColors = RoundButtonDefaults.borderColors(),
    interactionSource = interactionSource
)

/**
 * Constant negative icon preset. Unlike IconNegative it passes no borderColors, so no outline is
 * drawn.
 */
@Composable
fun RoundButtonIconConstantNegative(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.iconConstantNegativeColors(),
    interactionSource = interactionSource
)

/**
 * Constant neutral icon preset without an outline. It keeps the shadow, unlike the
 * BackgroundConstantNeutral variant.
 */
@Composable
fun RoundButtonIconConstantNeutral(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.iconConstantNeutralColors(),
    interactionSource = interactionSource
)

/**
 * Constant primary icon preset, again with no border and the default shadow.
 */
@Composable
fun RoundButtonIconConstantPrimary(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.iconConstantPrimaryColors(),
    interactionSource = interactionSource
)

/**
 * Negative icon preset with the shared border colors. Every bordered variant uses the same
 * borderColors() call, so only the colors preset differs between them.
 */
@Composable
fun RoundButtonIconNegative(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.iconNegativeColors(),
    borderColors = RoundButtonDefaults.borderColors(),
    interactionSource = interactionSource
)

/**
 * Neutral icon preset with the shared outline and default shadow.
 */
@Composable
fun RoundButtonIconNeutral(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.iconNeutralColors(),
    borderColors = RoundButtonDefaults.borderColors(),
    interactionSource = interactionSource
)

/**
 * Positive icon preset. Its border and icon tint both depend on the pressed flag, so they change
 * together while the button is held.
 */
@Composable
fun RoundButtonIconPositive(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.iconPositiveColors(),
    borderColors = RoundButtonDefaults.borderColors(),
    interactionSource = interactionSource
)

/**
 * Primary icon preset. Compared with RoundButtonBackgroundPrimary, it switches to the icon color
 * preset and adds the outline.
 */
@Composable
fun RoundButtonIconPrimary(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.iconPrimaryColors(),
    borderColors = RoundButtonDefaults.borderColors(),
    interactionSource = interactionSource
)

/**
 * Secondary icon preset with the shared outline and the default shadow, which is still left out in
 * the system dark theme.
 */
@Composable
fun RoundButtonIconSecondary(
    testTag: String,
    onClick: ClickAction,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: RoundButtonSize = RoundButtonSize.S64,
    enabledState: EnabledState = Enabled,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = RoundButton(
    testTag = testTag,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    size = size,
    enabledState = enabledState,
    colors = RoundButtonDefaults.iconSecondaryColors(),
    borderColors = RoundButtonDefaults.borderColors(),
    interactionSource = interactionSource
)
