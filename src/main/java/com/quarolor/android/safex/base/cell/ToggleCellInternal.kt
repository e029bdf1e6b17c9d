/*
 * Builds a list cell that toggles a boolean when the whole row is tapped, with an optional leading
 * image, a title, subtext, a text action button, a badge and a trailing switch. The toggle
 * behaviour sits on the cell's modifier, so the row is the single tap target, and the switch
 * receives no callback and only mirrors `checked`. MainLayout places the left, middle and right
 * slots and reports an x offset through `dividerXcallback`. That offset is kept in remembered
 * state and used as the start indent of the optional inset bottom divider.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButton
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.internal.box.CellStart
import com.quarolor.android.safex.base.internal.box.CellSubtext
import com.quarolor.android.safex.base.internal.box.CellTitle
import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.MainLayout
import com.quarolor.android.safex.base.internal.layout.MainLayoutRow
import com.quarolor.android.safex.base.resources.BadgeMaxWidth
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.switch_.Switch
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * `enabled` is read in two places: the row accepts taps when it is enabled or pseudo-disabled,
 * while the switch is drawn from a derived state. The cell never changes `checked` itself, so the
 * caller must feed the new value back in from `onCheckedChange`.
 */
@Suppress("LongMethod", "LongParameterList")
@Composable
internal fun ToggleCellInternal(
    testTag: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: EnabledState = Enabled,
    image: (@Composable () -> Unit)? = null,
    subText: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    badge: (@Composable () -> Unit)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
) {
    // A null `onCheckedChange` becomes a no-op lambda, so the row still gets the ripple and Switch
    // role semantics, but a tap changes nothing. The shared `interactionSource` drives the ripple,
    // which is bounded to the cell and tinted with `contentMuted`.
    Cell(
        modifier = modifier
            .testTagsAsResourceId(testTag)
            .toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = true,
                    color = AppTheme.colors.contentMuted,
                ),
                enabled = enabled.enabled() || enabled.pseudoDisabled(),
                role = Role.Switch,
                onValueChange = onCheckedChange ?: {},
            )
            .wrapContentHeight(),
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        backgroundColor = backgroundColor,
    ) {
        // Starts at 0f, so an inset divider begins at the very start until MainLayout reports an
        // offset. Because this is remembered state that the divider reads, each reported value
        // recomposes the divider with the new indent.
        var dividerIndentInRoot by remember { mutableFloatStateOf(0f) }
        // `bottom` is left empty, so this cell puts nothing below the three main slots.
        MainLayout(
            left = { CellStart(image) },
            middle = {
                CellTitle(title)
                subText?.let { CellSubtext(it) }
                if (action != null) {
                    // The action button has its own click handler, enabled state and colors,
                    // separate from the row toggle. `actionEnabledState` is used as given, and the
                    // cell's `enabled` does not affect it.
                    TextButton(
                        testTag = "ToggleCell:action-button",
                        onClick = onActionClick,
                        text = action,
                        modifier = Modifier.mainLayoutContent(ContentType.Compact),
                        enabledState = actionEnabledState,
                        colors = actionColors,
                    )
                }
            },
            right = {
                MainLayoutRow(
                    modifier = Modifier.mainLayoutContent(ContentType.Solid),
                ) {
                    if (badge != null) {
                        // The badge width is capped at BadgeMaxWidth so it cannot push the switch
                        // out of the end slot.
                        Box(
                            modifier = Modifier
                                .padding(vertical = 18.dp)
                                .sizeIn(maxWidth = BadgeMaxWidth)
                                .mainLayoutContent(ContentType.Solid),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            badge()
                        }
                    }
                    // A pseudo-disabled cell shows its switch as disabled
                    Switch(
                        testTag = "ToggleCell:switch",
                        checked = checked,
                        onCheckedChange = null,
                        modifier = Modifier.mainLayoutContent(ContentType.Solid).padding(
                            vertical = 16.dp,
                        ),
                        enabledState = if (enabled.pseudoDisabled()) Disabled else enabled,
                    )
                }
            },
            bottom = {},
            dividerXcallback = {
                dividerIndentInRoot = it
            },
        )

        if (showBottomDividerWithOffset) {
            Divider(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                startIndentPx = dividerIndentInRoot,
            )
        }
    }
}
