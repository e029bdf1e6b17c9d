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

import unnamed.AppTheme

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
                size = MainButtonSize.small,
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
