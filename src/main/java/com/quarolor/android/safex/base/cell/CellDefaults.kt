/*
 * Builds default icon and color providers for cells from drawable resources and theme colors. Each
 * factory wraps its arguments in remember keyed on every argument. A recomposition with equal
 * inputs therefore returns the same instance, and any changed input builds a new one.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

import com.quarolor.android.safex.base.R

import com.quarolor.android.safex.base.theme.AppTheme

object CellDefaults {
    @Composable
    fun checkableIcon(
        selectedPainter: Painter = painterResource(R.drawable.checkmark_selected),
        unselectedPainter: Painter = painterResource(R.drawable.checkmark_unselected),
    ): CellCheckableIcons {
        // Keying on both painters rebuilds the provider only when one changes, for example when a
        // caller passes a different selected drawable.
        return remember(selectedPainter, unselectedPainter) {
            DefaultCellCheckableIcons(selectedPainter, unselectedPainter)
        }
    }

    @Composable
    fun iconColors(
        selectedColor: Color = AppTheme.colors.primaryBase,
        unselectedColor: Color = AppTheme.colors.contentBackup,
        disableSelectedColor: Color = AppTheme.colors.primaryDisabled,
        disableUnselectedColor: Color = AppTheme.colors.contentDisabled,
    ): CellIconColors {
        // All four colors are keys, and the defaults read AppTheme.colors, so a theme change
        // yields a fresh provider.
        return remember(
            selectedColor,
            unselectedColor,
            disableSelectedColor,
            disableUnselectedColor
        ) {
            DefaultCellIconColors(
                selectedColor,
                unselectedColor,
                disableSelectedColor,
                disableUnselectedColor
            )
        }
    }

    @Composable
    fun radioIcon(
        selectedPainter: Painter = painterResource(R.drawable.radio_selected),
        unselectedPainter: Painter = painterResource(R.drawable.radio_unselected),
    ): CellCheckableIcons {
        // This uses the same icon holder as checkableIcon; only the default drawables differ.
        return remember(selectedPainter, unselectedPainter) {
            DefaultCellCheckableIcons(selectedPainter, unselectedPainter)
        }
    }
}
