package com.quarolor.android.safex.base.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Defaults for components that represent the mode button.
 */
object ModeButtonDefaults {

    /**
     * Creates a [ButtonColors] that represents the default button colors behavior for mode buttons
     * when they come in Alarm mode.
     *
     * @param containerColor the container color of this button when enabled.
     * @param contentColor the content color of this button when enabled.
     * @param disabledContainerColor the container color of this button when not enabled.
     * @param disabledContentColor the content color of this button when not enabled.
     */
    @Composable
    fun alarmModeColors(
        containerColor: Color = AppTheme.colors.negativeMuted,
        contentColor: Color = AppTheme.colors.contentBase,
        disabledContainerColor: Color = AppTheme.colors.negativeMuted,
        disabledContentColor: Color = AppTheme.colors.contentDisabled,
        pressedContainerColor: Color = containerColor,
        pressedContentColor: Color = contentColor,
        secondaryContentColor: Color = AppTheme.colors.contentMuted,
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        secondaryContentColor = secondaryContentColor
    )

    /**
     * Creates a [ButtonColors] that represents the default button colors behavior for mode buttons
     * when they come in Away mode.
     *
     * @param containerColor the container color of this button when enabled.
     * @param contentColor the content color of this button when enabled.
     * @param disabledContainerColor the container color of this button when not enabled.
     * @param disabledContentColor the content color of this button when not enabled.
     */
    @Composable
    fun awayModeColors(
        containerColor: Color = AppTheme.colors.backgroundDeep,
        contentColor: Color = AppTheme.colors.contentBase,
        disabledContainerColor: Color = AppTheme.colors.backgroundDeep,
        disabledContentColor: Color = AppTheme.colors.contentDisabled,
        pressedContainerColor: Color = containerColor,
        pressedContentColor: Color = contentColor,
        secondaryContentColor: Color = AppTheme.colors.contentMuted,
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        secondaryContentColor = secondaryContentColor
    )

    /**
     * Creates a [ButtonColors] that represents the default button colors behavior for mode buttons
     * when they come in Disarmed mode.
     *
     * @param containerColor the container color of this button when enabled.
     * @param contentColor the content color of this button when enabled.
     * @param disabledContainerColor the container color of this button when not enabled.
     * @param disabledContentColor the content color of this button when not enabled.
     */
    @Composable
    fun disarmedModeColors(
        containerColor: Color = AppTheme.colors.primaryMuted,
        contentColor: Color = AppTheme.colors.contentBase,
        disabledContainerColor: Color = AppTheme.colors.primaryMuted,
        disabledContentColor: Color = AppTheme.colors.contentDisabled,
        pressedContainerColor: Color = containerColor,
        pressedContentColor: Color = contentColor,
        secondaryContentColor: Color = AppTheme.colors.contentMuted,
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        secondaryContentColor = secondaryContentColor
    )

    /**
     * Creates a [ButtonColors] that represents the default button colors behavior for mode buttons
     * when they come in Home mode.
     *
     * @param containerColor the container color of this button when enabled.
     * @param contentColor the content color of this button when enabled.
     * @param disabledContainerColor the container color of this button when not enabled.
     * @param disabledContentColor the content color of this button when not enabled.
     */
    @Composable
    fun homeModeColors(
        containerColor: Color = AppTheme.colors.backgroundDeep,
        contentColor: Color = AppTheme.colors.contentBase,
        disabledContainerColor: Color = AppTheme.colors.backgroundDeep,
        disabledContentColor: Color = AppTheme.colors.contentDisabled,
        pressedContainerColor: Color = containerColor,
        pressedContentColor: Color = contentColor,
        secondaryContentColor: Color = AppTheme.colors.contentMuted,
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        secondaryContentColor = secondaryContentColor
    )
}
