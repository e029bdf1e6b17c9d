/*
 * Draws a list cell whose top-right area can hold a badge and up to two icons. Everything else is
 * passed unchanged to IconValueCellInternal. The right area is a MainLayoutRow built inside the
 * rightTopContent lambda. Its slots appear in a fixed order (badge, rightIcon, then
 * additionalRightIcon), and each one appears only when its lambda is non-null. The click, check,
 * select and action parameters are not read here; they are only forwarded.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.MainLayoutRow
import com.quarolor.android.safex.base.internal.layout.MainLayoutScope
import com.quarolor.android.safex.base.resources.BadgeMaxWidth
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * The only state created here is the default interactionSource, which is remembered across
 * recompositions. It is created only when the caller passes none.
 */
@Composable
internal fun RightIconCellInternal(
    testTag: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    value: String? = null,
    valueTextStyle: TextStyle = RightIconCellDefaults.valueTextStyle,
    rightIcon: @Composable (() -> Unit)? = null,
    additionalRightIcon: @Composable (() -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightBadge: @Composable (() -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    checked: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    selected: Boolean = false,
    onSelect: (() -> Unit)? = null
) {
    // Arguments are passed by name, so their order does not matter. rightTopContent is the only
    // argument this function builds itself.
    IconValueCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        subText = subText,
        icon = icon,
        value = value,
        valueTextStyle = valueTextStyle,
        rightTopContent = {
            MainLayoutRow(
                modifier =
                    with(MainLayoutScope) {
                        // The row's content type depends only on the badge. For example, a badge
                        // with no icons gives Solid, and two icons with no badge give Compact.
                        Modifier.mainLayoutContent(
                            contentType =
                                if (rightBadge != null) {
                                    ContentType.Solid
                                } else {
                                    ContentType.Compact
                                }
                        )
                    }
            ) {
                // If the badge and both icons are all null, the row is still emitted, just with no
                // children.
                if (rightBadge != null) {
                    // The badge is capped at BadgeMaxWidth and offset 18.dp from the top, two more
                    // than the icons, so it does not line up with their top edge. It carries no
                    // test tag, unlike the icons.
                    Box(
                        Modifier.mainLayoutContent(ContentType.Solid)
                            .padding(top = 18.dp)
                            .sizeIn(maxWidth = BadgeMaxWidth),
                        contentAlignment = Alignment.TopStart
                    ) { rightBadge() }
                }
                if (rightIcon != null) {
                    // The padding is applied before the size, so each icon is drawn in a 24.dp box
                    // below a 16.dp gap. That makes the slot 40.dp tall. The box's test tag is the
                    // fixed string shown, applied through testTagsAsResourceId.
                    Box(
                        Modifier.mainLayoutContent(ContentType.Compact)
                            .testTagsAsResourceId("RightIconCellTags:right-icon")
                            .padding(top = 16.dp)
                            .size(24.dp),
                        contentAlignment = Alignment.TopStart
                    ) { rightIcon() }
                }
                // This slot has the same padding, size and alignment as rightIcon and is placed
                // after it. It is drawn even when rightIcon is null, and it has its own fixed test
                // tag.
                if (additionalRightIcon != null) {
                    Box(
                        Modifier.mainLayoutContent(ContentType.Compact)
                            .testTagsAsResourceId("RightIconCellTags:additional-right-icon")
                            .padding(top = 16.dp)
                            .size(24.dp),
                        contentAlignment = Alignment.TopStart
                    ) { additionalRightIcon() }
                }
            }
        },
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        enabled = enabled,
        onClick = onClick,
        checked = checked,
        onCheckedChange = onCheckedChange,
        selected = selected,
        onSelect = onSelect,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset
    )
}
