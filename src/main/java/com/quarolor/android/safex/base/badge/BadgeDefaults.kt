/*
 * Offers one factory per badge style, each returning BadgeColors. The default arguments read
 * AppTheme colors, so these must be called during composition, and either color can be overridden
 * per call. The private minimum text size is exposed to the module through a read-only getter.
 */
package com.quarolor.android.safex.base.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.theme.AppTheme

public object BadgeDefaults {

    /**
     * This minimum text size is stored as Dp, not as a text unit, so callers get a density-based
     * value.
     */
    private val BadgeMinTextSize: Dp = 12.dp

    @Composable
    public fun primaryColors(
        backgroundColor: Color = AppTheme.colors.primaryBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
    ): BadgeColors = BadgeColors(backgroundColor, contentColor)

    /**
     * Uses the same button content color as primaryColors, with the positive base color as the
     * background.
     */
    @Composable
    public fun positiveColors(
        backgroundColor: Color = AppTheme.colors.positiveBase,
        contentColor: Color = AppTheme.colors.buttonContentBase,
    ): BadgeColors = BadgeColors(backgroundColor, contentColor)

    @Composable
    public fun negativeColors(
        backgroundColor: Color = AppTheme.colors.negativeBase,
        contentColor: Color = AppTheme.colors.buttonContentBase
    ): BadgeColors = BadgeColors(backgroundColor, contentColor)

    /**
     * The muted variants pair a muted background with the regular content color instead of the
     * button content color.
     */
    @Composable
    public fun primaryMutedColors(
        backgroundColor: Color = AppTheme.colors.primaryMuted,
        contentColor: Color = AppTheme.colors.contentBase,
    ): BadgeColors = BadgeColors(backgroundColor, contentColor)

    /**
     * Uses contentMuted as the background, not a neutral surface color.
     */
    @Composable
    public fun neutralMutedColors(
        backgroundColor: Color = AppTheme.colors.contentMuted,
        contentColor: Color = AppTheme.colors.contentBase,
    ): BadgeColors = BadgeColors(backgroundColor, contentColor)

    /**
     * Constant neutral themed badge, with transparent background color.
     * Can be used on top of any background/surface.
     */
    @Composable
    public fun constantNeutralTransparentColors(
        backgroundColor: Color = AppTheme.colors.scrimBase,
        contentColor: Color = AppTheme.colors.contentConstantBase,
    ): BadgeColors = BadgeColors(backgroundColor, contentColor)

    /**
     * Gives internal access to the private minimum text size, which is never exposed publicly.
     */
    internal val badgeMinTextSize: Dp
        get() = BadgeMinTextSize
}
