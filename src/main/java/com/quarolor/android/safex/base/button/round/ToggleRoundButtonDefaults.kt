/*
 * Supplies ready-made ButtonColors for toggle round buttons in six palettes. Each palette reads
 * its theme colors from AppTheme.colors as default arguments and hands them to
 * SafeDefaultButtonColors. Because the functions are @Composable, they must be called during
 * composition, where the theme can be read. The toggled colors are passed into the active slots of
 * SafeDefaultButtonColors. In every palette they default to the same values as the untoggled
 * container and content, so toggled and untoggled states get identical colors unless a caller
 * overrides toggledContainerColor or toggledContentColor.
 */
package com.quarolor.android.safex.base.button.round

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.SafeDefaultButtonColors

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Every palette follows the same pattern. The container uses the base, disabled and press variants
 * of one theme color family, and the content uses buttonContentBase in both the enabled and
 * disabled states. cautionColors is the exception: it uses surfaceConstant for content and
 * scrimMuted for disabled content. Each parameter can be overridden on its own while the rest keep
 * their theme defaults. Each palette has a single pressed container color, with no separate
 * pressed color for the toggled state.
 */
object ToggleRoundButtonDefaults {

    /**
     * Orange color scheme for [ToggleRoundButton]
     */
    @Composable
    fun amazonOrangeColors(
        containerColor: Color = AppTheme.colors.amazonOrange,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.amazonOrangeDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentBase,
        toggledContainerColor: Color = AppTheme.colors.amazonOrange,
        toggledContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.amazonOrangePress
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        activeContainerColor = toggledContainerColor,
        activeContentColor = toggledContentColor,
        pressedContainerColor = pressedContainerColor
    )

    /**
     * Caution color scheme for [ToggleRoundButton]
     */
    @Composable
    fun cautionColors(
        containerColor: Color = AppTheme.colors.cautionBase,
        contentColor: Color = AppTheme.colors.surfaceConstant,
        disabledContainerColor: Color = AppTheme.colors.cautionDisabled,
        disabledContentColor: Color = AppTheme.colors.scrimMuted,
        toggledContainerColor: Color = AppTheme.colors.cautionBase,
        toggledContentColor: Color = AppTheme.colors.surfaceConstant,
        pressedContainerColor: Color = AppTheme.colors.cautionPress
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        activeContainerColor = toggledContainerColor,
        activeContentColor = toggledContentColor,
        pressedContainerColor = pressedContainerColor
    )

    /**
     * Negative color scheme for [ToggleRoundButton]
     */
    @Composable
    fun negativeColors(
        containerColor: Color = AppTheme.colors.negativeBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.negativeDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentBase,
        toggledContainerColor: Color = AppTheme.colors.negativeBase,
        toggledContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.negativePress
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        activeContainerColor = toggledContainerColor,
        activeContentColor = toggledContentColor,
        pressedContainerColor = pressedContainerColor
    )

    /**
     * Positive color scheme for [ToggleRoundButton]
     */
    @Composable
    fun positiveColors(
        containerColor: Color = AppTheme.colors.positiveBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.positiveDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentBase,
        toggledContainerColor: Color = AppTheme.colors.positiveBase,
        toggledContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.positivePress
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        activeContainerColor = toggledContainerColor,
        activeContentColor = toggledContentColor,
        pressedContainerColor = pressedContainerColor
    )

    /**
     * Primary color scheme for [ToggleRoundButton]
     */
    @Composable
    fun primaryColors(
        containerColor: Color = AppTheme.colors.primaryBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.primaryDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentBase,
        toggledContainerColor: Color = AppTheme.colors.primaryBase,
        toggledContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.primaryPress
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        activeContainerColor = toggledContainerColor,
        activeContentColor = toggledContentColor,
        pressedContainerColor = pressedContainerColor
    )

    /**
     * Secondary color scheme for [ToggleRoundButton]
     */
    @Composable
    fun secondaryColors(
        containerColor: Color = AppTheme.colors.secondaryBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.secondaryDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentBase,
        toggledContainerColor: Color = AppTheme.colors.secondaryBase,
        toggledContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.secondaryPress
    ): ButtonColors = SafeDefaultButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        activeContainerColor = toggledContainerColor,
        activeContentColor = toggledContentColor,
        pressedContainerColor = pressedContainerColor
    )
}
