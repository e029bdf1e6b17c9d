/*
 * Provides the default value text style: the theme's bodyNormalLight typography recoloured with
 * contentBackup, read from AppTheme during composition.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import com.quarolor.android.safex.base.theme.AppTheme

object IconValueCellDefaults {
    val ValueTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = AppTheme.typography.bodyNormalLight.copy(color = AppTheme.colors.contentBackup)
}
