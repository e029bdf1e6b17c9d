package com.quarolor.android.safex.base.switch_

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.semantics.Role
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Multiplies the color's own alpha rather than replacing it, so a color at alpha 1.0 drops to 0.35
 * and one at 0.5 drops to 0.175 before being blended over the surface.
 */
private const val DisabledAlpha = 0.35f

/**
 * Material Switch styled with the app theme colors. The switch is interactive only while [enabledState] is enabled.
 * If [enabledState] is pseudo-disabled, a clickable overlay is placed over the switch and on click
 * [onPseudoDisabledClick] is triggered to notify clients.
 *
 * @param testTag The test tag applied to the root modifier for UI testing.
 * @param checked Whether the switch is checked (on) or unchecked (off).
 * @param onCheckedChange Callback invoked when the checked state changes. Not triggered while the switch is disabled.
 * @param modifier Modifier to apply to the switch root layout.
 * @param enabledState Controls whether the switch is enabled, fully disabled, or pseudo-disabled.
 * @param onPseudoDisabledClick Called when the pseudo-disabled switch is clicked.
 * @param onPseudoDisabledClickLabel Optional accessibility label for the pseudo-disabled click action.
 * @param interactionSource The [MutableInteractionSource] used to observe interaction state,
 * shared by the switch and the pseudo-disabled click overlay.
 */
@Composable
fun Switch(
    testTag: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabledState: EnabledState = Enabled,
    onPseudoDisabledClick: (() -> Unit)? = null,
    onPseudoDisabledClickLabel: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    Box(
        modifier = modifier.testTagsAsResourceId(testTag),
        contentAlignment = Alignment.TopStart
    ) {
        val stateEnabled = enabledState.enabled()

        // The unchecked track keeps the divider's own alpha only while enabled; otherwise it is 1,
        // so the disabled colors, already blended over the surface, are used as computed.
        val switchColors = SwitchDefaults.colors(
            checkedThumbColor = AppTheme.colors.primaryBase,
            checkedTrackColor = AppTheme.colors.primaryDisabled,
            checkedTrackAlpha = 1f,
            uncheckedThumbColor = AppTheme.colors.contentConstantBase,
            uncheckedTrackColor = AppTheme.colors.divider,
            uncheckedTrackAlpha = if (enabledState.enabled()) AppTheme.colors.divider.alpha else 1f,
            disabledCheckedThumbColor = AppTheme.colors.primaryDisabled,
            disabledCheckedTrackColor = AppTheme.colors.primaryMuted,
            disabledUncheckedThumbColor = AppTheme.colors.contentConstantBase
                .let { it.copy(alpha = it.alpha * DisabledAlpha) }
                .compositeOver(AppTheme.colors.surface),
            disabledUncheckedTrackColor = AppTheme.colors.divider
                .let { it.copy(alpha = it.alpha * DisabledAlpha) }
                .compositeOver(AppTheme.colors.surface)
        )

        // Shares the interaction source with the overlay, so presses on the overlay are reported
        // through the same source the switch observes.
        androidx.compose.material.Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = stateEnabled,
            interactionSource = interactionSource,
            colors = switchColors
        )

        // Declared after the switch so the overlay sits on top and takes every tap; it stays
        // clickable even when no callback is given.
        if (enabledState.pseudoDisabled()) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true,
                        onClickLabel = onPseudoDisabledClickLabel,
                        role = Role.Button,
                        onClick = { onPseudoDisabledClick?.invoke() }
                    )
            )
        }
    }
}
