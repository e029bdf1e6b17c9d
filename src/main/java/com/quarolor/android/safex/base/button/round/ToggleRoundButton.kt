/*
 * Draws a fixed-size circular toggle button holding one tinted icon, whose look depends on the
 * checked flag, the system dark theme and the enabled or pseudo-disabled state. The main
 * composable builds a single modifier chain for the outer Box, covering size, shadow, clipping,
 * background and input handling. Inside that Box sit a ripple layer and the icon. One interaction
 * source feeds both the pressed flag used for colors and the ripple indication, so press colors
 * and ripple react to the same touches. The named variants only choose a ButtonColors set from
 * ToggleRoundButtonDefaults and pass every other argument through unchanged.
 */
package com.quarolor.android.safex.base.button.round

import android.graphics.Shader
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.SolidRippleTheme
import com.quarolor.android.safex.base.internal.ProvideRippleTheme
import com.quarolor.android.safex.base.internal.drawShadow
import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.contentType
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.state.pseudoDisabled
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * The colors argument only styles the checked state; the unchecked look comes from AppTheme
 * colors. When the state is pseudo-disabled and onPseudoDisabledClick is given, a tap runs that
 * callback instead of toggling, and onCheckedChange is not called. The checked value is never
 * stored here, so the caller must feed the new value back through checked for the button to
 * change.
 */
@Composable
public fun ToggleRoundButton(
    testTag: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    state: EnabledState = Enabled,
    colors: ButtonColors = ToggleRoundButtonDefaults.primaryColors(),
    onPseudoDisabledClick: (() -> Unit)? = null,
    onPseudoDisabledClickLabel: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Reading this delegated state makes the button recompose on press and release, so
    // backgroundColor and contentColor can return pressed variants.
    val isPressed by interactionSource.collectIsPressedAsState()
    val shape = CircleShape
    // Both sizes always come from S48, so the size of the circle and the icon cannot be changed
    // through the parameters.
    val (btnSize: Dp, contentSize: Dp) = (RoundButtonSize.S48.btnSize to RoundButtonSize.S48.contentSize)

    // Everything below, including the inner ripple Box, is composed inside ProvideRippleTheme with
    // SolidRippleTheme.
    ProvideRippleTheme(SolidRippleTheme) {
        // The gradient colors are read here, in composition, because createShader below runs while
        // drawing, where AppTheme.colors cannot be read.
        val shadowGradient = listOf(
            AppTheme.colors.backgroundDeep,
            AppTheme.colors.shadow
        )

        // Order matters: the shadow is added before clip(shape) so the clip does not cut it off,
        // while the backgrounds come after the clip so they fill only the circle. The shadow is
        // drawn only for a checked button in light theme.
        val boxModifier = modifier
            .testTagsAsResourceId(testTag = testTag)
            .size(btnSize)
            .then(
                if (checked && !isSystemInDarkTheme()) Modifier.drawShadow(
                    AppTheme.colors.shadow,
                    shape,
                    layoutDirection = LocalLayoutDirection.current.ordinal,
                ) else Modifier
            )
            .clip(shape)
            .then(
                if (checked)
                    Modifier
                        .background(color = colors.backgroundColor(state, isPressed).value)
                else {
                    // In dark theme an unchecked button gets a flat deep background plus a 1dp
                    // circular border, with a dimmer border color when the state is not enabled.
                    if (isSystemInDarkTheme()) {
                        Modifier.background(color = AppTheme.colors.backgroundDeep).border(
                            1.dp,
                            color = if (state.enabled()) AppTheme.colors.depthBorder else AppTheme.colors.depthBorderDisabled,
                            shape = shape,
                        )
                    } else
                        Modifier.background(
                            shape = shape,
                            brush = object : ShaderBrush() {
                                // The shader is rebuilt for the drawn pixel size. For a 144px
                                // square, the radius is 144 × 0.65 = 93.6px. The first color holds
                                // solid out to 0.65 × 93.6 ≈ 60.8px, then blends toward the shadow
                                // color. The circle edge sits at 72px, about 0.77 of the radius,
                                // so the edge shows only part of that blend.
                                override fun createShader(size: Size): Shader {
                                    return RadialGradientShader(
                                        colors = shadowGradient,
                                        colorStops = listOf(0.65f, 1f),
                                        center = size.center,
                                        radius = size.width * 0.65f
                                    )
                                }

                            }
                        )
                }
            )
            .let {
                // If the callback is null, even a pseudo-disabled state falls through to
                // toggleable, whose enabled flag then depends only on state.enabled(). Both
                // branches pass indication = null because the ripple is drawn by the inner Box
                // using the same interactionSource.
                if (onPseudoDisabledClick != null && state.pseudoDisabled()) {
                    it.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true,
                        onClickLabel = onPseudoDisabledClickLabel,
                        role = Role.Button,
                        onClick = onPseudoDisabledClick
                    )
                } else it.toggleable(
                    value = checked,
                    onValueChange = onCheckedChange,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = state.enabled(),
                    role = Role.Checkbox
                )
            }
            .semantics { pseudoDisabled = state.pseudoDisabled() }
            .contentType(ContentType.Solid)

        // contentAlignment centers the icon; the ripple Box fills the whole circle through
        // matchParentSize, so its alignment has no effect.
        Box(
            modifier = boxModifier,
            contentAlignment = Alignment.Center
        ) {
            // An unchecked button ripples in the disabled content color, whatever the colors
            // argument holds.
            val rippleColor = if (checked) colors.rippleColor().value else AppTheme.colors.contentDisabled
            // This empty Box exists only to paint the ripple on top of the background.
            // matchParentSize keeps it from changing the outer size, and invisibleToUser keeps it
            // out of accessibility so only the outer node is announced.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .indication(interactionSource, ripple(bounded = true, color = rippleColor))
                    .semantics { invisibleToUser() }
            )

            // The checked tint comes from colors and can change while pressed. The unchecked tint
            // comes from the theme and ignores isPressed.
            val contentColor =
                if (checked)
                    colors.contentColor(state, isPressed).value
                else {
                    if (state.enabled()) AppTheme.colors.contentBase else AppTheme.colors.contentDisabled
                }
            // The icon takes contentSize from S48, smaller than the circle, and contentDescription
            // is the spoken label for the toggle.
            Icon(
                painter = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(contentSize),
                tint = contentColor
            )
        }
    }
}

/**
 * Has the same parameters as ToggleRoundButton except colors, which is fixed to amazonOrangeColors
 * so a caller cannot override it here.
 */
@Composable
public fun ToggleRoundButtonAmazonOrange(
    testTag: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    state: EnabledState = Enabled,
    onPseudoDisabledClick: (() -> Unit)? = null,
    onPseudoDisabledClickLabel: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = ToggleRoundButton(
    testTag = testTag,
    checked = checked,
    onCheckedChange = onCheckedChange,
    modifier = modifier,
    colors = ToggleRoundButtonDefaults.amazonOrangeColors(),
    icon = icon,
    contentDescription = contentDescription,
    onPseudoDisabledClick = onPseudoDisabledClick,
    onPseudoDisabledClickLabel = onPseudoDisabledClickLabel,
    state = state,
    interactionSource = interactionSource
)

/**
 * Fixes colors to cautionColors. The unchecked look still comes from the shared theme colors, so
 * this variant differs from the others only when checked.
 */
@Composable
public fun ToggleRoundButtonCaution(
    testTag: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    state: EnabledState = Enabled,
    onPseudoDisabledClick: (() -> Unit)? = null,
    onPseudoDisabledClickLabel: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = ToggleRoundButton(
    testTag = testTag,
    checked = checked,
    onCheckedChange = onCheckedChange,
    modifier = modifier,
    colors = ToggleRoundButtonDefaults.cautionColors(),
    icon = icon,
    contentDescription = contentDescription,
    onPseudoDisabledClick = onPseudoDisabledClick,
    onPseudoDisabledClickLabel = onPseudoDisabledClickLabel,
    state = state,
    interactionSource = interactionSource
)

/**
 * Fixes colors to negativeColors. The interactionSource default is remembered here and passed on,
 * so the main composable does not create a second one.
 */
@Composable
public fun ToggleRoundButtonNegative(
    testTag: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    state: EnabledState = Enabled,
    onPseudoDisabledClick: (() -> Unit)? = null,
    onPseudoDisabledClickLabel: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = ToggleRoundButton(
    testTag = testTag,
    checked = checked,
    onCheckedChange = onCheckedChange,
    modifier = modifier,
    colors = ToggleRoundButtonDefaults.negativeColors(),
    icon = icon,
    contentDescription = contentDescription,
    onPseudoDisabledClick = onPseudoDisabledClick,
    onPseudoDisabledClickLabel = onPseudoDisabledClickLabel,
    state = state,
    interactionSource = interactionSource
)

/**
 * Fixes colors to positiveColors. Everything else, including the pseudo-disabled click handling,
 * is forwarded unchanged.
 */
@Composable
public fun ToggleRoundButtonPositive(
    testTag: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    state: EnabledState = Enabled,
    onPseudoDisabledClick: (() -> Unit)? = null,
    onPseudoDisabledClickLabel: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = ToggleRoundButton(
    testTag = testTag,
    checked = checked,
    onCheckedChange = onCheckedChange,
    modifier = modifier,
    colors = ToggleRoundButtonDefaults.positiveColors(),
    icon = icon,
    contentDescription = contentDescription,
    onPseudoDisabledClick = onPseudoDisabledClick,
    onPseudoDisabledClickLabel = onPseudoDisabledClickLabel,
    state = state,
    interactionSource = interactionSource
)

/**
 * Uses primaryColors, the same set that ToggleRoundButton uses by default, so calling either with
 * the same arguments gives the same result.
 */
@Composable
public fun ToggleRoundButtonPrimary(
    testTag: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    state: EnabledState = Enabled,
    onPseudoDisabledClick: (() -> Unit)? = null,
    onPseudoDisabledClickLabel: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = ToggleRoundButton(
    testTag = testTag,
    checked = checked,
    onCheckedChange = onCheckedChange,
    modifier = modifier,
    colors = ToggleRoundButtonDefaults.primaryColors(),
    icon = icon,
    contentDescription = contentDescription,
    onPseudoDisabledClick = onPseudoDisabledClick,
    onPseudoDisabledClickLabel = onPseudoDisabledClickLabel,
    state = state,
    interactionSource = interactionSource
)

/**
 * Fixes colors to secondaryColors and forwards every other argument unchanged to
 * ToggleRoundButton.
 */
@Composable
public fun ToggleRoundButtonSecondary(
    testTag: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    icon: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    state: EnabledState = Enabled,
    onPseudoDisabledClick: (() -> Unit)? = null,
    onPseudoDisabledClickLabel: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = ToggleRoundButton(
    testTag = testTag,
    checked = checked,
    onCheckedChange = onCheckedChange,
    modifier = modifier,
    colors = ToggleRoundButtonDefaults.secondaryColors(),
    icon = icon,
    contentDescription = contentDescription,
    onPseudoDisabledClick = onPseudoDisabledClick,
    onPseudoDisabledClickLabel = onPseudoDisabledClickLabel,
    state = state,
    interactionSource = interactionSource
)
