/*
 * Builds BadgeColors pairs of container and content color from the current AppTheme palette, one
 * function per badge tone. Each function is @Composable because its defaults read AppTheme.colors;
 * passing an argument replaces only that one color.
 */
package com.quarolor.android.safex.base.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Factory to prepare [BadgeColors] for different themes.
 */
object RoundBadgeDefaults {

    /**
     * Neutral and negative tones share buttonContentBase for content and differ only in their
     * container color.
     */
    @Composable
    fun neutralColors(
        containerColor: Color = AppTheme.colors.contentBase,
        contentColor: Color = AppTheme.colors.buttonContentBase
    ): BadgeColors = BadgeColors(containerColor, contentColor)

    @Composable
    fun negativeColors(
        containerColor: Color = AppTheme.colors.negativeBase,
        contentColor: Color = AppTheme.colors.buttonContentBase
    ): BadgeColors = BadgeColors(containerColor, contentColor)

    /**
     * The three constant tones each pair an inverted constant container with contentConstantBase
     * content.
     */
    @Composable
    fun constantPrimaryColors(
        containerColor: Color = AppTheme.colors.constantPrimaryBaseInverted,
        contentColor: Color = AppTheme.colors.contentConstantBase
    ): BadgeColors = BadgeColors(containerColor, contentColor)

    @Composable
    fun constantSecondaryColors(
        containerColor: Color = AppTheme.colors.constantSecondaryBaseInverted,
        contentColor: Color = AppTheme.colors.contentConstantBase
    ): BadgeColors = BadgeColors(containerColor, contentColor)


    /**
     * This is the negative member of the constant tones.
     */
    @Composable
    fun constantNegativeColors(
        containerColor: Color = AppTheme.colors.constantNegativeBaseInverted,
        contentColor: Color = AppTheme.colors.contentConstantBase
    ): BadgeColors = BadgeColors(containerColor, contentColor)
}
