package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import unnamed.AppTheme

/**
 * Forwards every argument by name to ImageActionCellInternal and never passes rightImage. The
 * default interactionSource is remembered at this call site, so it survives recomposition. Pass
 * one in to observe presses from outside. backgroundColor is read from AppTheme during
 * composition.
 */
@Composable
fun ImageActionCell(
    testTag: String,
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    actions: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    image: (@Composable () -> Unit)? = null,
    badge: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    backgroundColor: Color = AppTheme.colors().surface,
    onClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false
) = ImageActionCellInternal(
    testTag = testTag,
    title = title,
    subText = subText,
    actions = actions,
    modifier = modifier,
    enabled = enabled,
    image = image,
    badge = badge,
    action = action,
    onActionClick = onActionClick,
    actionEnabledState = actionEnabledState,
    actionColors = actionColors,
    backgroundColor = backgroundColor,
    onClick = onClick,
    interactionSource = interactionSource,
    showTopDivider = showTopDivider,
    showBottomDivider = showBottomDivider,
    showBottomDividerWithOffset = showBottomDividerWithOffset,
)

/**
 * Same parameters as ImageActionCell except that rightImage is required and image is absent. This
 * entry point therefore always passes a right image and leaves image at the internal default.
 * Defaults are declared separately in each function, so a changed default must be changed in both
 * to keep them alike.
 */
@Composable
fun ImageActionCellRightImage(
    testTag: String,
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    rightImage: @Composable () -> Unit,
    actions: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    badge: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    backgroundColor: Color = AppTheme.colors().surface,
    onClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false
) = ImageActionCellInternal(
    testTag = testTag,
    title = title,
    subText = subText,
    actions = actions,
    modifier = modifier,
    enabled = enabled,
    rightImage = rightImage,
    badge = badge,
    action = action,
    onActionClick = onActionClick,
    actionEnabledState = actionEnabledState,
    actionColors = actionColors,
    backgroundColor = backgroundColor,
    onClick = onClick,
    interactionSource = interactionSource,
    showTopDivider = showTopDivider,
    showBottomDivider = showBottomDivider,
    showBottomDividerWithOffset = showBottomDividerWithOffset,
)
