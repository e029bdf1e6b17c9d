/*
 * Supplies the theme-based text style for the secondary value text in right-icon cells.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle

import com.quarolor.android.safex.base.theme.AppTheme

public object RightIconCellDefaults {

    /**
     * Secondary text display colors and style.
     */
    public val valueTextStyle: TextStyle
        /**
         * Read during composition; copies the light body style and replaces only its color with
         * the theme's contentBackup color.
         */
        @Composable
        @ReadOnlyComposable
        get() = AppTheme.typography.bodyNormalLight.copy(color = AppTheme.colors.contentBackup)
}
