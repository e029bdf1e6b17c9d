/*
 * Gives main buttons their default inner padding and their color sets for filled and transparent
 * styles in primary and negative palettes. Each color factory takes seven colors as parameters.
 * Their defaults are read from AppTheme.colors at the moment of the call, so they follow whichever
 * theme is current in composition. The factories pass the seven colors unchanged to
 * SafeDefaultButtonColors and return the result as ButtonColors. The two paddings feed the sizes
 * in MainButtonSize.
 */
package com.quarolor.android.safex.base.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.theme.AppTheme

object MainButtonDefaults {
    /**
     * Padding for the normal size: 16dp on each side and 12dp above and below.
     */
    val ContentPaddingNormal: PaddingValues = PaddingValues(
        horizontal = 16.dp,
        vertical = 12.dp
    )

    /**
     * Keeps the normal horizontal padding but halves the vertical one (6dp against 12dp), so only
     * the height of the small size shrinks.
     */
    val ContentPaddingSmall: PaddingValues = PaddingValues(
        horizontal = 16.dp,
        vertical = 6.dp
    )

    /**
     * Filled primary style with a primaryBase container and buttonContentBase content. The focused
     * pair repeats the base pair, so focus leaves the look unchanged; only the pressed container
     * switches, to primaryPress. Any single argument can be passed to override one slot and keep
     * the other themed defaults.
     */
    @Composable
    fun backgroundPrimaryColors(
        containerColor: Color = AppTheme.colors.primaryBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.primaryDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentDisabled,
        focusedContainerColor: Color = AppTheme.colors.primaryBase,
        focusedContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.primaryPress,
    ): ButtonColors {
        return SafeDefaultButtonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
            focusedContainerColor = focusedContainerColor,
            focusedContentColor = focusedContentColor,
            pressedContainerColor = pressedContainerColor,
        )
    }

    /**
     * Negative-palette copy of backgroundPrimaryColors: negativeBase, negativeDisabled and
     * negativePress take the places of the primary colors.
     */
    @Composable
    fun backgroundNegativeColors(
        containerColor: Color = AppTheme.colors.negativeBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
        disabledContainerColor: Color = AppTheme.colors.negativeDisabled,
        disabledContentColor: Color = AppTheme.colors.buttonContentDisabled,
        focusedContainerColor: Color = AppTheme.colors.negativeBase,
        focusedContentColor: Color = AppTheme.colors.buttonContentBase,
        pressedContainerColor: Color = AppTheme.colors.negativePress,
    ): ButtonColors {
        return SafeDefaultButtonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
            focusedContainerColor = focusedContainerColor,
            focusedContentColor = focusedContentColor,
            pressedContainerColor = pressedContainerColor,
        )
    }

    /**
     * Transparent primary style: the container is transparent in the base, disabled and focused
     * states, and the primary color moves to the content. primaryMuted on press is the only
     * non-transparent default background.
     */
    @Composable
    fun foregroundPrimaryColors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = AppTheme.colors.primaryBase,
        disabledContainerColor: Color = Color.Transparent,
        disabledContentColor: Color = AppTheme.colors.primaryDisabled,
        focusedContainerColor: Color = Color.Transparent,
        focusedContentColor: Color = AppTheme.colors.primaryBase,
        pressedContainerColor: Color = AppTheme.colors.primaryMuted,
    ): ButtonColors {
        return SafeDefaultButtonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
            focusedContainerColor = focusedContainerColor,
            focusedContentColor = focusedContentColor,
            pressedContainerColor = pressedContainerColor,
        )
    }

    /**
     * Negative counterpart of foregroundPrimaryColors, with negativeMuted as the only default
     * background, shown on press.
     */
    @Composable
    fun foregroundNegativeColors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = AppTheme.colors.negativeBase,
        disabledContainerColor: Color = Color.Transparent,
        disabledContentColor: Color = AppTheme.colors.negativeDisabled,
        focusedContainerColor: Color = Color.Transparent,
        focusedContentColor: Color = AppTheme.colors.negativeBase,
        pressedContainerColor: Color = AppTheme.colors.negativeMuted,
    ): ButtonColors {
        return SafeDefaultButtonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
            focusedContainerColor = focusedContainerColor,
            focusedContentColor = focusedContentColor,
            pressedContainerColor = pressedContainerColor,
        )
    }
}
