/*
 * Renders a settings-style cell row whose whole surface acts as a radio option, a button or a
 * checkbox, depending on which callback the caller passes. The chosen interaction modifier is
 * built first and handed to Cell together with the test tag. Inside the cell, two pieces of
 * remembered state flow back into IconValueCellLayout: the title text, reported by the title
 * content through a composition local, and a horizontal padding value, reported by the layout
 * through a callback. TitleAndValue is a thin full-width wrapper over TwoChildrenRow.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle

import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.internal.TextProvider
import com.quarolor.android.safex.base.internal.layout.TwoChildrenRow
import com.quarolor.android.safex.base.internal.LocalTitleTextProvider
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

@Composable
internal fun IconValueCellInternal(
    testTag: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    value: String? = null,
    valueTextStyle: TextStyle = IconValueCellDefaults.ValueTextStyle,
    rightTopContent: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightBadge: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    checked: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    selected: Boolean = false,
    onSelect: (() -> Unit)? = null,
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
) {
    // One bounded ripple, tinted with the muted content colour, is shared by whichever interaction
    // branch below is taken.
    val indication = ripple(bounded = true, color = AppTheme.colors.contentMuted)
    // Branches are checked in order, so only the first non-null callback wins. For example, if
    // both onSelect and onClick are passed, the row becomes a radio-role selectable and onClick is
    // never invoked. If no callback is set, the caller's modifier passes through unchanged, and
    // enabled, checked and selected then have no effect.
    val clickableModifier = when {
        onSelect != null -> modifier.selectable(
            selected = selected,
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            role = Role.RadioButton,
            onClick = onSelect,
        )
        onClick != null -> modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            role = Role.Button,
            onClick = onClick,
        )
        // Toggling calls onCheckedChange with the negation of checked; the row only changes
        // visually once the caller feeds the new value back in.
        onCheckedChange != null -> modifier.toggleable(
            value = checked,
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            role = Role.Checkbox,
            onValueChange = onCheckedChange,
        )
        else -> modifier
    }

    // The test tag is chained after the interaction modifier, so it lands on the same modifier
    // chain the caller supplied.
    Cell(
        modifier = clickableModifier.testTagsAsResourceId(testTag),
        showTopDivider = showTopDivider,
        backgroundColor = backgroundColor,
        showBottomDivider = showBottomDivider,
    ) {
        // Starts at 0F, so the first composition lays out with no title padding. When
        // IconValueCellLayout reports a different value through onTitleHorizontalPaddingChange,
        // the write recomposes this block with the new value.
        var titleHorizontalPadding by remember { mutableFloatStateOf(0F) }
        // Filled only when the title content reports its text through LocalTitleTextProvider. It
        // stays empty if the title never does. Each reported change recomposes the layout with the
        // new text.
        var titleText by remember { mutableStateOf("") }
        // The title content reports its text through the provider.
        CompositionLocalProvider(
            LocalTitleTextProvider provides TextProvider { titleText = it },
        ) {
            // Receives both the title composable and the captured titleText. Until the title
            // reports its text, titleText is the empty initial value.
            IconValueCellLayout(
                title = title,
                titleText = titleText,
                subText = subText,
                icon = icon,
                value = value,
                titleHorizontalPadding = titleHorizontalPadding,
                onTitleHorizontalPaddingChange = { titleHorizontalPadding = it },
                valueTextStyle = valueTextStyle,
                rightTopContent = rightTopContent,
                action = action,
                onActionClick = onActionClick,
                actionEnabledState = actionEnabledState,
                actionColors = actionColors,
                rightBadge = rightBadge,
                showBottomDividerWithOffset = showBottomDividerWithOffset,
            )
        }
    }
}

/**
 * Passes hasValue straight to TwoChildrenRow and appends fillMaxWidth after the caller's modifier,
 * so the row always spans the available width.
 */
@Composable
internal fun TitleAndValue(
    title: @Composable BoxScope.() -> Unit,
    value: @Composable BoxScope.() -> Unit,
    hasValue: Boolean,
    modifier: Modifier = Modifier,
) = TwoChildrenRow(
    title,
    value,
    hasValue,
    modifier.fillMaxWidth(),
)
