/*
 * Builds a list cell with an image at the start, a title plus optional subtext, action button and
 * tag row in the middle, and an optional icon at the end, all inside Cell with its optional top
 * and bottom dividers. One interaction modifier (select, click or toggle) is picked from the
 * supplied callbacks and applied, with the test tag, to the whole cell. MainLayout reports a
 * divider x position through a callback into local state, and the indented bottom divider reads
 * that state to set its start indent.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.selection.selectable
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
import com.quarolor.android.safex.base.internal.box.CellEnd
import com.quarolor.android.safex.base.internal.box.CellStart
import com.quarolor.android.safex.base.internal.box.CellSubtext
import com.quarolor.android.safex.base.internal.box.CellTitle
import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.MainLayout
import com.quarolor.android.safex.base.internal.layout.MainLayoutScope
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

@Composable
fun ImageIconCellInternal(
    testTag: String,
    image: @Composable () -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subText: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightIcon: (@Composable () -> Unit)? = null,
    tags: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: EnabledState = Enabled,
    onClick: (() -> Unit)? = null,
    checked: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    selected: Boolean = false,
    onSelect: (() -> Unit)? = null,
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    // show bottom divider with indentation on the start
    showBottomDividerWithOffset: Boolean = false,
) {
    // Bounded ripple in the muted content color, shared by whichever interaction modifier is
    // chosen below, so every interactive mode gives the same press feedback.
    val rippleIndication = ripple(
        bounded = true,
        color = AppTheme.colors.contentMuted,
    )
    // Only one interaction is applied, checked in order: onSelect beats onClick, which beats
    // onCheckedChange. For example, passing both onClick and onCheckedChange gives a plain
    // clickable cell and ignores checked. With no callback, the caller's modifier is used
    // unchanged, with no ripple or semantics role.
    val interactionModifier = when {
        // The selected flag only renders state; the caller must flip it inside onSelect for the
        // radio semantics to change.
        onSelect != null -> modifier.selectable(
            selected = selected,
            interactionSource = interactionSource,
            indication = rippleIndication,
            enabled = enabled.enabled(),
            role = Role.RadioButton,
            onClick = onSelect,
        )

        onClick != null -> modifier.clickable(
            interactionSource = interactionSource,
            indication = rippleIndication,
            enabled = enabled.enabled(),
            onClick = onClick,
        )

        // toggleable calls onCheckedChange with the inverse of checked, so a cell showing false
        // reports true on tap.
        onCheckedChange != null -> modifier.toggleable(
            value = checked,
            interactionSource = interactionSource,
            indication = rippleIndication,
            enabled = enabled.enabled(),
            role = Role.Checkbox,
            onValueChange = onCheckedChange,
        )

        else -> modifier
    }
    // The test tag is chained after the interaction modifier, so it sits on the same node as the
    // click handling.
    Cell(
        modifier = interactionModifier.testTagsAsResourceId(testTag),
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        backgroundColor = backgroundColor,
    ) {
        // Pixel x offset reported by MainLayout, remembered inside Cell's content so it survives
        // recomposition. It starts at 0, so until the first report the indented divider starts at
        // the cell's left edge.
        var dividerIndentInRoot by remember { mutableFloatStateOf(0f) }
        // Writing dividerIndentInRoot from dividerXcallback recomposes the Divider below whenever
        // the reported position changes.
        MainLayout(
            middle = {
                CellTitle({ title() })
                if (subText != null) {
                    CellSubtext({ subText() })
                }
                if (action != null) {
                    // The fixed test tag means every ImageIconCell action button shares one
                    // resource id; the Compact content type sizes it differently from the Solid
                    // tag row.
                    TextButton(
                        testTag = "ImageIconCell:action-button",
                        colors = actionColors,
                        enabledState = actionEnabledState,
                        onClick = onActionClick,
                        text = action,
                        modifier = Modifier.mainLayoutContent(
                            contentType = ContentType.Compact,
                        ),
                    )
                }
                if (tags != null) {
                    // Tags wrap onto new lines as needed, with 8 dp gaps both between items and
                    // between rows.
                    FlowRow(
                        modifier = Modifier.mainLayoutContent(ContentType.Solid),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        tags()
                    }
                }
            },
            left = {
                CellStart(image)
            },
            right = {
                CellEnd {
                    // CellEnd is composed even when rightIcon is null, so the end slot stays
                    // present but empty.
                    if (rightIcon != null) {
                        rightIcon()
                    }
                }
            },
            dividerXcallback = { dividerIndentInRoot = it },
        )

        // This flag is independent of showBottomDivider, which Cell handles itself; it draws its
        // own divider at the bottom of the cell box, indented by the measured offset.
        if (showBottomDividerWithOffset) {
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                startIndentPx = dividerIndentInRoot,
            )
        }
    }
}
