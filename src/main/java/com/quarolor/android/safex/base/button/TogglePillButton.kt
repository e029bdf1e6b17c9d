/*
 * Draws a pill-shaped toggle button in Compose, plus two wrappers that fix its colors, border
 * width and shadow. The main composable builds one outer modifier chain: test tag, size limits, an
 * optional shadow, then a clip, background and border colored from the current enabled and checked
 * state. That chain ends in either a plain click or a toggle gesture, and both use indication =
 * null. The ripple is drawn instead by an inner Box that shares the same interactionSource. The
 * label's font size is shrunk to fit the width left after padding.
 */
package com.quarolor.android.safex.base.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.internal.ProvideRippleTheme
import com.quarolor.android.safex.base.internal.drawShadow
import com.quarolor.android.safex.base.internal.getFittedFontSize
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.state.pseudoDisabled
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * The checked state lives with the caller. Tapping reports the opposite value through
 * onCheckedChange, and the button redraws only when the caller passes the new checked value back
 * in.
 */
@Composable
fun TogglePillButton(
    testTag: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    size: PillButtonSize = PillButtonSize.Default,
    enabledState: EnabledState = Enabled,
    colors: ToggleButtonColors = TogglePillButtonDefaults.primaryColors(),
    borderWidth: Dp = 1.dp,
    drawShadow: Boolean = true,
    onPseudoDisabledClick: (() -> Unit)? = null,
    onPseudoDisabledClickLabel: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The shadow, clip and border all use this one shape, so their outlines match exactly.
    val buttonShape: Shape = AppTheme.shapes.round
    ProvideRippleTheme(SolidRippleTheme) {
        // The shadow is drawn only in light theme and only when drawShadow is true. Otherwise the
        // plain Modifier is used, and then(ambientElevation) adds nothing. The layout direction is
        // passed as its enum ordinal: 0 for Ltr, 1 for Rtl.
        val ambientElevation = if (!isSystemInDarkTheme() && drawShadow) {
            Modifier.drawShadow(
                AppTheme.colors.shadow,
                buttonShape,
                layoutDirection = LocalLayoutDirection.current.ordinal
            )
        } else {
            Modifier
        }

        // Order matters here. The caller's modifier applies outermost. The shadow comes before the
        // clip, so it can extend past the rounded edge. Clipping comes before background, so the
        // fill is rounded. A label that wants more room than ButtonDefaults.MaxWidth is held to
        // that width.
        val containerModifiers = modifier
            .testTagsAsResourceId(testTag)
            .defaultMinSize(
                minWidth = PillButtonDefaults.MinWidth,
                minHeight = size.height
            )
            .widthIn(max = ButtonDefaults.MaxWidth)
            .then(ambientElevation)
            .clip(buttonShape)
            .background(colors.backgroundColor(enabledState, checked).value)
            .border(borderWidth, colors.borderColor(enabledState, checked).value, buttonShape)
        // When the state is pseudo-disabled and a handler is given, a tap runs
        // onPseudoDisabledClick with role Button and never reports a toggle. When the state is
        // pseudo-disabled but no handler is given, the toggleable branch is used, and it is
        // enabled according to enabledState.enabled().
        val selectableModifier =
            if (onPseudoDisabledClick != null && enabledState.pseudoDisabled()) {
                containerModifiers.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClickLabel = onPseudoDisabledClickLabel,
                    role = Role.Button,
                    onClick = onPseudoDisabledClick
                )
            } else {
                // On a tap, toggleable calls onCheckedChange with !checked. Role.Checkbox lets
                // accessibility services announce the checked state.
                containerModifiers.toggleable(
                    value = checked,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabledState.enabled(),
                    role = Role.Checkbox,
                    onValueChange = onCheckedChange
                )
            }

        // The lambda is remembered per enabledState, so a new semantics block is created only when
        // that state changes. It exposes the pseudo-disabled flag as a semantics property.
        val semantics: SemanticsPropertyReceiver.() -> Unit = remember(enabledState) {
            { pseudoDisabled = enabledState.pseudoDisabled() }
        }

        val combinedModifier = selectableModifier.semantics(properties = semantics)

        // With an icon, the icon and label start from the leading edge. Without one, the label is
        // centered.
        val contentAlignment = if (icon != null) {
            Alignment.CenterStart
        } else {
            Alignment.Center
        }
        // This is an empty base that the icon and label padding chains both start from.
        val iconsAndLabelModifiers = Modifier
        val contentColor = colors.contentColor(enabledState, checked).value

        Box(modifier = combinedModifier, contentAlignment = contentAlignment) {
            // This layer fills the button and shows the ripple for presses reported by the shared
            // interactionSource. It is declared before the Row, so the ripple sits behind the icon
            // and text. It is hidden from accessibility. The ripple color depends only on checked,
            // not on enabledState.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .indication(
                        interactionSource,
                        ripple(bounded = true, color = colors.rippleColor(checked).value)
                    )
                    .semantics { invisibleToUser() })
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (icon != null) {
                    // The icon is decorative, with a null contentDescription, so only the text
                    // label is announced. Its horizontal padding of 4dp start and 8dp end is fixed
                    // for every size.
                    Icon(
                        painter = icon,
                        contentDescription = null,
                        modifier = iconsAndLabelModifiers
                            .padding(
                                start = 4.dp,
                                end = 8.dp,
                                top = size.iconVerticalPadding,
                                bottom = size.iconVerticalPadding
                            )
                            .size(PillButtonDefaults.IconSize),
                        tint = contentColor
                    )
                }

                // Without an icon, the label gets 12dp on both sides. With an icon, the start
                // padding is 0dp because the icon's 8dp end padding already separates them. The
                // leading space is then 4dp plus IconSize plus 8dp.
                var startPadding = 0.dp
                if (icon == null) {
                    startPadding = 12.dp
                }
                // BoxWithConstraints exposes maxWidth, measured inside the label padding, for the
                // font fitting below. propagateMinConstraints = false keeps the Text from being
                // stretched to the Box's minimum size.
                BoxWithConstraints(
                    modifier = iconsAndLabelModifiers
                        .padding(
                            start = startPadding,
                            end = 12.dp,
                            top = size.textVerticalPadding,
                            bottom = size.textVerticalPadding
                        ),
                    propagateMinConstraints = false
                ) {
                    val candidateStyle = AppTheme.typography.buttonSmall
                    // Uppercasing happens before fitting, so the measured width matches the string
                    // that is drawn. Kotlin's uppercase() uses the root locale, so the result does
                    // not vary with the device language.
                    val candidateLabelText =
                        if (AppTheme.typography.buttonUppercase) {
                            text.uppercase()
                        } else {
                            text
                        }

                    // The font size is reduced to fit maxWidth, but not below
                    // PillButtonDefaults.MinTextSize. Text that still does not fit is cut to one
                    // line with an ellipsis.
                    val fontSize = getFittedFontSize(
                        text = candidateLabelText,
                        containerWidth = maxWidth,
                        minFontSize = PillButtonDefaults.MinTextSize,
                        textStyle = candidateStyle
                    )
                    // The explicit fontSize takes precedence over the size in candidateStyle. The
                    // style still supplies the other text attributes.
                    Text(
                        text = candidateLabelText,
                        color = contentColor,
                        fontSize = fontSize,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = candidateStyle
                    )
                }
            }
        }
    }
}

/**
 * Toggle pill button with the constant outline colors, a 2dp border and no shadow.
 */
@Composable
fun TogglePillButtonOutlineConstant(
    testTag: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    size: PillButtonSize = PillButtonSize.Default,
    enabledState: EnabledState = Enabled,
    onPseudoDisabledClick: (() -> Unit)? = null,
    onPseudoDisabledClickLabel: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Every argument except colors, borderWidth and drawShadow is passed through unchanged. The
    // same interactionSource is passed too, so a caller can still observe presses.
    TogglePillButton(
        testTag = testTag,
        checked = checked,
        onCheckedChange = onCheckedChange,
        text = text,
        modifier = modifier,
        icon = icon,
        size = size,
        enabledState = enabledState,
        colors = TogglePillButtonDefaults.outlineConstantColors(),
        borderWidth = 2.dp,
        drawShadow = false,
        onPseudoDisabledClick = onPseudoDisabledClick,
        onPseudoDisabledClickLabel = onPseudoDisabledClickLabel,
        interactionSource = interactionSource
    )
}

/**
 * Toggle pill button with the primary colors, a 1dp border and a shadow.
 */
@Composable
fun TogglePillButtonPrimary(
    testTag: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    size: PillButtonSize = PillButtonSize.Default,
    enabledState: EnabledState = Enabled,
    onPseudoDisabledClick: (() -> Unit)? = null,
    onPseudoDisabledClickLabel: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // This wrapper matches TogglePillButton's own defaults for colors, border width and shadow. It
    // only fixes them so callers cannot change them.
    TogglePillButton(
        testTag = testTag,
        checked = checked,
        onCheckedChange = onCheckedChange,
        text = text,
        modifier = modifier,
        icon = icon,
        size = size,
        enabledState = enabledState,
        colors = TogglePillButtonDefaults.primaryColors(),
        borderWidth = 1.dp,
        drawShadow = true,
        onPseudoDisabledClick = onPseudoDisabledClick,
        onPseudoDisabledClickLabel = onPseudoDisabledClickLabel,
        interactionSource = interactionSource
    )
}
