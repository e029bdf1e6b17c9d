package com.quarolor.android.safex.base.feedback.butterbar

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.MainButtonBackgroundPrimary
import com.quarolor.android.safex.base.button.MainButtonSize
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState

import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.ui.platform.LocalConfiguration
import androidx.window.core.layout.WindowHeightSizeClass
import com.quarolor.android.safex.base.actionsheet.ActionSheet
import com.quarolor.android.safex.base.area.DescriptionAreaDefaults
import com.quarolor.android.safex.base.shadow.verticalScrollWithShadow

/**
 * Parts of a butterbar that can be used to create one.
 */
object Butterbar {

    /**
     * The BottomSheet action button.
     *
     * @param onClick Will be called when user clicks the button.
     * @param text The button label.
     * @param modifier [Modifier] to apply to this button. The button always fills the whole width.
     * @param enabledState Defines if the button should be shown as enabled or disabled. By default, it's [Enabled].
     * @param interactionSource A hoisted [MutableInteractionSource] for observing and emitting interactions for this button.
     */
    @Composable
    fun ActionButtonNormal(
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    ) {
        // Padding follows fillMaxWidth, so the 24dp inset sits inside the full width: on a 360dp
        // screen the button is 312dp wide. ActionButtonSmall uses the same id.
        MainButtonBackgroundPrimary(
            id = "Butterbar:action-button",
            onClick = onClick,
            text = text,
            modifier = modifier
                .fillMaxWidth()
                .padding(24.dp),
            enabledState = enabledState,
            interactionSource = interactionSource,
        )
    }

    /**
     * The BottomSheet action button smaller version
     * that is positioned at the top and aligned to the end side.
     *
     * @param onClick Will be called when user clicks the button.
     * @param text The button label.
     * @param modifier [Modifier] to apply to the container of this button. The container always fills the whole width.
     * @param enabledState Defines if the button should be shown as enabled or disabled. By default, it's [Enabled].
     * @param interactionSource A hoisted [MutableInteractionSource] for observing and emitting interactions for this button.
     */
    @Composable
    fun ActionButtonSmall(
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabledState: EnabledState = Enabled,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    ) {
        // Only this container fills the width. The small button keeps its own size and sits in the
        // top end corner.
        Box(
            modifier = modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd,
        ) {
            // This is a fresh Modifier because the caller's modifier is already applied to the
            // Box. Passing it here too would apply its effects twice.
            MainButtonBackgroundPrimary(
                id = "Butterbar:action-button",
                onClick = onClick,
                text = text,
                modifier = Modifier.padding(24.dp),
                size = MainButtonSize.Small,
                enabledState = enabledState,
                interactionSource = interactionSource,
            )
        }
    }

    /**
     * Icon of a butterbar, shown in the normal icon size.
     */
    @Composable
    fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.colors.primaryBase,
    ) {
        // The size is fixed to Normal; callers can change only the painter, modifier and tint.
        DescriptionArea.Icon(
            painter = painter,
            modifier = modifier,
            size = DescriptionArea.IconSize.Normal,
            tint = tint,
        )
    }
}

/**
 * Shows a title, sub text and optional icon in an ActionSheet. butterbarState.cancellable switches
 * sheet gestures, back-press dismissal and the drag handle together.
 */
@Composable
fun Butterbar(
    testTag: String,
    onDismissRequest: () -> Unit,
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    actionButton: (@Composable () -> Unit)? = null,
    butterbarState: ButterbarState = rememberButterbarState(true),
    scrimColor: Color = AppTheme.colors.scrimBase,
    windowInsets: @Composable () -> WindowInsets = { WindowInsets(0) },
    secureFlagEnabled: Boolean = false,
) {
    // One scroll state drives both the content scroll and the divider, which appears only once the
    // content has scrolled away from the top.
    val scrollState = rememberScrollState()

    ActionSheet(
        showVerticalDivider = { scrollState.canScrollBackward },
        onDismissRequest = onDismissRequest,
        // Outside compact heights the sheet wraps its content, capped at 65% of the screen height
        modifier = modifier.let {
            // For example, an 800dp tall screen caps the sheet at 520dp. Compact heights pass the
            // caller's modifier through unchanged.
            if (currentWindowAdaptiveInfo().windowSizeClass.windowHeightSizeClass != WindowHeightSizeClass.COMPACT) {
                it
                    .wrapContentHeight()
                    .heightIn(max = LocalConfiguration.current.screenHeightDp.dp * 0.65f)
            } else {
                it
            }
        },
        state = butterbarState.sheetState,
        scrimColor = scrimColor,
        windowInsets = windowInsets,
        buttons = actionButton,
        secureFlagEnabled = secureFlagEnabled,
        sheetGesturesEnabled = butterbarState.cancellable,
        dismissOnBackPress = butterbarState.cancellable,
    ) {
        // The sheet's insets default to zero, so this bottom navigation-bar padding keeps the
        // content clear of the bar.
        Column(
            modifier = Modifier
                .verticalScrollWithShadow(scrollState)
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DescriptionArea(
                title = title,
                subText = subText,
                icon = icon,
                dragHandle = if (butterbarState.cancellable) {
                    { BottomSheetDefaults.DragHandle() }
                } else {
                    // Without a handle, a non-cancellable sheet does not suggest a drag gesture
                    // that is disabled.
                    null
                },
                bottomPadding = when (actionButton) {
                    // With an action button, the description area drops its own bottom padding.
                    null -> DescriptionAreaDefaults.bottomPadding
                    else -> 0.dp
                },
                testTag = testTag,
            )
        }
    }
}
